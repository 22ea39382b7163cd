package com.peldelix.network;

import android.util.Log;

import com.peldelix.callbacks.SubscriptionActivitycallback;

/**
 * Tells the server the app has started with its session (SOAP method AppStarted). A refused
 * session goes to invalidUserToken, so the user logs in again; other answers need nothing.
 */
public class AppStartedCall extends Thread {

    private final String token;
    private final String passkey;
    private final SubscriptionActivitycallback callback;

    public AppStartedCall(String token, String passkey, SubscriptionActivitycallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("AppStarted",
                    "strToken", token, "strPassKey", passkey);
            Integer result = ClientConnection.getResult(json);
            if (result != null && result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            Log.e("AppStartedCall", ClientConnection.describe(e));
        }
    }
}
