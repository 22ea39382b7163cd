package com.peldelix.network;

import com.peldelix.beans.GetCityBean;
import com.peldelix.callbacks.EditProfileCallBack;

import java.io.IOException;

/**
 * Loads the cities of a country for the profile (SOAP method GetCities). The list goes to
 * getCityCallBack; a status answer or a failed request to error. GetSearchCityCall sends the same
 * request through request().
 */
public class GetCityCall extends Thread {

    private final String countryId;
    private final EditProfileCallBack callback;

    public GetCityCall(String countryId, EditProfileCallBack callback) {
        this.countryId = countryId;
        this.callback = callback;
    }

    /**
     * Asks for the cities of the countries in countryIds ("3" or "3,7,"); the session is checked
     * when a token is given.
     */
    static String request(String countryIds, String token, String passkey) throws IOException {
        return ClientConnection.getInstance().call("GetCities", "strCountryIds", countryIds,
                "strToken", token, "strPassKey", passkey);
    }

    @Override
    public void run() {
        try {
            String json = request(countryId, null, null);
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.getCityCallBack(ClientConnection.toList(json, GetCityBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
