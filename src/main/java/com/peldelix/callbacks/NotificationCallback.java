/*
 * Receives the outcome of a notification request: the list on success, or a message when it fails.
 */
package com.peldelix.callbacks;

import com.peldelix.beans.UserNotificationsBean;

import java.util.ArrayList;

/**
 * Result of GetUserNotificationsCall: the user's notifications.
 */
public interface NotificationCallback {
    void getNotificationListCallback(ArrayList<UserNotificationsBean> list);

    void onGetUserNotificationError(String message);
}
