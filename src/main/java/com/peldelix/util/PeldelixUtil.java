package com.peldelix.util;

import android.util.Patterns;

/**
 * Checks of the values the user types in.
 */
public class PeldelixUtil {

	/**
	 * @return true for a well formed e-mail address
	 */
	public static boolean verifyEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/**
	 * @param mobileNumber
	 *            national number without the dialling code, e.g. "501234567"
	 * @return true for 6 to 14 digits (an international number has at most 15 digits, its
	 *         dialling code included)
	 */
	public static boolean verifyMobileNumber(String mobileNumber) {
		return mobileNumber != null && mobileNumber.trim().matches("[0-9]{6,14}");
	}
}
