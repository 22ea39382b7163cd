/*
 * Holds a display summary of one record: id, advertiser name and logo, added date, image URL,
 * comment and favorite totals, owner name and an active flag. All values are Strings stored and
 * returned unchanged, and each is null until set.
 */
package com.peldelix.beans;

public class RecordInfoBean {
    /**
     * The record id is a String here, as in RecordDetailBean, but not as in MyFavoritesBean, which
     * holds it as an int.
     */
    private String intRecordId;
    private String strAdvertiserNameEn;
    private String strAdvertiserLogo;
    private String dtAddedDate;
    private String strImageUrl;
    /**
     * The totals are Strings, so they must be parsed before counting or numeric comparison;
     * compared as text, "10" sorts before "9".
     */
    private String TotalComments;
    private String TotalFavorites;
    /**
     * These are capitalized fields; their setters assign without this., which reaches the field
     * only because each parameter name starts in lowercase.
     */
    private String OwnerName;
    private String IadsActive;

    public String getIntRecordId() {
        return intRecordId;
    }

    public void setIntRecordId(String intRecordId) {
        this.intRecordId = intRecordId;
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

    public String getDtAddedDate() {
        return dtAddedDate;
    }

    public void setDtAddedDate(String dtAddedDate) {
        this.dtAddedDate = dtAddedDate;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getStrImageUrl() {
        return strImageUrl;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }

    public String getTotalComments() {
        return TotalComments;
    }

    public void setTotalComments(String totalComments) {
        TotalComments = totalComments;
    }

    public String getTotalFavorites() {
        return TotalFavorites;
    }

    public void setTotalFavorites(String totalFavorites) {
        TotalFavorites = totalFavorites;
    }

    public String getIadsActive() {
        return IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        IadsActive = iadsActive;
    }
}
