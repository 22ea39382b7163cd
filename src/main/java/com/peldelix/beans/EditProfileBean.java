/*
 * Holds twelve text fields behind getters and setters that store and return each value unchanged,
 * with no checks, so null, empty and malformed values are all kept as given.
 */
package com.peldelix.beans;

/**
 * Profile save request. The image is Base64 JPEG text, or empty when unchanged.
 */
public class EditProfileBean {
    private String strToken;
    private String strSessionId;
    private String strFirstName;
    private String strLastName;
    private String strEmail;
    private String strCompanyName;
    private String strJobTitle;
    /**
     * Free text; nothing here limits it to a set of values.
     */
    private String strGender;
    /**
     * Both ids are text, and nothing here checks that the city belongs to the country.
     */
    private String strCountryId;
    private String strCityId;
    private String strNationality;
    /**
     * Base64 text is about four thirds of the image's bytes, so a 60,000-byte JPEG becomes 80,000
     * characters. Empty means unchanged, but null is a different value, and nothing here turns one
     * into the other.
     */
    private String strImageBinary;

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

    public String getStrFirstName() {
        return strFirstName;
    }

    public void setStrFirstName(String strFirstName) {
        this.strFirstName = strFirstName;
    }

    public String getStrLastName() {
        return strLastName;
    }

    public void setStrLastName(String strLastName) {
        this.strLastName = strLastName;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrCompanyName() {
        return strCompanyName;
    }

    public void setStrCompanyName(String strCompanyName) {
        this.strCompanyName = strCompanyName;
    }

    public String getStrJobTitle() {
        return strJobTitle;
    }

    public void setStrJobTitle(String strJobTitle) {
        this.strJobTitle = strJobTitle;
    }

    public String getStrGender() {
        return strGender;
    }

    public void setStrGender(String strGender) {
        this.strGender = strGender;
    }

    public String getStrCountryId() {
        return strCountryId;
    }

    public void setStrCountryId(String strCountryId) {
        this.strCountryId = strCountryId;
    }

    public String getStrCityId() {
        return strCityId;
    }

    public void setStrCityId(String strCityId) {
        this.strCityId = strCityId;
    }

    public String getStrNationality() {
        return strNationality;
    }

    public void setStrNationality(String strNationality) {
        this.strNationality = strNationality;
    }

    public String getStrImageBinary() {
        return strImageBinary;
    }

    public void setStrImageBinary(String strImageBinary) {
        this.strImageBinary = strImageBinary;
    }
}
