package com.peldelix.network;

import com.peldelix.beans.ChangeMobileNumberBean;
import com.peldelix.callbacks.ChangeMobileNumberCallback;

/**
 * Changes the user's mobile number and its country code (SOAP method ChangeMobileNumber). The
 * callback has no error method, so every outcome goes to ChangeMobileNumber with its text.
 */
public class ChangeMobileNumberCall extends Thread {

    private final ChangeMobileNumberBean bean;
    private final ChangeMobileNumberCallback callback;

    public ChangeMobileNumberCall(ChangeMobileNumberBean bean,
            ChangeMobileNumberCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        String description;
        try {
            description = ClientConnection.getDescription(ClientConnection.getInstance().call(
                    "ChangeMobileNumber", "strToken", bean.getStrToken(),
                    "strPassKey", bean.getStrSessionId(),
                    "strMobileNumber", bean.getStrMobileNumber(),
                    "strCountryCode", bean.getStrCountryCode()));
        } catch (Exception e) {
            description = ClientConnection.describe(e);
        }
        callback.ChangeMobileNumber(description);
    }
}
