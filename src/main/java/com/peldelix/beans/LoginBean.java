/*
 * The request fields (user name, password, device id, IMEI, language) have getters and setters.
 * The answer fields have getters only and keep their defaults, 0 or null, until filled by other
 * means.
 */
package com.peldelix.beans;

/**
 * Login request (user name, password, device and language) and its answer: the account status and,
 * once logged in, the session and the user's details.
 */
public class LoginBean {
    private String userName;
    private String passWord;
    private String deviceId;
    private String imei;
    private String language;
    /**
     * An int with default 0, so a bean whose answer never came reads the same as a status of 0.
     */
    private int accountStatus;
    /**
     * An int here, while ActivateAccountBean takes the user id as text, so it must be converted to
     * a String before it is passed there.
     */
    private int userId;
    private String email;
    private String countryCode;
    private String mobileNumber;
    /**
     * Read-only here; request beans such as GetSubscriptionCountryBean and ManageCityUpdateBean
     * have setters for a token and a pass key.
     */
    private String passKey;
    private String tokenId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public int getUserId() {
        return userId;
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

    public String getPassKey() {
        return passKey;
    }

    public String getTokenId() {
        return tokenId;
    }
}
