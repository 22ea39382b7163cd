package com.peldelix.beans;

/**
 * One row of the manage-subscription lists. Category, sector and sub-sector rows keep their own id
 * in cityId and their state in cityStatus; sector rows name their category in categoryId, sub-
 * sector rows their sector in sectorId.
 */
public class ManageSubscriptionBean {
    private int countryId;
    private String countryNameEn;
    private String strCountryFlagUrl;
    private int status;
    private int cityId;
    private String cityNameEn;
    private int cityStatus;
    private int categoryId;
    private String categoryNameEn;
    private int sectorId;
    private String sectorNameEn;
    private String subSectorNameEn;
    private int advertiserId;
    private String advertiserNameEn;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public String getStrCountryFlagUrl() {
        return strCountryFlagUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public int getCityStatus() {
        return cityStatus;
    }

    public void setCityStatus(int cityStatus) {
        this.cityStatus = cityStatus;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryNameEn() {
        return categoryNameEn;
    }

    public int getSectorId() {
        return sectorId;
    }

    public String getSectorNameEn() {
        return sectorNameEn;
    }

    public String getSubSectorNameEn() {
        return subSectorNameEn;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public String getAdvertiserNameEn() {
        return advertiserNameEn;
    }
}
