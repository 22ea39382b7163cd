/*
 * Plain request holder with a getter and setter for each of its three String fields: token and
 * passkey identify the caller and subscriptionId picks the subscription, and none is checked or
 * converted here.
 */
package com.peldelix.beans;

/**
 * Request for the details of one subscription before payment.
 */
public class UserSubscriptionDetail {
    private String token;
    private String passkey;
    private String subscriptionId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
