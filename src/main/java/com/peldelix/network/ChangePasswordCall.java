package com.peldelix.network;

import com.peldelix.beans.ChangePasswordBean;
import com.peldelix.callbacks.ChangePasswordCallback;

/**
 * Changes the user's password, the current one checked (SOAP method ChangePassword). The callback
 * has no error method, so every outcome goes to ChangePassword with its text.
 */
public class ChangePasswordCall extends Thread {

    private final ChangePasswordBean bean;
    private final ChangePasswordCallback callback;

    public ChangePasswordCall(ChangePasswordBean bean, ChangePasswordCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        String description;
        try {
            description = ClientConnection.getDescription(ClientConnection.getInstance().call(
                    "ChangePassword", "strToken", bean.getStrToken(),
                    "strPassKey", bean.getStrSessionId(),
                    "strPasswordCurrent", bean.getStrPasswordCurrent(),
                    "strPasswordNew", bean.getStrPasswordNew()));
        } catch (Exception e) {
            description = ClientConnection.describe(e);
        }
        callback.ChangePassword(description);
    }
}
