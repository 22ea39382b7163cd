package com.peldelix.beans;

/**
 * Holder for one message sector. sectorId is an int, but intCountRecord is a String despite its
 * prefix.
 */
public class MessageSectorBean {
    private String IadsActive;
    private String NewRecords;
    /**
     * This count is text here, while MessageSubSectorBean keeps intCountRecord as an int.
     */
    private String intCountRecord;
    private String passkey;
    private int sectorId;
    private String strSectorLogo;
    private String strSectorNameAr;
    private String strSectorNameEn;
    /**
     * tokenId and passkey are stored exactly as set and are null until then.
     */
    private String tokenId;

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

    public String getStrSectorLogo() {
        return this.strSectorLogo;
    }

    public void setStrSectorLogo(String str) {
        this.strSectorLogo = str;
    }

    public String getPasskey() {
        return this.passkey;
    }

    public void setPasskey(String str) {
        this.passkey = str;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String str) {
        this.tokenId = str;
    }

    public String getStrSectorNameEn() {
        return this.strSectorNameEn;
    }

    public void setStrSectorNameEn(String str) {
        this.strSectorNameEn = str;
    }

    public String getStrSectorNameAr() {
        return this.strSectorNameAr;
    }

    public void setStrSectorNameAr(String str) {
        this.strSectorNameAr = str;
    }

    public String getIntCountRecord() {
        return this.intCountRecord;
    }

    public void setIntCountRecord(String str) {
        this.intCountRecord = str;
    }

    public int getSectorId() {
        return this.sectorId;
    }

    public void setSectorId(int i) {
        this.sectorId = i;
    }
}
