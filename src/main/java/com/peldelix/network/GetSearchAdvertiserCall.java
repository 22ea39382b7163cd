package com.peldelix.network;

import com.peldelix.beans.GetAdvertiserBean;
import com.peldelix.callbacks.SearchCallback;

/**
 * Loads the advertisers of the countries chosen in the search form (SOAP method
 * GetSearchAdvertisers). They go to getAdvertiserCallBack; a status answer or a failed request to
 * onError.
 */
public class GetSearchAdvertiserCall extends Thread {

    private final String countryIds;
    private final String token;
    private final String passkey;
    private final SearchCallback callback;

    public GetSearchAdvertiserCall(String countryIds, String token, String passkey,
            SearchCallback callback) {
        this.countryIds = countryIds;
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetSearchAdvertisers",
                    "strToken", token, "strPassKey", passkey, "strCountryIds", countryIds);
            if (ClientConnection.getResult(json) != null) {
                callback.onError(ClientConnection.getDescription(json));
            } else {
                callback.getAdvertiserCallBack(
                        ClientConnection.toList(json, GetAdvertiserBean.class));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
