package com.peldelix.network;

import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.GetCountriesAddCityAdvertiserCallback;

/**
 * Loads the countries offered when a city or an advertiser is added (SOAP method
 * GetCountriesForAdd). The list goes to getCountryCallBack, a status answer or a failed request to
 * error.
 */
public class GetCountriesForAddCall extends Thread {

    private final SessionBean session;
    private final GetCountriesAddCityAdvertiserCallback callback;

    public GetCountriesForAddCall(SessionBean session,
            GetCountriesAddCityAdvertiserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetCountriesForAdd",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey());
            if (ClientConnection.getResult(json) == null) {
                callback.getCountryCallBack(ClientConnection.toList(json, GetCountryBean.class));
            } else {
                callback.error(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
