package com.peldelix.beans;

/**
 * Session request of the subscription lists (with the chosen country when categories are asked
 * for), and one id/name row of a pick list: countries, and on the upload screens every other list
 * too.
 */
public class GetSubscriptionCountryBean {
    private String strToken;
    private String strPassKey;
    private String countryIdForGettingCategories;
    private String countryNameEnglish;

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrPassKey() {
        return strPassKey;
    }

    public void setStrPassKey(String strPassKey) {
        this.strPassKey = strPassKey;
    }

    public String getCountryIdForGettingCategories() {
        return countryIdForGettingCategories;
    }

    public void setCountryIdForGettingCategories(String countryIdForGettingCategories) {
        this.countryIdForGettingCategories = countryIdForGettingCategories;
    }

    public String getCountryNameEnglish() {
        return countryNameEnglish;
    }
}
