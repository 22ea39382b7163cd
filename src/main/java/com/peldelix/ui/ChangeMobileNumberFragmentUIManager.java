package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelix.R;

/**
 * Holds the country code and mobile number fields of the change-mobile screen. The country code
 * is a plain text view; tapping it opens the country code popup.
 */
public class ChangeMobileNumberFragmentUIManager {

	private TextView editTextCountryCode;
	private EditText editTextMobileNumber;
	private Button btn_changeMobiltNumber;

	public ChangeMobileNumberFragmentUIManager(View mainView) {
		editTextCountryCode = (TextView) mainView.findViewById(R.id.editTextCountryCode);
		editTextMobileNumber = (EditText) mainView.findViewById(R.id.editTextMobileNumber);
		btn_changeMobiltNumber = (Button) mainView.findViewById(R.id.btn_changeMobiltNumber);
	}

	/**
	 * One listener serves the change button and the country code, so it must branch on view id.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		btn_changeMobiltNumber.setOnClickListener(clickListener);
		editTextCountryCode.setOnClickListener(clickListener);
	}

	public EditText getEditTextMobileNumber() {
		return editTextMobileNumber;
	}

	public TextView getTextViewCountryCode() {
		return editTextCountryCode;
	}
}
