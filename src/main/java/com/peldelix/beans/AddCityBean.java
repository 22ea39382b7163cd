/*
 * Holds five text fields, the session token and id, the country and two city names, behind getters
 * and setters that keep each value as given, without checks.
 */
package com.peldelix.beans;

/**
 * Request that adds a city to a country. The country id is text.
 */
public class AddCityBean {
    private String strToken;
    private String strSessionId;
    /**
     * Typed String despite its int prefix, so callers pass the id as text, "12" rather than 12.
     */
    private String intCountryId;
    private String strCityNameEn;
    private String strCityNameAr;

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrSessionId() {
        return strSessionId;
    }

    public void setStrSessionId(String strSessionId) {
        this.strSessionId = strSessionId;
    }

    public String getIntCountryId() {
        return intCountryId;
    }

    public void setIntCountryId(String intCountryId) {
        this.intCountryId = intCountryId;
    }

    public String getStrCityNameEn() {
        return strCityNameEn;
    }

    public void setStrCityNameEn(String strCityNameEn) {
        this.strCityNameEn = strCityNameEn;
    }

    public String getStrCityNameAr() {
        return strCityNameAr;
    }

    public void setStrCityNameAr(String strCityNameAr) {
        this.strCityNameAr = strCityNameAr;
    }
}
