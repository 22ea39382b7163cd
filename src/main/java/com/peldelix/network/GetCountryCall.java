package com.peldelix.network;

import com.peldelix.beans.GetCountryBean;
import com.peldelix.callbacks.EditProfileCallBack;

/**
 * Loads the countries of the profile's country list (SOAP method GetCountries). The list goes to
 * getCountryCallBack; a status answer or a failed request to error.
 */
public class GetCountryCall extends Thread {

    private final EditProfileCallBack callback;

    public GetCountryCall(EditProfileCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetCountries");
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.getCountryCallBack(ClientConnection.toList(json, GetCountryBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
