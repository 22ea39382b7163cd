/*
 * Collects the parameters of one search: a token id and passkey, the search type and its enum
 * text, a date range with date types, and country, category, city, advertiser, keyword and
 * subscription filters. Each filter is a single String, so several values must share one String in
 * whatever form the caller builds; the bean stores and returns it unchanged. It declares
 * Parcelable, so it can be passed where Android expects that type.
 */
package com.peldelix.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchBean implements Parcelable
{
    private String tokenId;
    private String passkey;
    /**
     * SearchType and SearchTypeEnum are separate Strings; neither is derived from or checked
     * against the other.
     */
    private String SearchType;
    /**
     * The date range is two unparsed Strings, so a from date later than the to date is stored
     * without complaint.
     */
    private String fromDate;
    private String toDate;
    /**
     * The field and its accessors keep the spelling coutries, so callers must use getCoutries and
     * setCoutries exactly.
     */
    private String coutries;
    private String dateTypes;
    private String categories;
    private String keywords;
    private String mySubscription;
    private String strAdvertisers;
    private String strCities;
    private String SearchTypeEnum;

    public String getStrAdvertisers() {
        return strAdvertisers;
    }

    public void setStrAdvertisers(String strAdvertisers) {
        this.strAdvertisers = strAdvertisers;
    }

    public String getStrCities() {
        return strCities;
    }

    public void setStrCities(String strCities) {
        this.strCities = strCities;
    }

    public String getSearchTypeEnum() {
        return SearchTypeEnum;
    }

    public void setSearchTypeEnum(String searchTypeEnum) {
        SearchTypeEnum = searchTypeEnum;
    }

    public String getMySubscription() {
        return mySubscription;
    }

    public void setMySubscription(String mySubscription) {
        this.mySubscription = mySubscription;
    }

    public String getCoutries() {
        return coutries;
    }

    public void setCoutries(String coutries) {
        this.coutries = coutries;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getDateTypes() {
        return dateTypes;
    }

    public void setDateTypes(String dateTypes) {
        this.dateTypes = dateTypes;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTokenId() {
        return tokenId;
    }
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
    public String getPasskey() {
        return passkey;
    }
    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }
    public String getSearchType() {
        return SearchType;
    }
    public void setSearchType(String searchType) {
        SearchType = searchType;
    }

    /**
     * Returns 0, the Parcelable value meaning the contents hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
