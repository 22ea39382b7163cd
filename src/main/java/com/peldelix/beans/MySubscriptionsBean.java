/*
 * Holds one row of the user's subscription list. Every field but the status is read-only here, so
 * only the status can change after the object is built.
 */
package com.peldelix.beans;

/**
 * One of the user's subscriptions. Status: 1 active, 2 unsubscribed, 3 expired.
 */
public class MySubscriptionsBean {
    private int intUserSubscriptionRecordId;
    /**
     * Coded as the class comment's 1, 2 or 3. The setter takes any int unchanged, so another value
     * passes through as it is.
     */
    private int intSubscriptionStatus;
    private String strCategoryNameEn;
    private String strCategoryLogo;
    private String strDescription;
    /**
     * Start and end dates stay as text, and nothing here parses or compares them.
     */
    private String dtSubscriptionStartDate;
    private String dtSubscriptionEndDate;

    public int getIntUserSubscriptionRecordId() {
        return intUserSubscriptionRecordId;
    }

    public int getIntSubscriptionStatus() {
        return intSubscriptionStatus;
    }

    public void setIntSubscriptionStatus(int intSubscriptionStatus) {
        this.intSubscriptionStatus = intSubscriptionStatus;
    }

    public String getStrCategoryNameEn() {
        return strCategoryNameEn;
    }

    public String getStrCategoryLogo() {
        return strCategoryLogo;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public String getDtSubscriptionStartDate() {
        return dtSubscriptionStartDate;
    }

    public String getDtSubscriptionEndDate() {
        return dtSubscriptionEndDate;
    }
}
