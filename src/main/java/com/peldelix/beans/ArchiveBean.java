package com.peldelix.beans;

/**
 * Holder for one archive sector entry. Object fields stay null and ints stay 0 until a setter
 * runs, and no setter checks or trims its input.
 */
public class ArchiveBean {
    private String IadsActive;
    private String NewRecords;
    private String passkey;
    private int sectorId;
    private String sectorNameAr;
    private String sectorNameEn;
    private String strSectorLogo;
    private String tokenId;
    /**
     * totalRecords is an int but NewRecords is a String, so NewRecords has to be parsed before any
     * arithmetic.
     */
    private int totalRecords;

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

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String str) {
        this.tokenId = str;
    }

    public String getPasskey() {
        return this.passkey;
    }

    public void setPasskey(String str) {
        this.passkey = str;
    }

    public int getSectorId() {
        return this.sectorId;
    }

    public void setSectorId(int i) {
        this.sectorId = i;
    }

    public String getSectorNameEn() {
        return this.sectorNameEn;
    }

    public void setSectorNameEn(String str) {
        this.sectorNameEn = str;
    }

    public String getSectorNameAr() {
        return this.sectorNameAr;
    }

    public void setSectorNameAr(String str) {
        this.sectorNameAr = str;
    }

    public int getTotalRecords() {
        return this.totalRecords;
    }

    public void setTotalRecords(int i) {
        this.totalRecords = i;
    }
}
