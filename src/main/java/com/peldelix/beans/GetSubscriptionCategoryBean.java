package com.peldelix.beans;

/**
 * One category that can be subscribed to, with its monthly price (null when it has none).
 */
public class GetSubscriptionCategoryBean {
    private int categoryId;
    private int intSubscriptionSettingsId;
    private String categoryNameEn;
    private String decPrice;
    private String countryISOCode;

    public int getCategoryId() {
        return categoryId;
    }

    public int getIntSubscriptionSettingsId() {
        return intSubscriptionSettingsId;
    }

    public String getCategoryNameEn() {
        return categoryNameEn;
    }

    public String getDecPrice() {
        return decPrice;
    }

    public String getCountryISOCode() {
        return countryISOCode;
    }
}
