package com.peldelix.network;

import android.util.Log;

import com.peldelix.callbacks.SubscriptionActivitycallback;

/**
 * Asks whether the manage-subscription popup is to be shown (SOAP method
 * ManageSusbcriptionPopupUser): Result 1 with the popup's text in Description shows it through
 * getManageSusbcriptionPopupCallback; Result 0 (turned off by the user) shows nothing; -4 goes to
 * invalidUserToken. The popup is a hint only, so other answers and failures are logged.
 */
public class ManageSusbcriptionPopupUserCall extends Thread {

    private final String token;
    private final String passkey;
    private final SubscriptionActivitycallback callback;

    public ManageSusbcriptionPopupUserCall(String token, String passkey,
            SubscriptionActivitycallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("ManageSusbcriptionPopupUser",
                    "strToken", token, "strPassKey", passkey);
            Integer result = ClientConnection.getResult(json);
            if (result != null && result == 1) {
                callback.getManageSusbcriptionPopupCallback(ClientConnection.getDescription(json));
            } else if (result != null && result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else if (result == null || result != 0) {
                Log.e("ManageSusbcriptionPopup", json);
            }
        } catch (Exception e) {
            Log.e("ManageSusbcriptionPopup", ClientConnection.describe(e));
        }
    }
}
