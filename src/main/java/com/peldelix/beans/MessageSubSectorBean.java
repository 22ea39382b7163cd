package com.peldelix.beans;

/**
 * Holder for one message sub-sector. The id is intSubsectorId with a lowercase s, unlike
 * intSubSectorId in ArchiveSubSectorBean, so mapping code must use each spelling as it stands.
 */
public class MessageSubSectorBean {
    private String IadsActive;
    /**
     * The logo is in Logo here, not in a str-prefixed field like the other sector beans.
     */
    private String Logo;
    private String NewRecords;
    private int intCountRecord;
    private int intSubsectorId;
    private String strPassKey;
    private String strTokenId;
    private String subSectorNameAr;
    private String subSectorNameEn;

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String str) {
        this.IadsActive = str;
    }

    public String getNewRecords() {
        return this.NewRecords;
    }

    public void setNewRecords(String str) {
        this.NewRecords = str;
    }

    public String getLogo() {
        return this.Logo;
    }

    public void setLogo(String str) {
        this.Logo = str;
    }

    public String getStrTokenId() {
        return this.strTokenId;
    }

    public void setStrTokenId(String str) {
        this.strTokenId = str;
    }

    public String getStrPassKey() {
        return this.strPassKey;
    }

    public void setStrPassKey(String str) {
        this.strPassKey = str;
    }

    public String getSubSectorNameEn() {
        return this.subSectorNameEn;
    }

    public void setSubSectorNameEn(String str) {
        this.subSectorNameEn = str;
    }

    public String getSubSectorNameAr() {
        return this.subSectorNameAr;
    }

    public void setSubSectorNameAr(String str) {
        this.subSectorNameAr = str;
    }

    public int getIntCountRecord() {
        return this.intCountRecord;
    }

    public void setIntCountRecord(int i) {
        this.intCountRecord = i;
    }

    public int getIntSubsectorId() {
        return this.intSubsectorId;
    }

    public void setIntSubsectorId(int i) {
        this.intSubsectorId = i;
    }
}
