package com.peldelix.network;

import android.util.Log;

import com.google.gson.JsonParser;
import com.peldelix.callbacks.SubscriptionActivitycallback;

/**
 * Loads the number of records added lately, for the badge of the latest tab (SOAP method
 * GetLatestCount, answer {"LatestCount": n}). An invalid token goes to invalidUserToken; any other
 * status answer or a failed request shows "0".
 */
public class LatestCountCall extends Thread {

    private final String token;
    private final String passkey;
    private final SubscriptionActivitycallback callback;

    public LatestCountCall(String token, String passkey, SubscriptionActivitycallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        String count = "0";
        try {
            String json = ClientConnection.getInstance().call("GetLatestCount",
                    "strToken", token, "strPassKey", passkey);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                count = JsonParser.parseString(json).getAsJsonObject().get("LatestCount")
                        .getAsString();
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
                return;
            }
        } catch (Exception e) {
            Log.e("LatestCountCall", ClientConnection.describe(e));
        }
        callback.getLatestAddedCount(count);
    }
}
