/*
 * Holds six text fields, each with a getter and a setter that store and return the value
 * unchanged; nothing checks them, so null and empty values pass through as given.
 */
package com.peldelix.beans;

/**
 * Request that adds an advertiser to a country. The logo is Base64 JPEG text; the country id is
 * text.
 */
public class AddAdvertiserBean {
    private String strToken;
    private String strSessionId;
    /**
     * A String despite its int prefix, so a numeric id must be turned into text, such as "12",
     * before it is set.
     */
    private String intCountryId;
    private String strAdvertiserNameEn;
    private String strAdvertiserNameAr;
    /**
     * Base64 text is about four thirds the size of the image's bytes, so a 30,000-byte JPEG
     * becomes a 40,000-character string held here whole.
     */
    private String strAdvertiserLogo;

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

    public String getStrAdvertiserNameEn() {
        return strAdvertiserNameEn;
    }

    public void setStrAdvertiserNameEn(String strAdvertiserNameEn) {
        this.strAdvertiserNameEn = strAdvertiserNameEn;
    }

    public String getStrAdvertiserNameAr() {
        return strAdvertiserNameAr;
    }

    public void setStrAdvertiserNameAr(String strAdvertiserNameAr) {
        this.strAdvertiserNameAr = strAdvertiserNameAr;
    }

    public String getStrAdvertiserLogo() {
        return strAdvertiserLogo;
    }

    public void setStrAdvertiserLogo(String strAdvertiserLogo) {
        this.strAdvertiserLogo = strAdvertiserLogo;
    }
}
