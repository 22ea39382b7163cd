package com.peldelix.callbacks;

/**
 * Results of a record detail screen's calls: AdsOriginalCall and AddToFavoriteCall.
 */
public interface TenderCallback {
    /** @param adUrl the original advertisement's image URL, empty when there is none */
    void onAdsOriginalCallback(String adUrl, boolean toShowPopup);

    /**
     * @param response "1" when the record was added
     * @param userFavoriteRecordId the id of the user's favorite (the delete call's key), "" on failure
     */
    void AddTofavoriteCallback(String response, String desc, String userFavoriteRecordId);

    void onError(String message);

    void invalidUserToken(String description);
}
