/*
 * Plain holder for one detail record: record id and status, advertiser names and logo, city and
 * country names in two languages, short description, and a search count. Each accessor only reads
 * or writes its field. MessagePreviewBean carries a similar set of fields under shorter names,
 * with some types that differ.
 */
package com.peldelix.beans;

public class ArchiveDetailBean {
    private String IadsActive;
    /**
     * SearchCount is a String, so any arithmetic on it requires parsing by the caller.
     */
    private String SearchCount;
    /**
     * intRecordId is an int, the same type as MessagePreviewBean.recordId, so the two can be
     * compared directly.
     */
    private int intRecordId;
    /**
     * Despite the int prefix, intRecordStatus is a String, while MessagePreviewBean keeps
     * recordStatus as an int.
     */
    private String intRecordStatus;
    /**
     * strAdvertiserLogo holds a String with no format check.
     */
    private String strAdvertiserLogo;
    private String strAdvertiserNameAr;
    private String strAdvertiserNameEn;
    private String strCityNameAr;
    private String strCityNameEn;
    private String strCountryNameAr;
    private String strCountryNameEn;
    /**
     * strShortDescription holds text with no length limit or trimming.
     */
    private String strShortDescription;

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

    public int getIntRecordId() {
        return this.intRecordId;
    }

    public void setIntRecordId(int intRecordId) {
        this.intRecordId = intRecordId;
    }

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

    public String getStrCityNameEn() {
        return this.strCityNameEn;
    }

    public void setStrCityNameEn(String strCityNameEn) {
        this.strCityNameEn = strCityNameEn;
    }

    public String getStrCityNameAr() {
        return this.strCityNameAr;
    }

    public void setStrCityNameAr(String strCityNameAr) {
        this.strCityNameAr = strCityNameAr;
    }

    public String getStrAdvertiserNameEn() {
        return this.strAdvertiserNameEn;
    }

    public void setStrAdvertiserNameEn(String strAdvertiserNameEn) {
        this.strAdvertiserNameEn = strAdvertiserNameEn;
    }

    public String getStrAdvertiserNameAr() {
        return this.strAdvertiserNameAr;
    }

    public void setStrAdvertiserNameAr(String strAdvertiserNameAr) {
        this.strAdvertiserNameAr = strAdvertiserNameAr;
    }

    public String getStrAdvertiserLogo() {
        return this.strAdvertiserLogo;
    }

    public void setStrAdvertiserLogo(String strAdvertiserLogo) {
        this.strAdvertiserLogo = strAdvertiserLogo;
    }

    /**
     * Returns the status String exactly as it was set, and returns null if it was never set.
     */
    public String getIntRecordStatus() {
        return this.intRecordStatus;
    }

    public void setIntRecordStatus(String intRecordStatus) {
        this.intRecordStatus = intRecordStatus;
    }

    public String getStrShortDescription() {
        return this.strShortDescription;
    }

    public void setStrShortDescription(String strShortDescription) {
        this.strShortDescription = strShortDescription;
    }
}
