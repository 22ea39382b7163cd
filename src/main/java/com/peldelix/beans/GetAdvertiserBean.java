package com.peldelix.beans;

/**
 * One advertiser of the search form's pick list.
 */
public class GetAdvertiserBean {
    private int intAdvertiserId;
    private String strAdvertiserNameEn;

    public int getIntAdvertiserId() {
        return intAdvertiserId;
    }

    public String getStrAdvertiserNameEn() {
        return strAdvertiserNameEn;
    }
}
