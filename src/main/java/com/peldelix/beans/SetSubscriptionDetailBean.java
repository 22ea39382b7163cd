/*
 * Plain holder with a getter and setter for each field: the token and passkey identify the caller
 * and the other three pick the subscription, and nothing here checks or converts them.
 */
package com.peldelix.beans;

/**
 * Request that makes a subscription from the chosen country, category and period.
 */
public class SetSubscriptionDetailBean {
    private String strToken;
    private String strPasskey;
    private String strCountry;
    private String strCategory;
    /**
     * The period is text, like the country and category, so any numeric or coded value must be
     * formatted by the caller before it is set.
     */
    private String strSubscriptionPeriod;

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrPasskey() {
        return strPasskey;
    }

    public void setStrPasskey(String strPasskey) {
        this.strPasskey = strPasskey;
    }

    public String getStrCountry() {
        return strCountry;
    }

    public void setStrCountry(String strCountry) {
        this.strCountry = strCountry;
    }

    public String getStrCategory() {
        return strCategory;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public String getStrSubscriptionPeriod() {
        return strSubscriptionPeriod;
    }

    public void setStrSubscriptionPeriod(String strSubscriptionPeriod) {
        this.strSubscriptionPeriod = strSubscriptionPeriod;
    }
}
