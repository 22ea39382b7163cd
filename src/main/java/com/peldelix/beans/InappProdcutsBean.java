/*
 * Has an id, a name and a price with getters only; with no setters, the values come in by other
 * means.
 */
package com.peldelix.beans;

/**
 * One in-app product as the server lists it.
 */
public class InappProdcutsBean {
    private int intInAppSubscriptionId;
    private String strInAppSubscriptionName;
    /**
     * The price is text, such as "4.99", so it needs parsing before any arithmetic.
     */
    private String decPrice;

    public int getIntInAppSubscriptionId() {
        return intInAppSubscriptionId;
    }

    public String getStrInAppSubscriptionName() {
        return strInAppSubscriptionName;
    }

    public String getDecPrice() {
        return decPrice;
    }
}
