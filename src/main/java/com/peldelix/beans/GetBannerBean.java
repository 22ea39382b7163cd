package com.peldelix.beans;

/**
 * Holder for one banner. bannerId is an int defaulting to 0, and every other field stays null
 * until set. The URL is stored without any check.
 */
public class GetBannerBean {
    private String IadsActive;
    private int bannerId;
    private String bannerUrl;
    private String passkey;
    private String tokenId;

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String str) {
        this.IadsActive = str;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String str) {
        this.tokenId = str;
    }

    public String getPasskey() {
        return this.passkey;
    }

    public void setPasskey(String str) {
        this.passkey = str;
    }

    public int getBannerId() {
        return this.bannerId;
    }

    public void setBannerId(int i) {
        this.bannerId = i;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public void setBannerUrl(String str) {
        this.bannerUrl = str;
    }
}
