/*
 * Robolectric tests that drive the login, sign-up, account activation and forgotten password
 * screens as a user would, and check the messages and next screens the app shows. Small helpers
 * type into fields, tap views and collect the toast or popup text each tap produces; the tests
 * then compare that text with the app's string resources in the order the screens check their
 * fields. Each signed-up account gets a fresh mobile number from a shared counter. Tests that must
 * pause, restart or recreate a screen build it with an ActivityController and close it in a
 * finally block.
 */
package com.peldelix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelix.network.ClientConnection;
import com.peldelix.popups.MobileNoVerificationPopup;
import com.peldelix.popups.SuccessPopup;
import com.peldelix.popups.WarningPopup;
import com.peldelix.util.ReferenceWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2-5 of issue 8: log in, sign up, activate the account with the SMS code, forgotten password.
 */
public class AccountJobsTest extends AppTest {

	/** Mobile numbers for the accounts signed up here, apart from AppTest's. */
	private static final AtomicLong MOBILES = new AtomicLong(590000000L + System.currentTimeMillis() % 9000000L);

	/**
	 * The counter starts at 590000000 plus the clock in milliseconds modulo 9000000. Every number
	 * is therefore nine digits long and passes the 6 to 14 digit check, and calls in one run never
	 * repeat. Example: if the clock modulo 9000000 is 1234567, the first call returns "591234568"
	 * and the next returns "591234569".
	 */
	private static String mobile() {
		return String.valueOf(MOBILES.incrementAndGet());
	}

	/** Types the text into the view. */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Taps the view and returns the toast it shows. */
	private static String tap(View view) throws Exception {
		// The toast record is cleared before the tap, so a toast left over from an earlier step is
		// not taken as this tap's message.
		ShadowToast.reset();
		view.performClick();
		return toast();
	}

	/** Logs in with these details and returns the message of the popup it shows; OK closes it. */
	private static String loginPopup(LoginScreen login, String user, String password) throws Exception {
		type(login, R.id.userNameEditText, user);
		type(login, R.id.passwordEditText, password);
		login.findViewById(R.id.loginBtn).performClick();
		WarningPopup popup = dialog(WarningPopup.class);
		// The message is read before OK is tapped, because OK closes the popup.
		String message = text(popup.findViewById(android.R.id.content), R.id.warningPopupContent);
		popup.findViewById(R.id.warningPopupOkBtn).performClick();
		return message;
	}

