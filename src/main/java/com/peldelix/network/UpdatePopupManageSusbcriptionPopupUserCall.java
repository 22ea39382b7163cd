package com.peldelix.network;

import android.util.Log;

import com.peldelix.callbacks.SubscriptionActivitycallback;

/**
 * Stores the user's "don't show again" of the manage-subscription popup (SOAP method
 * UpdatePopupManageSusbcriptionPopupUser; flag "1" turns the popup off). The popup is closed
 * already, so the answer is only logged.
 */
public class UpdatePopupManageSusbcriptionPopupUserCall extends Thread {

    private final String token;
    private final String passkey;
    private final String flag;

    public UpdatePopupManageSusbcriptionPopupUserCall(String token, String passkey, String flag,
            SubscriptionActivitycallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call(
                    "UpdatePopupManageSusbcriptionPopupUser",
                    "strToken", token, "strPassKey", passkey, "intDontShowAgain", flag);
            Log.i("UpdatePopupManageSubs", json);
        } catch (Exception e) {
            Log.e("UpdatePopupManageSubs", ClientConnection.describe(e));
        }
    }
}
