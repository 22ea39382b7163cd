package com.peldelix.network;

import android.util.Log;

import com.peldelix.callbacks.SubscriptionActivitycallback;

/**
 * Ends the session on the server (SOAP method LogOut). The user is logged out on the device
 * whatever the answer, so every outcome goes to logOutCallBack.
 */
public class LogOutCall extends Thread {

    private final String token;
    private final String passkey;
    private final SubscriptionActivitycallback callback;

    public LogOutCall(String token, String passkey, SubscriptionActivitycallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ClientConnection.getInstance().call("LogOut", "strToken", token, "strPassKey", passkey);
        } catch (Exception e) {
            Log.e("LogOutCall", ClientConnection.describe(e));
        }
        callback.logOutCallBack();
    }
}
