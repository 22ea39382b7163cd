/*
 * Plain holder for one message sector: id, names in two languages, logo, record counts, and token
 * and passkey strings. Each getter returns its field and each setter overwrites it.
 */
package com.peldelix.beans;

public class MessageSectorBean {
    private String IadsActive;
    /**
     * NewRecords is kept as a String.
     */
    private String NewRecords;
    /**
     * Despite the int prefix, intCountRecord is a String here, while MessageSubSectorBean stores
     * its field of the same name as an int.
     */
    private String intCountRecord;
    private String passkey;
    /**
     * sectorId is an int and defaults to 0 when never set.
     */
    private int sectorId;
    private String strSectorLogo;
    private String strSectorNameAr;
    private String strSectorNameEn;
    private String tokenId;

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

    public String getStrSectorLogo() {
        return this.strSectorLogo;
    }

    public void setStrSectorLogo(String strSectorLogo) {
        this.strSectorLogo = strSectorLogo;
    }

    public String getPasskey() {
        return this.passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getStrSectorNameEn() {
        return this.strSectorNameEn;
    }

    public void setStrSectorNameEn(String strSectorNameEn) {
        this.strSectorNameEn = strSectorNameEn;
    }

    public String getStrSectorNameAr() {
        return this.strSectorNameAr;
    }

    public void setStrSectorNameAr(String strSectorNameAr) {
        this.strSectorNameAr = strSectorNameAr;
    }

    public String getIntCountRecord() {
        return this.intCountRecord;
    }

    public void setIntCountRecord(String intCountRecord) {
        this.intCountRecord = intCountRecord;
    }

    public int getSectorId() {
        return this.sectorId;
    }

    public void setSectorId(int sectorId) {
        this.sectorId = sectorId;
    }
}
