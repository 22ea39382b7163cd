/*
 * One class serves both directions. The setters fill a payment request (token, session,
 * subscription, amount, currency, method and place), while the method name and logo have only
 * getters, so they are read from a listed method and never set here.
 */
package com.peldelix.beans;

/**
 * Payment request (amount, method, place) and one payment method as the server lists it.
 */
public class PaymentBean {
    private String strToken;
    private String strSessionId;
    /**
     * Kept as text, like the amount, so ids and money values are held exactly as set, with no
     * number parsing or rounding in this class.
     */
    private String strUserSubscriptionId;
    private String strAmount;
    private String strCurrency;
    /**
     * A primitive int, so an unset method id reads as 0, while the String fields read as null.
     */
    private int intPaymentMethodId;
    private String strLocation;
    /**
     * Latitude and longitude are text too; nothing here checks their range or ties them to
     * strLocation.
     */
    private String strLatitude;
    private String strLongitude;
    private String strPaymentMethodName;
    private String strLogo;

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

    public String getStrUserSubscriptionId() {
        return strUserSubscriptionId;
    }

    public void setStrUserSubscriptionId(String strUserSubscriptionId) {
        this.strUserSubscriptionId = strUserSubscriptionId;
    }

    public String getStrAmount() {
        return strAmount;
    }

    public void setStrAmount(String strAmount) {
        this.strAmount = strAmount;
    }

    public String getStrCurrency() {
        return strCurrency;
    }

    public void setStrCurrency(String strCurrency) {
        this.strCurrency = strCurrency;
    }

    public int getIntPaymentMethodId() {
        return intPaymentMethodId;
    }

    public void setIntPaymentMethodId(int intPaymentMethodId) {
        this.intPaymentMethodId = intPaymentMethodId;
    }

    public String getStrLocation() {
        return strLocation;
    }

    public void setStrLocation(String strLocation) {
        this.strLocation = strLocation;
    }

    public String getStrLatitude() {
        return strLatitude;
    }

    public void setStrLatitude(String strLatitude) {
        this.strLatitude = strLatitude;
    }

    public String getStrLongitude() {
        return strLongitude;
    }

    public void setStrLongitude(String strLongitude) {
        this.strLongitude = strLongitude;
    }

    public String getStrPaymentMethodName() {
        return strPaymentMethodName;
    }

    public String getStrLogo() {
        return strLogo;
    }
}
