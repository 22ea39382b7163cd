/*
 * Request holder whose ten fields each have a getter and setter. Token and session identify the
 * caller, strRecordId names the uploaded record, and the rest describe the contract; nothing is
 * parsed or checked here.
 */
package com.peldelix.beans;

/**
 * Request that saves a contract's details for an uploaded record. The copy is Base64 JPEG text, or
 * empty.
 */
public class UploadContractBean {
    private String strToken;
    private String strSessionId;
    private String strRecordId;
    private String strWinner;
    /**
     * The winning date is text, so its format is whatever the caller sets, and nothing here parses
     * or compares it.
     */
    private String dtWinningDate;
    private String strParticipants;
    /**
     * Cost, participants and duration are text too, so a number such as 1500 is held as "1500"
     * exactly as set, with no rounding or unit added.
     */
    private String strCost;
    private String strDuration;
    private String strDescription;
    /**
     * Base64 text is much larger than the image it encodes: every 3 bytes turn into 4 characters,
     * so a 300,000-byte image becomes 400,000 characters.
     */
    private String strContractCopy;

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrSessionId() {
        return strSessionId;
    }

    public void setStrSessionId(String strSessionId) {
        this.strSessionId = strSessionId;
    }

    public String getStrRecordId() {
        return strRecordId;
    }

    public void setStrRecordId(String strRecordId) {
        this.strRecordId = strRecordId;
    }

    public String getStrWinner() {
        return strWinner;
    }

    public void setStrWinner(String strWinner) {
        this.strWinner = strWinner;
    }

    public String getDtWinningDate() {
        return dtWinningDate;
    }

    public void setDtWinningDate(String dtWinningDate) {
        this.dtWinningDate = dtWinningDate;
    }

    public String getStrParticipants() {
        return strParticipants;
    }

    public void setStrParticipants(String strParticipants) {
        this.strParticipants = strParticipants;
    }

    public String getStrCost() {
        return strCost;
    }

    public void setStrCost(String strCost) {
        this.strCost = strCost;
    }

    public String getStrDuration() {
        return strDuration;
    }

    public void setStrDuration(String strDuration) {
        this.strDuration = strDuration;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    public String getStrContractCopy() {
        return strContractCopy;
    }

    public void setStrContractCopy(String strContractCopy) {
        this.strContractCopy = strContractCopy;
    }
}
