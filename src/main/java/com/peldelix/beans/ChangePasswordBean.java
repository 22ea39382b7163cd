/*
 * Holds four text fields, the session token and id plus the current and new password, behind
 * getters and setters that store the values unchanged.
 */
package com.peldelix.beans;

/**
 * Password change request.
 */
public class ChangePasswordBean {
    private String strToken;
    private String strSessionId;
    /**
     * Nothing here compares this with the new password, so equal, empty or null values are stored
     * as given.
     */
    private String strPasswordCurrent;
    private String strPasswordNew;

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

    public String getStrPasswordCurrent() {
        return strPasswordCurrent;
    }

    public void setStrPasswordCurrent(String strPasswordCurrent) {
        this.strPasswordCurrent = strPasswordCurrent;
    }

    public String getStrPasswordNew() {
        return strPasswordNew;
    }

    public void setStrPasswordNew(String strPasswordNew) {
        this.strPasswordNew = strPasswordNew;
    }
}
