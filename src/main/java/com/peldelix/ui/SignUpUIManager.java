package com.peldelix.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.SignupScreen;

/**
 * UI manager for SignupScreen: the picture, the account fields, the country code and the sign-up
 * and close buttons. The terms check box and text are looked up by the screen itself.
 */
public class SignUpUIManager {

	private ImageView userImageView;
	private EditText editTextFirstName, editTextLastName, editTextEmail, editTextPassword,
			editTextConfirmPassword, editTextMobileNumber;
	/**
	 * Country code; a plain text view that opens the country code popup when tapped.
	 */
	private TextView editTextCountryCode;
	private Button signUpBtn;
	private TextView crossBtn;

	/**
	 * @param screen
	 *            Reference of the {@link SignupScreen}; its content view must already be set.
	 * @param context
	 *            the same screen as a context; nothing more is taken from it
	 */
	public SignUpUIManager(SignupScreen screen, Context context) {
		userImageView = (ImageView) screen.findViewById(R.id.userImageView);
		editTextFirstName = (EditText) screen.findViewById(R.id.editTextFirstName);
		editTextLastName = (EditText) screen.findViewById(R.id.editTextLastName);
		editTextEmail = (EditText) screen.findViewById(R.id.editTextEmail);
		editTextPassword = (EditText) screen.findViewById(R.id.editTextPassword);
		editTextConfirmPassword = (EditText) screen.findViewById(R.id.editTextConfirmPassWord);
		editTextCountryCode = (TextView) screen.findViewById(R.id.editTextCountryCode);
		editTextMobileNumber = (EditText) screen.findViewById(R.id.editTextMobileNumber);
		signUpBtn = (Button) screen.findViewById(R.id.signUpBtn);
		crossBtn = (TextView) screen.findViewById(R.id.crossBtn);
	}

	/**
	 * One listener serves the picture, the country code, sign-up and close, so it must branch on
	 * view id.
	 */
	public void registerViews(View.OnClickListener clickListener) {
		userImageView.setOnClickListener(clickListener);
		editTextCountryCode.setOnClickListener(clickListener);
		signUpBtn.setOnClickListener(clickListener);
		crossBtn.setOnClickListener(clickListener);
	}

	public TextView getTextViewCountryCode() {
		return editTextCountryCode;
	}

	public EditText getEditTextFirstName() {
		return editTextFirstName;
	}

	public EditText getEditTextLastName() {
		return editTextLastName;
	}

	public EditText getEditTextEmail() {
		return editTextEmail;
	}

	public EditText getEditTextPassword() {
		return editTextPassword;
	}

	public EditText getEditTextConfirmPassword() {
		return editTextConfirmPassword;
	}

	public EditText getEditTextMobileNumber() {
		return editTextMobileNumber;
	}

	/**
	 * The screen reads its drawable back as a BitmapDrawable after setting a picture.
	 */
	public ImageView getUserImageView() {
		return userImageView;
	}
}
