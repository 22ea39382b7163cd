package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelix.ActivationAccountScreen;
import com.peldelix.R;

/**
 * UI manager for ActivationAccountScreen: the activation code field and the activate, resend and
 * back buttons.
 */
public class ActivationAccountUIManager {

	/**
	 * Field for the activation code. Public because the screen fills it in from the SMS.
	 */
	public EditText activationCodeEditText;
	private Button activateBtn;
	private TextView resendBtn;
	private TextView backBtn;

	/**
	 * @param screen
	 *            Reference of the {@link ActivationAccountScreen}; its content view must already
	 *            be set.
	 */
	public ActivationAccountUIManager(ActivationAccountScreen screen) {
		activationCodeEditText = (EditText) screen.findViewById(R.id.activationCodeEditText);
		activateBtn = (Button) screen.findViewById(R.id.activationAccountScreenActivateBtn);
		resendBtn = (TextView) screen.findViewById(R.id.activationAccountScreenResendBtn);
		backBtn = (TextView) screen.findViewById(R.id.activationAccountScreenBackBtn);
	}

	/**
	 * One listener serves activate, resend and back, so it must branch on view id.
	 */
	public void registerViews(View.OnClickListener clickListener) {
		activateBtn.setOnClickListener(clickListener);
		resendBtn.setOnClickListener(clickListener);
		backBtn.setOnClickListener(clickListener);
	}

	/**
	 * @return the activation code entered by the user
	 */
	public String getActivationCode() {
		return String.valueOf(activationCodeEditText.getText());
	}
}
