/*
 * Every field has a getter but only recordType has a setter, so the rest keep the values they were
 * built with. Serializable lets the whole object be put into and read back from a fragment's
 * arguments in one piece.
 */
package com.peldelix.beans;

import java.io.Serializable;

/**
 * One record's details (tender, archive or latest record), handed to TenderFragment in its
 * arguments. RecordType is the record's type text; recordType is the screen's own type code, set
 * by the app. The contact fields come as empty text, never null, when there is none.
 */
public class TenderBean implements Serializable {
    /**
     * Fixed at 1, so a serialized copy still reads back after fields are added, as long as this
     * number is left alone; changing it makes copies written before the change fail to read.
     */
    private static final long serialVersionUID = 1L;

    private String recordId;
    private String recordNo;
    /**
     * Two fields differ only in the case of their first letter. getRecordType returns this one,
     * while getrecordType and setrecordType use the lower-case one, so mixing up the getters swaps
     * the record's type text for the screen's own code.
     */
    private String RecordType;
    private String recordType;
    private String screenNameEn;
    private String sectorNameEn;
    private String subSectorNameEn;
    private String advertiserNameEn;
    private String advertiserLogo;
    private String cityNameEn;
    private String countryNameEn;
    /**
     * recordStatus, showRequestButton and isFavourite are ints, so each reads as 0 when unset.
     */
    private int recordStatus;
    private String documentFees;
    private String documentLocation;
    private String addedDate;
    private String recordOpeningDate;
    private String closingDate;
    private String description;
    private String telephone;
    private String fax;
    private String email;
    private String mobile;
    private int showRequestButton;
    /**
     * The favourite flag and intUserFavoriteRecordId are separate fields, and nothing here keeps
     * the two in step.
     */
    private int isFavourite;
    private int intUserFavoriteRecordId;
    /**
     * Unlike isFavourite, this flag is kept as text, so it reads as null rather than 0 when unset
     * and must be compared as a String.
     */
    private String isAdsOriginal;

    public String getRecordId() {
        return recordId;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public String getRecordType() {
        return RecordType;
    }

    public String getrecordType() {
        return recordType;
    }

    public void setrecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getScreenNameEn() {
        return screenNameEn;
    }

    public String getSectorNameEn() {
        return sectorNameEn;
    }

    public String getSubSectorNameEn() {
        return subSectorNameEn;
    }

    public String getAdvertiserNameEn() {
        return advertiserNameEn;
    }

    public String getAdvertiserLogo() {
        return advertiserLogo;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public String getDocumentFees() {
        return documentFees;
    }

    public String getDocumentLocation() {
        return documentLocation;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public String getRecordOpeningDate() {
        return recordOpeningDate;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public String getDescription() {
        return description;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public int getShowRequestButton() {
        return showRequestButton;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public int getIntUserFavoriteRecordId() {
        return intUserFavoriteRecordId;
    }

    public String getIsAdsOriginal() {
        return isAdsOriginal;
    }
}
