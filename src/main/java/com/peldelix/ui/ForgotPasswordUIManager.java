package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelix.ForgotPasswordScreen;
import com.peldelix.R;

/**
 * UI manager for ForgotPasswordScreen. Two tabs choose how the new password is sent: "SMS" (to the
 * country code and mobile number) or "Email". The screen treats every click it has no case for as
 * a tab click, so only the tab that is not selected is left clickable.
 */
public class ForgotPasswordUIManager {

	private TextView backBtn;
	private TextView smsTab, emailTab;
	private LinearLayout mobileContainer;
	private TextView countryCodeTextView;
	private EditText mobileNumberEditText;
	private EditText emailEditText;
	private Button sendBtn;

	/**
	 * "SMS" or "Email"; the SMS tab starts selected.
	 */
	private String selectedTab = "SMS";

	/**
	 * @param screen
	 *            Reference of the {@link ForgotPasswordScreen}; its content view must already be
	 *            set.
	 */
	public ForgotPasswordUIManager(ForgotPasswordScreen screen) {
		backBtn = (TextView) screen.findViewById(R.id.forgotPasswordBackBtn);
		smsTab = (TextView) screen.findViewById(R.id.forgotPasswordSmsTab);
		emailTab = (TextView) screen.findViewById(R.id.forgotPasswordEmailTab);
		mobileContainer = (LinearLayout) screen.findViewById(R.id.forgotPasswordMobileContainer);
		countryCodeTextView = (TextView) screen.findViewById(R.id.forgotPasswordEditTextCountryCode);
		mobileNumberEditText = (EditText) screen.findViewById(R.id.forgotPasswordEditTextMobile);
		emailEditText = (EditText) screen.findViewById(R.id.forgotPasswordEditTextEmail);
		sendBtn = (Button) screen.findViewById(R.id.forgotScreenSendBtn);
	}

	/**
	 * One listener serves back, send, the country code and the tabs, so it must branch on view id.
	 */
	public void registerViews(View.OnClickListener clickListener) {
		backBtn.setOnClickListener(clickListener);
		sendBtn.setOnClickListener(clickListener);
		countryCodeTextView.setOnClickListener(clickListener);
		smsTab.setOnClickListener(clickListener);
		emailTab.setOnClickListener(clickListener);
		showSelectedTab();
	}

	/**
	 * Selects the other tab.
	 */
	public void switchTabs() {
		selectedTab = selectedTab.equals("SMS") ? "Email" : "SMS";
		showSelectedTab();
	}

	/**
	 * Underlines the selected tab, shows its fields and leaves only the other tab clickable.
	 */
	private void showSelectedTab() {
		boolean sms = selectedTab.equals("SMS");
		smsTab.setBackgroundResource(sms ? R.drawable.yellow_bottom_line_bg : R.color.text_color_white);
		emailTab.setBackgroundResource(sms ? R.color.text_color_white : R.drawable.yellow_bottom_line_bg);
		smsTab.setClickable(!sms);
		emailTab.setClickable(sms);
		mobileContainer.setVisibility(sms ? View.VISIBLE : View.GONE);
		emailEditText.setVisibility(sms ? View.GONE : View.VISIBLE);
	}

	/**
	 * @return "SMS" or "Email"
	 */
	public String getSelectedTab() {
		return selectedTab;
	}

	public String getEmail() {
		return String.valueOf(emailEditText.getText());
	}

	public String getMobileNumber() {
		return String.valueOf(mobileNumberEditText.getText());
	}

	public TextView getCountryCodeTextView() {
		return countryCodeTextView;
	}
}
