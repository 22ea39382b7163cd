/*
 * Holds one favorited record's summary as plain mutable properties: a favorite-entry id, the
 * record id and its status, the advertiser name and logo, a short description, a closing date and
 * share text. Each setter stores its argument unchanged and each getter returns it, with no
 * conversion or checks, so int fields read 0 and String fields read null until set.
 */
package com.peldelix.beans;

public class MyFavoritesBean {
    private int intUserFavoriteRecordId;
    private int intRecordId;
    private int intRecordStatus;
    private String strAdvertiserNameEn;
    private String strAdvertiserLogo;
    private String strShortDescription;
    /**
     * The closing date is kept as a String exactly as supplied; nothing here parses or validates
     * it.
     */
    private String dtClosingDate;
    private String ShareText;

    public String getShareText() {
        return ShareText;
    }

    /**
     * The parameter shareText differs from the field ShareText only in case, so the bare
     * assignment reaches the field; giving the parameter the field's exact name would make the
     * line assign the parameter to itself.
     */
    public void setShareText(String shareText) {
        ShareText = shareText;
    }

    public int getIntUserFavoriteRecordId() {
        return intUserFavoriteRecordId;
    }

    public void setIntUserFavoriteRecordId(int intUserFavoriteRecordId) {
        this.intUserFavoriteRecordId = intUserFavoriteRecordId;
    }

    public int getIntRecordId() {
        return intRecordId;
    }

    public void setIntRecordId(int intRecordId) {
        this.intRecordId = intRecordId;
    }

    public int getIntRecordStatus() {
        return intRecordStatus;
    }

    public void setIntRecordStatus(int intRecordStatus) {
        this.intRecordStatus = intRecordStatus;
    }

    public String getStrAdvertiserNameEn() {
        return strAdvertiserNameEn;
    }

    public void setStrAdvertiserNameEn(String strAdvertiserNameEn) {
        this.strAdvertiserNameEn = strAdvertiserNameEn;
    }

    public String getStrAdvertiserLogo() {
        return strAdvertiserLogo;
    }

    public void setStrAdvertiserLogo(String strAdvertiserLogo) {
        this.strAdvertiserLogo = strAdvertiserLogo;
    }

    public String getStrShortDescription() {
        return strShortDescription;
    }

    public void setStrShortDescription(String strShortDescription) {
        this.strShortDescription = strShortDescription;
    }

    public String getDtClosingDate() {
        return dtClosingDate;
    }

    public void setDtClosingDate(String dtClosingDate) {
        this.dtClosingDate = dtClosingDate;
    }
}
