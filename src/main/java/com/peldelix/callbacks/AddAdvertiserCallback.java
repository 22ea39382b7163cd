package com.peldelix.callbacks;

/**
 * Results of AddAdvertiserCall, which saves a new advertiser from the upload screens.
 */
public interface AddAdvertiserCallback {
    void AddAdvertiserCallBack(String status, String description);

    /** The server refused the advertiser; description says why. */
    void error(String status, String description);

    void invalidUserToken(String description);
}
