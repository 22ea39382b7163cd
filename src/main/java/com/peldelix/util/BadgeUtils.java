package com.peldelix.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The launcher badge of the app counts its notifications, so clearing the badge removes them.
 */
public class BadgeUtils {

	public static void clearBadge(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}
}
