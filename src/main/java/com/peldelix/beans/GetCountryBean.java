package com.peldelix.beans;

/**
 * The fields are public, so they can change without the setters. isSelected has no accessor at
 * all.
 */
public class GetCountryBean {
    /**
     * CountryCode is an int, so any leading zeros are not kept.
     */
    public int CountryCode;
    public int intCountryId;
    public boolean isSelected;
    public String strCountryFlagUrl;
    public String strCountryNameAr;
    public String strCountryNameEn;

    public String getStrCountryNameEn() {
        return this.strCountryNameEn;
    }

    public void setStrCountryNameEn(String str) {
        this.strCountryNameEn = str;
    }

    public String getStrCountryNameAr() {
        return this.strCountryNameAr;
    }

    public void setStrCountryNameAr(String str) {
        this.strCountryNameAr = str;
    }

    public String getStrCountryFlagUrl() {
        return this.strCountryFlagUrl;
    }

    public void setStrCountryFlagUrl(String str) {
        this.strCountryFlagUrl = str;
    }

    public int getIntCountryId() {
        return this.intCountryId;
    }

    public void setIntCountryId(int i) {
        this.intCountryId = i;
    }

    public int getCountryCode() {
        return this.CountryCode;
    }

    public void setCountryCode(int i) {
        this.CountryCode = i;
    }
}
