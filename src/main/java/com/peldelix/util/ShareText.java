package com.peldelix.util;

import android.content.Context;
import android.content.Intent;

import com.peldelix.R;

/**
 * Opens the share sheet for a text.
 */
public class ShareText {

	/**
	 * @param text
	 *            text to share
	 * @param context
	 *            the activity that opens the share sheet
	 */
	public static void shareText(String text, Context context) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.shareWith)));
	}
}