	/** Taps the country-code field and picks the country with this dialling code. */
	private static void pickCountry(Activity screen, int field, String code) throws Exception {
		screen.findViewById(field).performClick();
		// The latest dialog is the country picker that was just opened by tapping the field.
		Dialog picker = ShadowDialog.getLatestDialog();
		((TextView) picker.findViewById(R.id.countryCodeSearchEditText)).setText(code);
		final RecyclerView list = (RecyclerView) picker.findViewById(R.id.countryCodeListView);
		// The list's rows may appear only after the search text has been set, so the test waits
		// for at least one row and then taps the first one, which is the match for the typed
		// dialling code.
		waitFor("the country list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0;
			}
		});
		list.getChildAt(0).performClick();
	}

	/** Waits until the activity asked for another one. */
	private static void waitForNext(final Activity from) throws Exception {
		waitFor("the next screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Peeking does not consume the started intent, so next() or getNextStartedActivity
				// can still read it afterwards.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
	}

	@Test
	public void loginChecksTheFieldsFirst() throws Exception {
		LoginScreen login = start(LoginScreen.class, new Intent());
		View button = login.findViewById(R.id.loginBtn);
		// The checks run in this order. With both fields empty there is a combined message. With
		// only the password filled in, the username message shows. With a username and an empty
		// password, the password message shows.
		assertEquals(login.getString(R.string.pleaseEnterUserNameAndPassword), tap(button));
		type(login, R.id.passwordEditText, "secret1");
		assertEquals(login.getString(R.string.pleaseProvideUsername), tap(button));
		type(login, R.id.userNameEditText, "someone@mail.example");
		type(login, R.id.passwordEditText, "");
		assertEquals(login.getString(R.string.pleaseProvidePassword), tap(button));
	}

	@Test
	public void loginShowsEachRefusalOfTheServer() throws Exception {
		String email = newAccount()[0];
		LoginScreen login = start(LoginScreen.class, new Intent());
		// The server refuses in three ways: a wrong password for an existing account, an unknown
		// e-mail, and a blocked account. After none of them is another screen started.
		assertEquals(login.getString(R.string.wrongUsernamePassword), loginPopup(login, email, "wrong"));
		assertEquals(login.getString(R.string.accountNotPresent), loginPopup(login, "nobody@mail.example", "secret1"));
		assertEquals(login.getString(R.string.blocked), loginPopup(login, "blocked@tenders.example", "blocked1234"));
		assertEquals(null, shadowOf(login).peekNextStartedActivity());
	}

	private static void close(ActivityController<?> screen) {
		try {
			// A RuntimeException is ignored so that closing a screen a test has already stopped
			// cannot hide that test's own result.
			screen.pause().stop().destroy();
		} catch (RuntimeException ignored) {
			// already stopped
		}
	}

	/** Types the SMS code, activates, and taps the success popup's OK: the login screen logs in by itself. */
	private static void activateAndLogIn(ActivityController<LoginScreen> login, ActivationAccountScreen activation,
			String mobile) throws Exception {
		// The login screen is stopped while the activation screen is in front, as it would be on
		// the back stack. It is resumed only after the success popup has finished the activation
		// screen, and that resume is where the test expects SubscriptionActivity to be started.
		login.pause().stop();
		type(activation, R.id.activationCodeEditText, smsCode(mobile));
		activation.findViewById(R.id.activationAccountScreenActivateBtn).performClick();
		dialog(SuccessPopup.class).findViewById(R.id.successPopupokBtn).performClick();
		assertTrue(activation.isFinishing());
		login.restart().resume();
		waitForNext(login.get());
		assertEquals(SubscriptionActivity.class.getName(),
				shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Signs an account up through the service, leaving it not activated; returns its e-mail. */
	private static String notActivated(String mobile) throws Exception {
		String email = "late" + mobile + "@mail.example";
		// SignUp is called directly with name and value pairs. No activation follows, so the
		// account exists but a login with it gets the activation warning.
		ClientConnection.getInstance().call("SignUp", "strFirstName", "Omar", "strLastName", "Saleh", "strEmail", email,
				"strCountryCode", "966", "strMobileNo", mobile, "strPassword", "secret1", "strImei", "other", "strLanguage", "1",
				"strDeviceId", "");
		return email;
	}

	@Test
	public void notActivatedLoginLeadsToActivation() throws Exception {
		String mobile = mobile();
		String email = notActivated(mobile);
		ActivityController<LoginScreen> login = Robolectric.buildActivity(LoginScreen.class).setup();
		try {
			// For an account that is not activated, the popup shows the activation warning and the
			// login screen then opens ActivationAccountScreen.
			assertEquals(login.get().getString(R.string.activationWarning), loginPopup(login.get(), email, "secret1"));
			activateAndLogIn(login, next(login.get(), ActivationAccountScreen.class), mobile);
		} finally {
			close(login);
		}
	}

	@Test
	public void activationGoesOnWhenThePhoneTurnsWhileItIsSent() throws Exception {
		String mobile = mobile();
		LoginScreen login = start(LoginScreen.class, new Intent());
		loginPopup(login, notActivated(mobile), "secret1");
		ActivityController<ActivationAccountScreen> activation = Robolectric.buildActivity(ActivationAccountScreen.class,
				shadowOf(login).getNextStartedActivity()).setup();
		try {
			type(activation.get(), R.id.activationCodeEditText, smsCode(mobile));
			// the server answers only once the screen has been made anew
			synchronized (BackendServer.start().store()) {
				// The first tap and the recreation both happen while the test holds the store's
				// monitor. The tap on the recreated screen must then still reach the success
				// popup.
				activation.get().findViewById(R.id.activationAccountScreenActivateBtn).performClick();
				activation.recreate();
			}
			activation.get().findViewById(R.id.activationAccountScreenActivateBtn).performClick();
			dialog(SuccessPopup.class);
		} finally {
			close(activation);
		}
	}

	@Test
	public void signUpChecksEachFieldInOrder() throws Exception {
		SignupScreen signup = start(SignupScreen.class, new Intent());
		View button = signup.findViewById(R.id.signUpBtn);
		assertEquals(signup.getString(R.string.pleaseEnterFirstName), tap(button));
		type(signup, R.id.editTextFirstName, "Sara");
		assertEquals(signup.getString(R.string.pleaseEnterLastName), tap(button));
		type(signup, R.id.editTextLastName, "Ali");
		assertEquals(signup.getString(R.string.pleaseEnterEmail), tap(button));
		type(signup, R.id.editTextEmail, "sara");
		assertEquals(signup.getString(R.string.pleaseEnterPassword), tap(button));
		type(signup, R.id.editTextPassword, "secret1");
		assertEquals(signup.getString(R.string.confirmPasswordCanNotLeft), tap(button));
		type(signup, R.id.editTextConfirmPassWord, "secret2");
		// The country code is checked only after both password fields are filled, even though the
		// passwords differ.
		assertEquals(signup.getString(R.string.pleaseEnterCountryCode), tap(button));
		pickCountry(signup, R.id.editTextCountryCode, "966");
		assertEquals(signup.getString(R.string.pleaseEnterMobileNo), tap(button));
		type(signup, R.id.editTextMobileNumber, "12");
		// The mobile number "12" is accepted at this point, which shows that the password match is
		// checked before the e-mail and mobile formats. "sara" is rejected only once the passwords
		// match, "12" only once the e-mail is valid, and the terms checkbox comes last.
		assertEquals("Password do not match", tap(button));
		type(signup, R.id.editTextConfirmPassWord, "secret1");
		assertEquals(signup.getString(R.string.pleaseEnterCorrectEmail), tap(button));
		type(signup, R.id.editTextEmail, "sara@mail.example");
		assertEquals(signup.getString(R.string.pleaseEnterCorrectMobileNumber), tap(button));
		type(signup, R.id.editTextMobileNumber, "501234567");
		assertEquals(signup.getString(R.string.please_accept), tap(button));
	}

	/** Signs up through the login screen's link, up to ActivationAccountScreen, which it returns. */
	private ActivationAccountScreen signUp(LoginScreen login, String mobile) throws Exception {
		login.findViewById(R.id.signUPTextBtn).performClick();
		SignupScreen signup = next(login, SignupScreen.class);
		type(signup, R.id.editTextFirstName, "Sara");
		type(signup, R.id.editTextLastName, "Ali");
		type(signup, R.id.editTextEmail, "new" + mobile + "@mail.example");
		type(signup, R.id.editTextPassword, "secret1");
		type(signup, R.id.editTextConfirmPassWord, "secret1");
		pickCountry(signup, R.id.editTextCountryCode, "966");
		type(signup, R.id.editTextMobileNumber, mobile);
		// This ticks the terms box; without it sign-up stops at the please_accept message.
		signup.findViewById(R.id.term_chk).performClick();
		signup.findViewById(R.id.signUpBtn).performClick();
		waitForNext(signup);
		ActivateAccountScreen activate = next(signup, ActivateAccountScreen.class);
		// The test waits until the sign-up reply has stored the user's mobile number in
		// ReferenceWrapper, so that Continue runs with the user's details present.
		waitFor("the user's details", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !ReferenceWrapper.getInstance(app).getCurrentMobileNumber().isEmpty();
			}
		});
		activate.findViewById(R.id.activateScreenContinueBtn).performClick();
		return next(activate, ActivationAccountScreen.class);
	}

	@Test
	public void signUpActivateAndLogInByItself() throws Exception {
		String mobile = mobile();
		ActivityController<LoginScreen> login = Robolectric.buildActivity(LoginScreen.class).setup();
		try {
			activateAndLogIn(login, signUp(login.get(), mobile), mobile);
		} finally {
			close(login);
		}
	}

	@Test
	public void wrongCodeThenResendToAnEditedNumber() throws Exception {
		String mobile = mobile();
		LoginScreen login = start(LoginScreen.class, new Intent());
		ActivationAccountScreen activation = signUp(login, mobile);
		// The code typed is one that surely differs from the real one: "0000", or "1111" if the
		// real code happens to be "0000".
		type(activation, R.id.activationCodeEditText, "0000".equals(smsCode(mobile)) ? "1111" : "0000");
		assertEquals("Activation code not correct", tap(activation.findViewById(R.id.activationAccountScreenActivateBtn)));

		activation.findViewById(R.id.activationAccountScreenResendBtn).performClick();
		MobileNoVerificationPopup popup = dialog(MobileNoVerificationPopup.class);
		// The resend popup opens filled with the dialling code and mobile number used at sign-up.
		assertEquals("966", popup.getCountryCodeFromVerificationDialog());
		assertEquals(mobile, popup.getMobileNumberFromVerificationDialog());
		String newMobile = mobile();
		((TextView) popup.findViewById(R.id.mobileVerificationPopupMobileNoText)).setText(newMobile);
		// After the edited number is confirmed, the code is sent to it, and only that number's
		// code activates the account.
		assertEquals("New Mobile Number Updated and Code Sent", tap(popup.findViewById(R.id.mobileVerificationOkBtn)));
		type(activation, R.id.activationCodeEditText, smsCode(newMobile));
		activation.findViewById(R.id.activationAccountScreenActivateBtn).performClick();
		dialog(SuccessPopup.class);
	}

	@Test
	public void forgotPasswordBySmsAndByEmail() throws Exception {
		String[] user = newAccount();
		LoginScreen login = start(LoginScreen.class, new Intent());
		login.findViewById(R.id.forgotPasswordTextView).performClick();
		ForgotPasswordScreen forgot = next(login, ForgotPasswordScreen.class);
		View send = forgot.findViewById(R.id.forgotScreenSendBtn);
		assertEquals(forgot.getString(R.string.pleaseEnterYourMobileNumber), tap(send));
		// The number's format is checked before the country code, so "12" is rejected while no
		// country has been picked.
		type(forgot, R.id.forgotPasswordEditTextMobile, "12");
		assertEquals(forgot.getString(R.string.pleaseEnterCorrectMobileNumber), tap(send));
		pickCountry(forgot, R.id.forgotPasswordEditTextCountryCode, "966");
		type(forgot, R.id.forgotPasswordEditTextMobile, user[1]);
		assertEquals(forgot.getString(R.string.passwordSent), tap(send));
		String last = BackendServer.outbox().get(BackendServer.outbox().size() - 1);
		// The last message sent should go to the dialling code plus the number, and its text
		// should end with the account's password, "secret1".
		assertTrue(last, last.contains("966" + user[1]) && last.endsWith("secret1"));

		// The e-mail tab repeats the same checks for an e-mail: empty, malformed, unknown account,
		// then a known account.
		forgot.findViewById(R.id.forgotPasswordEmailTab).performClick();
		assertEquals(forgot.getString(R.string.pleaseEnterYourEmailNumber), tap(send));
		type(forgot, R.id.forgotPasswordEditTextEmail, "user.mail.example");
		assertEquals(forgot.getString(R.string.pleaseEnterCorrectEmail), tap(send));
		type(forgot, R.id.forgotPasswordEditTextEmail, "nobody@mail.example");
		assertEquals(forgot.getString(R.string.accountNotPresent), tap(send));
		type(forgot, R.id.forgotPasswordEditTextEmail, user[0]);
		assertEquals(forgot.getString(R.string.passwordSent), tap(send));
	}
}
