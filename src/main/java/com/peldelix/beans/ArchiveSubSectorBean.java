package com.peldelix.beans;

/**
 * Holder for one archive sub-sector. Its own id is an int, but the parent id strSectorId is a
 * String, so matching it to ArchiveBean.getSectorId() needs a conversion.
 */
public class ArchiveSubSectorBean {
    private String IadsActive;
    private String NewRecords;
    private int intSubSectorId;
    private String strPasskey;
    private String strSectorId;
    private String strSubSectorLogo;
    private String strSubSectorNameAr;
    private String strSubSectorNameEn;
    private String strTokenId;
    /**
     * totalRecords is a String here, unlike the int field of the same name in ArchiveBean.
     */
    private String totalRecords;

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String str) {
        this.IadsActive = str;
    }

    public String getStrSubSectorLogo() {
        return this.strSubSectorLogo;
    }

    public void setStrSubSectorLogo(String str) {
        this.strSubSectorLogo = str;
    }

    public String getStrTokenId() {
        return this.strTokenId;
    }

    public void setStrTokenId(String str) {
        this.strTokenId = str;
    }

    public String getNewRecords() {
        return this.NewRecords;
    }

    public void setNewRecords(String str) {
        this.NewRecords = str;
    }

    public String getStrPasskey() {
        return this.strPasskey;
    }

    public void setStrPasskey(String str) {
        this.strPasskey = str;
    }

    public String getStrSectorId() {
        return this.strSectorId;
    }

    public void setStrSectorId(String str) {
        this.strSectorId = str;
    }

    public int getIntSubSectorId() {
        return this.intSubSectorId;
    }

    public void setIntSubSectorId(int i) {
        this.intSubSectorId = i;
    }

    public String getStrSubSectorNameEn() {
        return this.strSubSectorNameEn;
    }

    public void setStrSubSectorNameEn(String str) {
        this.strSubSectorNameEn = str;
    }

    public String getStrSubSectorNameAr() {
        return this.strSubSectorNameAr;
    }

    public void setStrSubSectorNameAr(String str) {
        this.strSubSectorNameAr = str;
    }

    public String getTotalRecords() {
        return this.totalRecords;
    }

    public void setTotalRecords(String str) {
        this.totalRecords = str;
    }
}
