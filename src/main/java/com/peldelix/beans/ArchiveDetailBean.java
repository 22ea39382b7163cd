package com.peldelix.beans;

/**
 * Holder for one archive record. Advertiser, city and country names come in separate En and Ar
 * fields, and neither language is filled from the other.
 */
public class ArchiveDetailBean {
    private String IadsActive;
    private String SearchCount;
    /**
     * Only intRecordId is an int, and it reads 0 when unset. intRecordStatus is a String despite
     * its prefix, and SearchCount is also text.
     */
    private int intRecordId;
    private String intRecordStatus;
    private String strAdvertiserLogo;
    private String strAdvertiserNameAr;
    private String strAdvertiserNameEn;
    private String strCityNameAr;
    private String strCityNameEn;
    private String strCountryNameAr;
    private String strCountryNameEn;
    private String strShortDescription;

    public String getSearchCount() {
        return this.SearchCount;
    }

    public void setSearchCount(String str) {
        this.SearchCount = str;
    }

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String str) {
        this.IadsActive = str;
    }

    public int getIntRecordId() {
        return this.intRecordId;
    }

    public void setIntRecordId(int i) {
        this.intRecordId = i;
    }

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

    public String getStrCityNameEn() {
        return this.strCityNameEn;
    }

    public void setStrCityNameEn(String str) {
        this.strCityNameEn = str;
    }

    public String getStrCityNameAr() {
        return this.strCityNameAr;
    }

    public void setStrCityNameAr(String str) {
        this.strCityNameAr = str;
    }

    public String getStrAdvertiserNameEn() {
        return this.strAdvertiserNameEn;
    }

    public void setStrAdvertiserNameEn(String str) {
        this.strAdvertiserNameEn = str;
    }

    public String getStrAdvertiserNameAr() {
        return this.strAdvertiserNameAr;
    }

    public void setStrAdvertiserNameAr(String str) {
        this.strAdvertiserNameAr = str;
    }

    public String getStrAdvertiserLogo() {
        return this.strAdvertiserLogo;
    }

    public void setStrAdvertiserLogo(String str) {
        this.strAdvertiserLogo = str;
    }

    /**
     * The status comes back exactly as stored, so comparing it to a number needs parsing first.
     */
    public String getIntRecordStatus() {
        return this.intRecordStatus;
    }

    public void setIntRecordStatus(String str) {
        this.intRecordStatus = str;
    }

    public String getStrShortDescription() {
        return this.strShortDescription;
    }

    public void setStrShortDescription(String str) {
        this.strShortDescription = str;
    }
}
