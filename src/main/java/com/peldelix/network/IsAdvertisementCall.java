package com.peldelix.network;

import android.util.Log;

/**
 * Reports that a screen with an advertisement place was shown (SOAP method IsAdvertisement, with
 * the screen's code, e.g. "M11"). Nothing waits for the answer.
 */
public class IsAdvertisementCall extends Thread {

    private final String screenCode;

    public IsAdvertisementCall(String screenCode) {
        this.screenCode = screenCode;
    }

    @Override
    public void run() {
        try {
            ClientConnection.getInstance().call("IsAdvertisement", "strScreenCode", screenCode);
        } catch (Exception e) {
            Log.e("IsAdvertisementCall", ClientConnection.describe(e));
        }
    }
}
