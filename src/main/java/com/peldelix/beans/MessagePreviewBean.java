/*
 * Serializable holder for one message preview: record id and status, advertiser names and logo,
 * city and country names in two languages, short description, and a search count. Because it
 * implements Serializable, it can be written with standard Java serialization or placed in a
 * Bundle as a Serializable. Accessors only read or write their fields.
 */
package com.peldelix.beans;

import java.io.Serializable;

public class MessagePreviewBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class; changing this value makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -4812949605505569081L;
    /**
     * Each field is a String or an int, and both are serializable, so an instance serializes
     * without extra handling.
     */
    private String IadsActive;
    /**
     * SearchCount is a String, matching the field of the same name in ArchiveDetailBean.
     */
    private String SearchCount;
    private String advertiserLogo;
    private String advertiserNameAr;
    private String advertiserNameEn;
    private String cityNameAr;
    private String cityNameEn;
    private String countryNameAr;
    private String countryNameEn;
    private int recordId;
    /**
     * recordStatus is an int here but a String (intRecordStatus) in ArchiveDetailBean.
     */
    private int recordStatus;
    private String shortDescription;

    public String getSearchCount() {
        return this.SearchCount;
    }

    public void setSearchCount(String searchCount) {
        this.SearchCount = searchCount;
    }

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        this.IadsActive = iadsActive;
    }

    public int getRecordId() {
        return this.recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getCountryNameEn() {
        return this.countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public String getCountryNameAr() {
        return this.countryNameAr;
    }

    public void setCountryNameAr(String countryNameAr) {
        this.countryNameAr = countryNameAr;
    }

    public String getCityNameEn() {
        return this.cityNameEn;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public String getCityNameAr() {
        return this.cityNameAr;
    }

    public void setCityNameAr(String cityNameAr) {
        this.cityNameAr = cityNameAr;
    }

    public String getAdvertiserNameEn() {
        return this.advertiserNameEn;
    }

    public void setAdvertiserNameEn(String advertiserNameEn) {
        this.advertiserNameEn = advertiserNameEn;
    }

    public String getAdvertiserNameAr() {
        return this.advertiserNameAr;
    }

    public void setAdvertiserNameAr(String advertiserNameAr) {
        this.advertiserNameAr = advertiserNameAr;
    }

    public String getAdvertiserLogo() {
        return this.advertiserLogo;
    }

    public void setAdvertiserLogo(String advertiserLogo) {
        this.advertiserLogo = advertiserLogo;
    }

    public int getRecordStatus() {
        return this.recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
