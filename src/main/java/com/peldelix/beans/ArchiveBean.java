/*
 * Plain holder for one sector entry: names in two languages, logo, counts, and token and passkey
 * strings. Each getter returns its field and each setter overwrites it, with no checks.
 */
package com.peldelix.beans;

public class ArchiveBean {
    /**
     * The field starts with a capital letter while its accessors are getIadsActive and
     * setIadsActive.
     */
    private String IadsActive;
    /**
     * NewRecords is kept as a String here, while totalRecords is an int.
     */
    private String NewRecords;
    private String passkey;
    /**
     * sectorId is an int here, while ArchiveSubSectorBean keeps its sector id as the String
     * strSectorId.
     */
    private int sectorId;
    private String sectorNameAr;
    private String sectorNameEn;
    private String strSectorLogo;
    private String tokenId;
    /**
     * totalRecords is an int here, but ArchiveSubSectorBean stores its field of the same name as a
     * String.
     */
    private int totalRecords;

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

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPasskey() {
        return this.passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public int getSectorId() {
        return this.sectorId;
    }

    public void setSectorId(int sectorId) {
        this.sectorId = sectorId;
    }

    public String getSectorNameEn() {
        return this.sectorNameEn;
    }

    public void setSectorNameEn(String sectorNameEn) {
        this.sectorNameEn = sectorNameEn;
    }

    public String getSectorNameAr() {
        return this.sectorNameAr;
    }

    public void setSectorNameAr(String sectorNameAr) {
        this.sectorNameAr = sectorNameAr;
    }

    public int getTotalRecords() {
        return this.totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
