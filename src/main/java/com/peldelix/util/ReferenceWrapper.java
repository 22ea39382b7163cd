package com.peldelix.util;

import android.content.Context;

import com.peldelix.sharedpref.SharedPreferenceWriter;

/**
 * Single holder of the session and login state of the user (token, passkey, user details,
 * login and remember-me flags, language).<br>
 * Every value is written straight through to {@link SharedPreferenceWriter}, so it survives the
 * process: SplashScreen reads the login and remember-me flags, the token and the passkey on a
 * fresh start.
 */
public class ReferenceWrapper {

	private static final String TOKEN_ID = "RW_TokenId";
	private static final String PASS_KEY = "RW_PassKey";
	private static final String USER_ID = "RW_UserId";
	private static final String EMAIL = "RW_Email";
	private static final String PASSWORD = "RW_Password";
	private static final String COUNTRY_CODE = "RW_CountryCode";
	private static final String MOBILE_NUMBER = "RW_MobileNumber";
	private static final String ACTIVATION_CODE = "RW_ActivationCode";
	private static final String LOGIN_STATUS = "RW_LoginStatus";
	private static final String REMEMBER_ME = "RW_RememberMe";
	private static final String LANG_ID = "RW_LangId";

	private static ReferenceWrapper instance;

	/**
	 * preferences the values are kept in
	 */
	private SharedPreferenceWriter preferences;

	private ReferenceWrapper(Context context) {
		preferences = SharedPreferenceWriter.getInstance(context.getApplicationContext());
	}

	/**
	 * The context is only used the first time, so later calls may pass any context.
	 * 
	 * @param context
	 *            any context of the app
	 * @return the one instance
	 */
	public static synchronized ReferenceWrapper getInstance(Context context) {
		if (instance == null) {
			instance = new ReferenceWrapper(context);
		}
		return instance;
	}

	public String getTokenId() {
		return preferences.getString(TOKEN_ID);
	}

	public void setTokenId(String tokenId) {
		preferences.writeStringValue(TOKEN_ID, tokenId);
	}

	/**
	 * The passkey is sent as the session id of every call.
	 */
	public String getPasskey() {
		return preferences.getString(PASS_KEY);
	}

	public void setPassKey(String passKey) {
		preferences.writeStringValue(PASS_KEY, passKey);
	}

	public int getCurrentUserId() {
		return preferences.getInt(USER_ID);
	}

	public void setCurrentUserId(int userId) {
		preferences.writeIntValue(USER_ID, userId);
	}

	public String getCurrentEmail() {
		return preferences.getString(EMAIL);
	}

	public void setCurrentEmail(String email) {
		preferences.writeStringValue(EMAIL, email);
	}

	public String getCurrentPassword() {
		return preferences.getString(PASSWORD);
	}

	public void setCurrentPassword(String password) {
		preferences.writeStringValue(PASSWORD, password);
	}

	/**
	 * @return dialling code without "+", e.g. "966"
	 */
	public String getCurrentCountryCode() {
		return preferences.getString(COUNTRY_CODE);
	}

	public void setCurrentCountryCode(String countryCode) {
		preferences.writeStringValue(COUNTRY_CODE, countryCode);
	}

	public String getCurrentMobileNumber() {
		return preferences.getString(MOBILE_NUMBER);
	}

	public void setCurrentMobileNumber(String mobileNumber) {
		preferences.writeStringValue(MOBILE_NUMBER, mobileNumber);
	}

	public void setCurrentActivationCode(String activationCode) {
		preferences.writeStringValue(ACTIVATION_CODE, activationCode);
	}

	public boolean isLogedIn() {
		return preferences.getBoolean(LOGIN_STATUS);
	}

	public void setLoginStatus(boolean loggedIn) {
		preferences.writeBooleanValue(LOGIN_STATUS, loggedIn);
	}

	public boolean isRemembered() {
		return preferences.getBoolean(REMEMBER_ME);
	}

	public void rememberMe(boolean remember) {
		preferences.writeBooleanValue(REMEMBER_ME, remember);
	}

	/**
	 * @return "1" English, "2" Arabic, "3" Turkish; "" until set
	 */
	public String getLangId() {
		return preferences.getString(LANG_ID);
	}

	public void setLangId(String langId) {
		preferences.writeStringValue(LANG_ID, langId);
	}
}
