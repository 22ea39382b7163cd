package com.peldelix.beans;

/**
 * Holder for one comment. IsOwner and intCommentsId are Strings despite their names, so checks on
 * them compare text.
 */
public class CommentsBean {
    private String IsOwner;
    /**
     * MoreRecords is the only int field and reads 0 when never set.
     */
    private int MoreRecords;
    private String Sender;
    private String dtSendOn;
    private String intCommentsId;
    private String strComments;
    private String strFirstName;
    /**
     * The image URL and both name parts stay null unless set, so code showing them must handle
     * null.
     */
    private String strImageUrl;
    private String strLastName;
    private String strType;

    public String getStrType() {
        return this.strType;
    }

    public void setStrType(String str) {
        this.strType = str;
    }

    public int getMoreRecords() {
        return this.MoreRecords;
    }

    public void setMoreRecords(int i) {
        this.MoreRecords = i;
    }

    public String getIsOwner() {
        return this.IsOwner;
    }

    public void setIsOwner(String str) {
        this.IsOwner = str;
    }

    public String getSender() {
        return this.Sender;
    }

    public void setSender(String str) {
        this.Sender = str;
    }

    public String getIntCommentsId() {
        return this.intCommentsId;
    }

    public void setIntCommentsId(String str) {
        this.intCommentsId = str;
    }

    public String getStrComments() {
        return this.strComments;
    }

    public void setStrComments(String str) {
        this.strComments = str;
    }

    public String getDtSendOn() {
        return this.dtSendOn;
    }

    public void setDtSendOn(String str) {
        this.dtSendOn = str;
    }

    public String getStrFirstName() {
        return this.strFirstName;
    }

    public void setStrFirstName(String str) {
        this.strFirstName = str;
    }

    public String getStrLastName() {
        return this.strLastName;
    }

    public void setStrLastName(String str) {
        this.strLastName = str;
    }

    public String getStrImageUrl() {
        return this.strImageUrl;
    }

    public void setStrImageUrl(String str) {
        this.strImageUrl = str;
    }
}
