/*
 * Holds four text fields, the session token and id plus the new number and its country code, each
 * with a getter and a setter that keep the value as given.
 */
package com.peldelix.beans;

/**
 * Mobile number change request.
 */
public class ChangeMobileNumberBean {
    private String strToken;
    private String strSessionId;
    private String strMobileNumber;
    /**
     * Kept apart from the number; nothing here joins the two or checks either one.
     */
    private String strCountryCode;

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

    public String getStrMobileNumber() {
        return strMobileNumber;
    }

    public void setStrMobileNumber(String strMobileNumber) {
        this.strMobileNumber = strMobileNumber;
    }

    public String getStrCountryCode() {
        return strCountryCode;
    }

    public void setStrCountryCode(String strCountryCode) {
        this.strCountryCode = strCountryCode;
    }
}
