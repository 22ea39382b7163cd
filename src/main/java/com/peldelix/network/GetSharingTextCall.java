/*
 * Fetches the invite text on its own thread and, when the answer has no status code, reads its
 * SharingText member for the callback. A status answer or any caught exception is only logged, so
 * in those cases the callback is not called at all.
 */
package com.peldelix.network;

import android.util.Log;

import com.google.gson.JsonObject;
import com.peldelix.callbacks.SubscriptionActivitycallback;

/**
 * Loads the invite-friends text (SOAP method GetSharingText) for getSharingTextCallback. Until it
 * arrives the screen has none, so another outcome is only logged.
 */
public class GetSharingTextCall extends Thread {

    private final String token;
    private final String passkey;
    private final SubscriptionActivitycallback callback;

    public GetSharingTextCall(String token, String passkey,
            SubscriptionActivitycallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetSharingText",
                    "strToken", token, "strPassKey", passkey);
            if (ClientConnection.getResult(json) == null) {
                // A missing SharingText member makes get return null, and the exception from
                // getAsString is caught and logged below.
                callback.getSharingTextCallback(ClientConnection.toBean(json, JsonObject.class)
                        .get("SharingText").getAsString());
            } else {
                Log.e("GetSharingTextCall", ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            Log.e("GetSharingTextCall", ClientConnection.describe(e));
        }
    }
}
