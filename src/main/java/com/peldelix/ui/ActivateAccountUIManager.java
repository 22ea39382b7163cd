package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldelix.ActivateAccountScreen;
import com.peldelix.R;

/**
 * UI manager for ActivateAccountScreen: the continue button that leads to the code entry and the
 * back button.
 */
public class ActivateAccountUIManager {

	/**
	 * Button that opens the activation code screen
	 */
	private Button continueBtn;
	/**
	 * Text that acts as the back button
	 */
	private TextView backBtn;

	/**
	 * @param screen
	 *            Reference of the {@link ActivateAccountScreen}; its content view must already be
	 *            set.
	 */
	public ActivateAccountUIManager(ActivateAccountScreen screen) {
		continueBtn = (Button) screen.findViewById(R.id.activateScreenContinueBtn);
		backBtn = (TextView) screen.findViewById(R.id.activateScreenBackBtn);
	}

	/**
	 * One listener serves both buttons, so it must branch on view id.
	 */
	public void registerViews(View.OnClickListener clickListener) {
		continueBtn.setOnClickListener(clickListener);
		backBtn.setOnClickListener(clickListener);
	}
}
