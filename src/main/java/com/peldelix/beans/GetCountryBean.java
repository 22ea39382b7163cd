/*
 * Plain holder for one country: id, dialling code, flag URL, names in two languages, and a
 * selection flag. All fields are public, so they can be changed directly as well as through the
 * accessors.
 */
package com.peldelix.beans;

public class GetCountryBean {
    /**
     * CountryCode is an int, so any leading zeros in a code are not kept.
     */
    public int CountryCode;
    public int intCountryId;
    /**
     * isSelected has no accessor pair and is read and written only as a public field; it defaults
     * to false.
     */
    public boolean isSelected;
    public String strCountryFlagUrl;
    public String strCountryNameAr;
    public String strCountryNameEn;

    public String getStrCountryNameEn() {
        return this.strCountryNameEn;
    }

    public void setStrCountryNameEn(String strCountryNameEn) {
        this.strCountryNameEn = strCountryNameEn;
    }

    public String getStrCountryNameAr() {
        return this.strCountryNameAr;
    }

    public void setStrCountryNameAr(String strCountryNameAr) {
        this.strCountryNameAr = strCountryNameAr;
    }

    public String getStrCountryFlagUrl() {
        return this.strCountryFlagUrl;
    }

    public void setStrCountryFlagUrl(String strCountryFlagUrl) {
        this.strCountryFlagUrl = strCountryFlagUrl;
    }

    public int getIntCountryId() {
        return this.intCountryId;
    }

    public void setIntCountryId(int intCountryId) {
        this.intCountryId = intCountryId;
    }

    public int getCountryCode() {
        return this.CountryCode;
    }

    public void setCountryCode(int countryCode) {
        this.CountryCode = countryCode;
    }
}
