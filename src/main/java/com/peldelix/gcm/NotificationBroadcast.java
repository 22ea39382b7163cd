package com.peldelix.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.peldelix.R;

/**
 * Started by the link button of a push notification (action R.string.open_link): opens the
 * notification's link, the extra "link", in the browser.
 */
public class NotificationBroadcast extends IntentService {

	public NotificationBroadcast() {
		super("NotificationBroadcast");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !getString(R.string.open_link).equals(intent.getAction())) {
			return;
		}
		String link = intent.getStringExtra("link");
		if (link != null && !link.isEmpty()) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(browserIntent);
		}
	}
}
