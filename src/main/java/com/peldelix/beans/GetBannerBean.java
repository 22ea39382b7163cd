/*
 * Plain holder for one banner: an int id, the banner URL, and token, passkey and IadsActive
 * strings, each read and written only through its accessor pair.
 */
package com.peldelix.beans;

public class GetBannerBean {
    private String IadsActive;
    /**
     * bannerId is an int and defaults to 0 when never set.
     */
    private int bannerId;
    private String bannerUrl;
    private String passkey;
    private String tokenId;

    public String getIadsActive() {
        return this.IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        this.IadsActive = iadsActive;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPasskey() {
        return this.passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public int getBannerId() {
        return this.bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
