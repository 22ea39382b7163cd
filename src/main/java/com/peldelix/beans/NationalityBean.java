/*
 * Read-only holder for one pick-list entry: a numeric id, the display name and the flag image's
 * URL, each with a getter and none with a setter.
 */
package com.peldelix.beans;

/**
 * One nationality of the profile's pick list.
 */
public class NationalityBean {
    private int intNationalityId;
    private String strNationality;
    private String strCountryFlagUrl;

    public int getIntNationalityId() {
        return intNationalityId;
    }

    public String getStrNationality() {
        return strNationality;
    }

    public String getStrCountryFlagUrl() {
        return strCountryFlagUrl;
    }
}
