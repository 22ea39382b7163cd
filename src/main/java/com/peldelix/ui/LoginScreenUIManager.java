package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelix.LoginScreen;
import com.peldelix.R;
import com.peldelix.util.ReferenceWrapper;

/**
 * UI manager for LoginScreen Activity it basically a helper that manages the UI
 * elements to avoid cluttering the Activity<br>
 * maintains single instances of UI elements and configurations where needed
 */
public class LoginScreenUIManager {

	/**
	 * reference of the login activity on which it works
	 */
	private LoginScreen screen;

	/**
	 * wrapper holding the stored login state
	 */
	private ReferenceWrapper wrapper;

	/**
	 * user name edit text
	 */
	private EditText userNameEditText;
	/**
	 * password edit text
	 */
	private EditText passwordEditText;
	/**
	 * Button for login
	 */
	private Button loginBtn;
	/**
	 * Text for remember me
	 */
	private TextView rememberMe;
	/**
	 * Text for forgot password
	 */
	private TextView forgotPassWord;

	/**
	 * A text view that acts as the sign-up button.
	 */
	private TextView signupBtn;

	/**
	 * 
	 * @param screen
	 *            Reference of the {@link LoginScreen}
	 */
	public LoginScreenUIManager(LoginScreen screen) {
		// The screen must already have its content view set, because the view lookups run
		// immediately.
		this.screen = screen;
		findIdsAndSetLayoutParams();
	}

	/**
	 * initializes all the UI elements once and fills in the stored credentials
	 */
	private void findIdsAndSetLayoutParams() {

		wrapper = ReferenceWrapper.getInstance(screen);

		userNameEditText = (EditText) screen.findViewById(R.id.userNameEditText);
		passwordEditText = (EditText) screen.findViewById(R.id.passwordEditText);
		// Prefills both fields from the values the wrapper currently stores.
		passwordEditText.setText(wrapper.getCurrentPassword());
		userNameEditText.setText(wrapper.getCurrentEmail());
		loginBtn = (Button) screen.findViewById(R.id.loginBtn);
		rememberMe = (TextView) screen.findViewById(R.id.rememberMeTextView);
		rememberMe.setCompoundDrawablesWithIntrinsicBounds(wrapper.isRemembered() ? R.drawable.login_checked : R.drawable.login_unchecked, 0, 0, 0);
		forgotPassWord = (TextView) screen.findViewById(R.id.forgotPasswordTextView);
		signupBtn = (TextView) screen.findViewById(R.id.signUPTextBtn);

	}

	/**
	 * register a listener for all required views
	 * 
	 * @param clickListener
	 *            {@link View.OnClickListener}
	 * 
	 */
	public void registerViews(View.OnClickListener clickListener) {
		loginBtn.setOnClickListener(clickListener);
		rememberMe.setOnClickListener(clickListener);
		forgotPassWord.setOnClickListener(clickListener);
		signupBtn.setOnClickListener(clickListener);
	}

	/**
	 * 
	 * @return The user-name entered by user
	 */
	public String getUserName() {
		// String.valueOf does not throw on a null Editable. It returns the text "null" instead.
		return String.valueOf(userNameEditText.getText());
	}

	/**
	 * Sets the user name field
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		userNameEditText.setText(userName);
	}

	/**
	 * 
	 * @return password entered by user
	 */
	public String getPassword() {
		return String.valueOf(passwordEditText.getText());
	}

	/**
	 * Sets the password field
	 * 
	 * @param password
	 */
	public void setPassword(String password) {
		passwordEditText.setText(password);
	}

	/**
	 * toggle action on rememberme button
	 */
	public void toggleRememberMe() {
		// Fetches the wrapper again, then flips the stored flag and the check icon together so
		// that the two stay in step.
		wrapper = ReferenceWrapper.getInstance(screen);
		if (wrapper.isRemembered()) {
			wrapper.rememberMe(false);
			rememberMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_unchecked, 0, 0, 0);
		} else {
			wrapper.rememberMe(true);
			rememberMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_checked, 0, 0, 0);
		}
	}

}
