package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.SplashCallback;

/**
 * Tells the server the app's language at start-up (SOAP method UpdateLanguage). The splash screen
 * moves on whatever the answer, so every outcome goes to splashResultCallBack.
 */
public class UpdateLanguageCall extends Thread {

    private final SessionBean session;
    private final String languageId;
    private final SplashCallback callback;

    public UpdateLanguageCall(SessionBean session, String languageId, SplashCallback callback) {
        this.session = session;
        this.languageId = languageId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ClientConnection.getInstance().call("UpdateLanguage", "strToken", session.getTokenId(),
                    "strPassKey", session.getPasskey(), "intLanguageId", languageId);
        } catch (Exception e) {
            Log.e("UpdateLanguageCall", ClientConnection.describe(e));
        }
        callback.splashResultCallBack();
    }
}
