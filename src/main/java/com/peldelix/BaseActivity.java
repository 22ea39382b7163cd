package com.peldelix;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: gives every screen, and the fragments and popups it hosts, one
 * shared progress dialog.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * "please wait" dialog, shown while a request runs and hidden when its answer comes; made in
	 * onCreate
	 */
	public Dialog progressBarDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBarDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout content = new FrameLayout(this);
		content.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		progressBarDialog.setContentView(content);
		progressBarDialog.setCancelable(false);
	}

	/**
	 * Closes the dialogs of the screen; called from onDestroy. Subclasses close their own popups
	 * and call this. The progress dialog stays usable, as fragments may still hide it.
	 */
	protected void dismissDialogs() {
		if (progressBarDialog != null) {
			progressBarDialog.dismiss();
		}
	}
}
