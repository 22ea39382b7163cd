package com.peldelix.beans;

/**
 * One subscription period. The period is text, despite its prefix.
 */
public class GetSubscriptionPeriodBean {
    private int intSubscriptionPeriodId;
    private String intSubscriptionPeriod;

    public int getIntSubscriptionPeriodId() {
        return intSubscriptionPeriodId;
    }

    public String getIntSubscriptionPeriod() {
        return intSubscriptionPeriod;
    }
}
