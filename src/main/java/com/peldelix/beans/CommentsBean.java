package com.peldelix.beans;

/**
 * Plain holder for one comment: its id, text, send time, sender and owner markers, the author's
 * names and image URL, a type string, and a MoreRecords count. Each accessor only reads or writes
 * its field.
 */
public class CommentsBean {
    /**
     * IsOwner is a String, not a boolean, so callers compare its text.
     */
    private String IsOwner;
    /**
     * MoreRecords is the only int field and defaults to 0 when never set.
     */
    private int MoreRecords;
    private String Sender;
    /**
     * dtSendOn holds the send time as an unparsed String.
     */
    private String dtSendOn;
    /**
     * Despite the int prefix, intCommentsId is a String.
     */
    private String intCommentsId;
    private String strComments;
    private String strFirstName;
    private String strImageUrl;
    private String strLastName;
    private String strType;

    public String getStrType() {
        return this.strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public int getMoreRecords() {
        return this.MoreRecords;
    }

    public void setMoreRecords(int moreRecords) {
        this.MoreRecords = moreRecords;
    }

    public String getIsOwner() {
        return this.IsOwner;
    }

    public void setIsOwner(String isOwner) {
        this.IsOwner = isOwner;
    }

    public String getSender() {
        return this.Sender;
    }

    public void setSender(String sender) {
        this.Sender = sender;
    }

    public String getIntCommentsId() {
        return this.intCommentsId;
    }

    public void setIntCommentsId(String intCommentsId) {
        this.intCommentsId = intCommentsId;
    }

    public String getStrComments() {
        return this.strComments;
    }

    public void setStrComments(String strComments) {
        this.strComments = strComments;
    }

    public String getDtSendOn() {
        return this.dtSendOn;
    }

    public void setDtSendOn(String dtSendOn) {
        this.dtSendOn = dtSendOn;
    }

    public String getStrFirstName() {
        return this.strFirstName;
    }

    public void setStrFirstName(String strFirstName) {
        this.strFirstName = strFirstName;
    }

    public String getStrLastName() {
        return this.strLastName;
    }

    public void setStrLastName(String strLastName) {
        this.strLastName = strLastName;
    }

    public String getStrImageUrl() {
        return this.strImageUrl;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }
}
