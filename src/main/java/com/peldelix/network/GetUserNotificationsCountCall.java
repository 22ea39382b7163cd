/*
 * Fetches the unread count on its own thread and ends with one getNotificationCount call placed
 * after the try block, so every answer and every caught exception still yields a count.
 */
package com.peldelix.network;

import android.util.Log;

import com.google.gson.JsonObject;
import com.peldelix.callbacks.SubscriptionActivitycallback;

/**
 * Loads how many of the user's notifications are unread (SOAP method GetUserNotificationsCount)
 * for getNotificationCount; any other outcome counts as "0".
 */
public class GetUserNotificationsCountCall extends Thread {

    private final String token;
    private final String passkey;
    private final SubscriptionActivitycallback callback;

    public GetUserNotificationsCountCall(String token, String passkey,
            SubscriptionActivitycallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays "0" unless a data answer with a NotificationCount member is read; a status answer
        // leaves it untouched and is not logged.
        String count = "0";
        try {
            String json = ClientConnection.getInstance().call("GetUserNotificationsCount",
                    "strToken", token, "strPassKey", passkey);
            if (ClientConnection.getResult(json) == null) {
                count = ClientConnection.toBean(json, JsonObject.class)
                        .get("NotificationCount").getAsString();
            }
        } catch (Exception e) {
            // A missing NotificationCount member also lands here, because get returns null before
            // getAsString is called.
            Log.e("GetUserNotificationsCountCall", ClientConnection.describe(e));
        }
        callback.getNotificationCount(count);
    }
}
