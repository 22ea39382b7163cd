package com.peldelix.network;

import com.peldelix.callbacks.MessagePreviewCallback;

/**
 * Deletes all of the user's notifications (SOAP method DeleteAllNotifications). The screen has
 * already emptied its list, so only a refusal or a failed request is reported, to onError.
 */
public class DeleteAllNotificationsCall extends Thread {

    private final String token;
    private final String passkey;
    private final MessagePreviewCallback callback;

    public DeleteAllNotificationsCall(String token, String passkey,
            MessagePreviewCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    /** Sends a delete request; any answer but Result 1 goes to onError. */
    static void send(MessagePreviewCallback callback, String method, String... params) {
        try {
            String json = ClientConnection.getInstance().call(method, params);
            Integer result = ClientConnection.getResult(json);
            if (result == null || result != 1) {
                callback.onError(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }

    @Override
    public void run() {
        send(callback, "DeleteAllNotifications", "strToken", token, "strPassKey", passkey);
    }
}
