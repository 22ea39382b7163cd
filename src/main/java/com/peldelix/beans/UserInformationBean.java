/*
 * userId and deviceId have setters and make up the request. The other six fields have only
 * getters, so they hold the answer and are never written through this class.
 */
package com.peldelix.beans;

/**
 * Request for a new account's details (user id and device) and the answer, session included.
 */
public class UserInformationBean {
    /**
     * The user id is an int here, not text, so it reads as 0 when unset.
     */
    private int userId;
    private String deviceId;
    private String mobileActivationCode;
    private String email;
    private String countryCode;
    private String mobileNumber;
    private String strPasskey;
    private String strToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMobileActivationCode() {
        return mobileActivationCode;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getStrPasskey() {
        return strPasskey;
    }

    public String getStrToken() {
        return strToken;
    }
}
