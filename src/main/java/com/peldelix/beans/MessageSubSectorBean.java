/*
 * Plain holder for one message sub-sector: id, names in two languages, logo, record counts, and
 * token and passkey strings. Each accessor only reads or writes its field.
 */
package com.peldelix.beans;

public class MessageSubSectorBean {
    private String IadsActive;
    /**
     * The logo field is named Logo, with no str prefix, so its accessors are getLogo and setLogo.
     */
    private String Logo;
    private String NewRecords;
    /**
     * intCountRecord is an int here, so it defaults to 0, unlike the String field of the same name
     * in MessageSectorBean.
     */
    private int intCountRecord;
    /**
     * The sub-sector id is spelled intSubsectorId here, while ArchiveSubSectorBean uses
     * intSubSectorId; the accessor names follow each spelling.
     */
    private int intSubsectorId;
    /**
     * The field is strPassKey with a capital K, so the accessors are getStrPassKey and
     * setStrPassKey.
     */
    private String strPassKey;
    private String strTokenId;
    private String subSectorNameAr;
    private String subSectorNameEn;

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        this.IadsActive = iadsActive;
    }

    public String getNewRecords() {
        return this.NewRecords;
    }

    public void setNewRecords(String newRecords) {
        this.NewRecords = newRecords;
    }

    public String getLogo() {
        return this.Logo;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public String getStrTokenId() {
        return this.strTokenId;
    }

    public void setStrTokenId(String strTokenId) {
        this.strTokenId = strTokenId;
    }

    public String getStrPassKey() {
        return this.strPassKey;
    }

    public void setStrPassKey(String strPassKey) {
        this.strPassKey = strPassKey;
    }

    public String getSubSectorNameEn() {
        return this.subSectorNameEn;
    }

    public void setSubSectorNameEn(String subSectorNameEn) {
        this.subSectorNameEn = subSectorNameEn;
    }

    public String getSubSectorNameAr() {
        return this.subSectorNameAr;
    }

    public void setSubSectorNameAr(String subSectorNameAr) {
        this.subSectorNameAr = subSectorNameAr;
    }

    public int getIntCountRecord() {
        return this.intCountRecord;
    }

    public void setIntCountRecord(int intCountRecord) {
        this.intCountRecord = intCountRecord;
    }

    public int getIntSubsectorId() {
        return this.intSubsectorId;
    }

    public void setIntSubsectorId(int intSubsectorId) {
        this.intSubsectorId = intSubsectorId;
    }
}
