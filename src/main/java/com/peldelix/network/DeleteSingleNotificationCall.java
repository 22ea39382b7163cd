package com.peldelix.network;

import com.peldelix.callbacks.MessagePreviewCallback;

/**
 * Deletes one of the user's notifications (SOAP method DeleteNotification). The screen has
 * already removed the row, so only a refusal or a failed request is reported, to onError.
 */
public class DeleteSingleNotificationCall extends Thread {

    private final String token;
    private final String passkey;
    private final String notificationId;
    private final MessagePreviewCallback callback;

    public DeleteSingleNotificationCall(String token, String passkey, String notificationId,
            MessagePreviewCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.notificationId = notificationId;
        this.callback = callback;
    }

    @Override
    public void run() {
        DeleteAllNotificationsCall.send(callback, "DeleteNotification", "strToken", token,
                "strPassKey", passkey, "intNotificationId", notificationId);
    }
}
