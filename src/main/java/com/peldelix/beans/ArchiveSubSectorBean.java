/*
 * Plain holder for one sub-sector entry: its id, parent sector id, logo, names in two languages,
 * record counts, and token and passkey strings. Each getter returns its field and each setter
 * overwrites it, with no checks.
 */
package com.peldelix.beans;

public class ArchiveSubSectorBean {
    private String IadsActive;
    private String NewRecords;
    /**
     * The sub-sector id is an int, while the parent sector id in strSectorId is a String.
     */
    private int intSubSectorId;
    /**
     * The passkey field here is named strPasskey, while MessageSubSectorBean uses strPassKey with
     * a capital K.
     */
    private String strPasskey;
    /**
     * strSectorId stays a String, so matching it against ArchiveBean.sectorId, which is an int,
     * needs a conversion.
     */
    private String strSectorId;
    private String strSubSectorLogo;
    private String strSubSectorNameAr;
    private String strSubSectorNameEn;
    private String strTokenId;
    /**
     * totalRecords is a String here but an int in ArchiveBean.
     */
    private String totalRecords;

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        this.IadsActive = iadsActive;
    }

    public String getStrSubSectorLogo() {
        return this.strSubSectorLogo;
    }

    public void setStrSubSectorLogo(String strSubSectorLogo) {
        this.strSubSectorLogo = strSubSectorLogo;
    }

    public String getStrTokenId() {
        return this.strTokenId;
    }

    public void setStrTokenId(String strTokenId) {
        this.strTokenId = strTokenId;
    }

    public String getNewRecords() {
        return this.NewRecords;
    }

    public void setNewRecords(String newRecords) {
        this.NewRecords = newRecords;
    }

    public String getStrPasskey() {
        return this.strPasskey;
    }

    public void setStrPasskey(String strPasskey) {
        this.strPasskey = strPasskey;
    }

    public String getStrSectorId() {
        return this.strSectorId;
    }

    public void setStrSectorId(String strSectorId) {
        this.strSectorId = strSectorId;
    }

    public int getIntSubSectorId() {
        return this.intSubSectorId;
    }

    public void setIntSubSectorId(int intSubSectorId) {
        this.intSubSectorId = intSubSectorId;
    }

    public String getStrSubSectorNameEn() {
        return this.strSubSectorNameEn;
    }

    public void setStrSubSectorNameEn(String strSubSectorNameEn) {
        this.strSubSectorNameEn = strSubSectorNameEn;
    }

    public String getStrSubSectorNameAr() {
        return this.strSubSectorNameAr;
    }

    public void setStrSubSectorNameAr(String strSubSectorNameAr) {
        this.strSubSectorNameAr = strSubSectorNameAr;
    }

    public String getTotalRecords() {
        return this.totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}
