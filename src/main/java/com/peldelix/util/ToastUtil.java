package com.peldelix.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelix.R;

/**
 * Toasts of the app in two styles: the normal one (dark grey) for messages and errors, and the
 * success one (green) for completed actions.
 */
public class ToastUtil {

	/**
	 * Shows a message in the normal style. A null message (e.g. server text that did not come)
	 * shows nothing.
	 */
	public static void showToast(Context context, String message) {
		show(context, message, R.color.text_color_dark_grey);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showSuccessToast(Context context, String message) {
		show(context, message, R.color.greenColor);
	}

	public static void showSuccessToast(Context context, int resId) {
		showSuccessToast(context, context.getString(resId));
	}

	public static void noInternetToast(Context context) {
		showToast(context, R.string.noInternetToast);
	}

	/**
	 * The toast is made with makeText, so it keeps its text, and then gets a view of the given
	 * background colour with white text.
	 */
	private static void show(Context context, String message, int backgroundColor) {
		if (message == null) {
			return;
		}
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		TextView view = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding * 2, padding, padding * 2, padding);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundResource(backgroundColor);
		view.setText(message);
		toast.setView(view);
		toast.show();
	}
}
