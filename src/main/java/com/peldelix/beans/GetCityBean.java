package com.peldelix.beans;

/**
 * One city of a pick list. isSelected is public, as in GetCountryBean, and set by the lists
 * themselves.
 */
public class GetCityBean {
    public boolean isSelected;
    private int intCityId;
    private String strCityNameEn;

    public int getIntCityId() {
        return intCityId;
    }

    public String getStrCityNameEn() {
        return strCityNameEn;
    }
}
