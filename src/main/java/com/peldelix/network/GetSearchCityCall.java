package com.peldelix.network;

import com.peldelix.beans.GetCityBean;
import com.peldelix.callbacks.SearchCallback;

/**
 * Loads the cities of the countries chosen in the search form (GetCityCall's request, with the
 * session). They go to getCityCallBack; a status answer or a failed request to onError.
 */
public class GetSearchCityCall extends Thread {

    private final String countryIds;
    private final String token;
    private final String passkey;
    private final SearchCallback callback;

    public GetSearchCityCall(String countryIds, String token, String passkey,
            SearchCallback callback) {
        this.countryIds = countryIds;
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = GetCityCall.request(countryIds, token, passkey);
            if (ClientConnection.getResult(json) != null) {
                callback.onError(ClientConnection.getDescription(json));
            } else {
                callback.getCityCallBack(ClientConnection.toList(json, GetCityBean.class));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
