package com.peldelix.beans;

/**
 * Request to send the activation code again, to a new number if one is given, and its Result.
 */
public class ResendActivationCodeBean {
    private String newCountryCode;
    private String newMobileNumber;
    private String userId;
    private int Result;

    public String getNewCountryCode() {
        return newCountryCode;
    }

    public void setNewCountryCode(String newCountryCode) {
        this.newCountryCode = newCountryCode;
    }

    public String getNewMobileNumber() {
        return newMobileNumber;
    }

    public void setNewMobileNumber(String newMobileNumber) {
        this.newMobileNumber = newMobileNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getResult() {
        return Result;
    }
}
