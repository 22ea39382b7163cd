package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BankTransferCallback;

import java.util.ArrayList;

/**
 * Loads the countries that have bank accounts to transfer to (SOAP method BankTransferCountries).
 * The callback has no error method, so a status answer or a failed request hands
 * BankCountryCallback an empty list.
 */
public class BankTransferCountryCall extends Thread {

    private final SessionBean session;
    private final BankTransferCallback callback;

    public BankTransferCountryCall(SessionBean session, BankTransferCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<GetCountryBean> countries = new ArrayList<GetCountryBean>();
        try {
            String json = ClientConnection.getInstance().call("BankTransferCountries",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey());
            if (ClientConnection.getResult(json) != null) {
                Log.e("BankTransferCountryCall", ClientConnection.getDescription(json));
            } else {
                countries = ClientConnection.toList(json, GetCountryBean.class);
            }
        } catch (Exception e) {
            Log.e("BankTransferCountryCall", ClientConnection.describe(e));
        }
        callback.BankCountryCallback(countries);
    }
}
