/*
 * Carries one contract's details in fields read through getters only; with no setters, the values
 * come in by other means. Being Serializable lets the whole object travel in a fragment's
 * arguments Bundle. All fields are text except five ints: the record status, participant count,
 * request-button flag, favourite flag and favourite record id.
 */
package com.peldelix.beans;

import java.io.Serializable;

/**
 * One contract's details, handed to ContractDetailFragment in its arguments. The contact fields
 * come as empty text, never null, when there is none.
 */
public class ContractDetailBean implements Serializable {
    /**
     * Fixed at 1 so that a serialized copy still reads back after compatible field changes; raise
     * it only when older copies must be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids are kept as text, so compare them with equals rather than ==.
     */
    private String recordId;
    private String recordNo;
    /**
     * Capitalised unlike its neighbours, yet its getter keeps the usual name getRecordType.
     */
    private String RecordType;
    private String screenNameEn;
    private String sectorNameEn;
    private String subSectorNameEn;
    private String advertiserNameEn;
    private String advertiserLogo;
    private String cityNameEn;
    private String countryNameEn;
    private int recordStatus;
    private String shortDescription;
    private String description;
    private String sharingTextEn;
    private String telephone;
    private String fax;
    private String email;
    private String mobile;
    private String strWinner;
    /**
     * A date held as text; nothing here parses or checks its format.
     */
    private String dtWinningDate;
    /**
     * An int count, 0 when unset, so a contract with no participants reads the same as one whose
     * count never arrived.
     */
    private int intParticipants;
    /**
     * Cost and duration are text, so any sum or comparison needs parsing first.
     */
    private String strCost;
    private String strDuration;
    private String strContractCopy;
    /**
     * Int flags rather than booleans, 0 by default; nothing in this class limits them to 0 and 1.
     */
    private int showRequestButton;
    private int isFavourite;
    private int intUserFavoriteRecordId;

    public String getRecordId() {
        return recordId;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public String getRecordType() {
        return RecordType;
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

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getSharingTextEn() {
        return sharingTextEn;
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

    public String getStrWinner() {
        return strWinner;
    }

    public String getDtWinningDate() {
        return dtWinningDate;
    }

    public int getIntParticipants() {
        return intParticipants;
    }

    public String getStrCost() {
        return strCost;
    }

    public String getStrDuration() {
        return strDuration;
    }

    public String getStrContractCopy() {
        return strContractCopy;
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
}
