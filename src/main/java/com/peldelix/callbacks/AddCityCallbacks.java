package com.peldelix.callbacks;

/**
 * Results of AddCityCall, which saves a new city from the upload screens.
 */
public interface AddCityCallbacks {
    void AddCityCallBack(String status, String description);

    /** The server refused the city; description says why. */
    void error(String status, String description);
}
