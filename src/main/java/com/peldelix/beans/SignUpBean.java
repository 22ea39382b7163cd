/*
 * Carries a sign-up request out and its answer back in one object. The caller sets the nine
 * request fields, while Result and ErrorMessage have only getters, so nothing in this class writes
 * them.
 */
package com.peldelix.beans;

/**
 * Sign-up request and its answer: Result is the new user id, or a negative code with ErrorMessage.
 */
public class SignUpBean {
    private String firstName;
    private String lastName;
    private String email;
    private String countryCode;
    private String mobileNo;
    private String password;
    /**
     * imei and deviceId are separate fields, each with its own setter, so a caller may fill one
     * without the other.
     */
    private String imei;
    private String language;
    private String deviceId;
    /**
     * An int that reads as 0 until something writes it. A caller telling success from failure by
     * sign, as the class comment describes, must decide where 0 falls, since it is neither
     * negative nor clearly a new user id.
     */
    private int Result;
    private String ErrorMessage;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getResult() {
        return Result;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
