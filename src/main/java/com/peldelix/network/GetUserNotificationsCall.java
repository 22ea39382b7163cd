package com.peldelix.network;

import com.peldelix.beans.UserNotificationsBean;
import com.peldelix.callbacks.NotificationCallback;

import java.util.ArrayList;

/**
 * Loads the user's notifications, newest first (SOAP method GetUserNotifications); the server
 * marks them read. They go to getNotificationListCallback; no notifications, a status answer or a
 * failed request go to onGetUserNotificationError, which shows the empty list.
 */
public class GetUserNotificationsCall extends Thread {

    private final String token;
    private final String passkey;
    private final NotificationCallback callback;

    public GetUserNotificationsCall(String token, String passkey, NotificationCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetUserNotifications",
                    "strToken", token, "strPassKey", passkey);
            ArrayList<UserNotificationsBean> list = ClientConnection.getResult(json) == null
                    ? ClientConnection.toList(json, UserNotificationsBean.class)
                    : new ArrayList<UserNotificationsBean>();
            if (list.isEmpty()) {
                callback.onGetUserNotificationError(ClientConnection.getDescription(json));
            } else {
                callback.getNotificationListCallback(list);
            }
        } catch (Exception e) {
            callback.onGetUserNotificationError(ClientConnection.describe(e));
        }
    }
}
