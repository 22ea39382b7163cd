/*
 * Tests the profile area of the main screen: the profile view, its edit screen, password and
 * mobile number changes, contact us and the Plus tab. Each test first creates and logs in a new
 * account through logInNew, keeping its credentials in account and the main screen in screen. The
 * helpers menu, shown, see, toastOf and alert then drive the overflow menu and read fragments,
 * toasts and dialogs. Some tests recreate the activity while a call is running, either holding the
 * backend store's lock or right after a tap, and then check through handedOver or answered that
 * the call survives.
 */
package com.peldelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelix.fragments.ChangeMobileNumberFragment;
import com.peldelix.fragments.ChangePasswordFragment;
import com.peldelix.fragments.ContactUsFragment;
import com.peldelix.fragments.EditProfileFragment;
import com.peldelix.fragments.MyProfileFragment;
import com.peldelix.fragments.PlusFragment;
import com.peldelix.network.ChangeMobileNumberCall;
import com.peldelix.network.ClientConnection;
import com.peldelix.network.EditProfileCall;
import com.peldelix.network.MyProfileCall;
import com.peldelix.popups.CountryListPopupEditProfile;
import com.peldelix.util.ReferenceWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of sections 10 and 11: the profile, its edit, password and mobile changes, contact us and Plus.
 */
public class ProfileJobsTest extends AppTest {

	/**
	 * Holds the email at index 0 and the mobile number at index 1, as newAccount returns them; set
	 * by logInNew and read by the checks.
	 */
	private String[] account;
	/**
	 * The logged-in main screen; every helper below works through it, so logInNew must run first.
	 */
	private SubscriptionActivity screen;

	/**
	 * Each test calls this first, so each works on a fresh account and never shares one with
	 * another test.
	 */
	private void logInNew() throws Exception {
		account = newAccount();
		screen = loggedIn(account);
	}

	/** Taps an entry of the overflow menu. */
	private void menu(int id) {
		// The overflow button opens a popup; the entry with this id is tapped in the newest popup
		// window.
		screen.findViewById(R.id.headerOverFlow).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** Waits until the main screen shows a fragment of this class, and returns its view. */
	private View shown(Class<? extends Fragment> type) throws Exception {
		// Narrows the shared shown helper to this test's screen and returns the fragment's view
		// rather than the fragment.
		return shown(screen, type).getView();
	}

	/** Waits until the view shows this text (its screen's answer has come). */
	private static void see(final View root, final int id, final String expected) throws Exception {
		// Polls because the screens fill their fields after the server answers; the expected text
		// doubles as the wait's description.
		waitFor(expected, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(text(root, id));
			}
		});
	}

	/**
	 * Sets the text straight on the view, without key events.
	 */
	private static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** Taps the button and returns the toast it gives. */
	private static String toastOf(View button) throws Exception {
		// Clearing the toasts first keeps a toast from an earlier action from being read as this
		// click's answer.
		ShadowToast.reset();
		button.performClick();
		return toast();
	}

	/** The message of the alert dialog that shows next. */
	private static String alert() throws Exception {
		// Server answers such as a wrong password come back as an AlertDialog after the call
		// returns, so this waits until one is the newest and showing.
		waitFor("a dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Dismissing it before reading keeps a later alert() from matching this dialog, since the
		// wait checks isShowing.
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	/** The profile screen, once the profile has come. */
	private View profile() throws Exception {
		menu(R.id.profileContainer);
		View profile = shown(MyProfileFragment.class);
		// Waiting for the account's own email shows that the server's profile has reached the
		// screen.
		see(profile, R.id.tv_email, account[0]);
		return profile;
	}

	@Test
	public void myProfileShowsTheServerProfile() throws Exception {
		logInNew();
		View profile = profile();
		assertEquals("Sara Ali", text(profile, R.id.tv_userName));
		// The mobile number shows as country code, a space, then the number; a new account's code
		// is 966.
		assertEquals("966 " + account[1], text(profile, R.id.tv_mobileNumber));

		// the phone turns while the profile comes: it is handed over before the screen is made anew
		synchronized (BackendServer.start().store()) {
			menu(R.id.profileContainer);
			shown(MyProfileFragment.class);
			screen.recreate();
		}
		handedOver(MyProfileCall.class);
	}

	/** Opens a list of the edit screen and waits until it shows its rows. */
	private ListView openList(View edit, int field) throws Exception {
		edit.findViewById(field).performClick();
		// The popup loads its rows from the server, so the wait needs a showing
		// CountryListPopupEditProfile with at least one row.
		waitFor("the list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog popup = ShadowDialog.getLatestDialog();
				return popup instanceof CountryListPopupEditProfile && popup.isShowing()
						&& ((ListView) popup.findViewById(R.id.countryNameListView)).getChildCount() > 0;
			}
		});
		return ShadowDialog.getLatestDialog().findViewById(R.id.countryNameListView);
	}

	/** Ticks a row of a country or city list, scrolls it off and taps OK. */
	private void pick(View edit, int field, int row) throws Exception {
		ListView list = openList(edit, field);
		// Ticking the row's checkbox and then idling lets the list record the choice before it
		// scrolls.
		list.getChildAt(row).findViewById(R.id.countryListCheckBox).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The ticked row is scrolled out of sight before OK, so the choice must hold even when its
		// row view is off screen.
		scrollToEnd(list);
		ShadowDialog.getLatestDialog().findViewById(R.id.countryNameOkBtn).performClick();
	}

	@Test
	public void editProfileChecksSavesAndReadsBack() throws Exception {
		logInNew();
		profile().findViewById(R.id.tv_editProfile).performClick();
		final View edit = shown(EditProfileFragment.class);
		// The test takes the end of the activity's progress dialog as the sign that the countries
		// have loaded.
		waitFor("the countries", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !screen.progressBarDialog.isShowing();
			}
		});
		// Saving with the required fields still empty gives the fill-all toast.
		assertEquals("Please fill all the fields", toastOf(edit.findViewById(R.id.btn_save)));

		// Row 1 of the country list is expected to be the United Arab Emirates, and row 0 of the
		// city list then opened to be Dubai.
		pick(edit, R.id.editTextCountry, 1);
		assertEquals("United Arab Emirates", text(edit, R.id.editTextCountry));
		pick(edit, R.id.editTextCity, 0);
		assertEquals("Dubai", text(edit, R.id.editTextCity));
		// The nationality list is filtered by typing into its search box, and the tap picks the
		// one row left.
		ListView nationalities = openList(edit, R.id.editTextNationality);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.countryNameSearchEditText)).setText("Emirati");
		tap(nationalities, 0); // the one row the search leaves
		assertEquals("Emirati", text(edit, R.id.editTextNationality));
		// Female is stored as intGender 2, as the server read below checks.
		edit.findViewById(R.id.rb_female).performClick();
		type(edit, R.id.editTextJobTitle, "Site engineer");
		type(edit, R.id.editTextCompanyName, "Gulf Works");

		// the camera's permission request is interrupted: the answer has no entries
		edit.findViewById(R.id.rl_editPicture).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowToast.reset();
		// Answers the last permission request with empty arrays, as the platform does when a
		// request is interrupted; the app must treat this as a refusal and toast.
		screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, new String[0], new int[0]);
		assertEquals("Please accept permissions due to security reasons", toast());

		// a photo from the gallery
		Uri photo = Uri.parse("content://com.example.gallery/photos/7");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// An 8 by 8 bitmap compressed at quality 90 gives real JPEG bytes for the stream.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
		// This time the dialog's negative button picks the gallery, which starts an ACTION_PICK
		// for a result.
		edit.findViewById(R.id.rl_editPicture).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Hands the registered URI back as the picked item with RESULT_OK.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));

		// An address with no at sign must fail the email check on the device.
		type(edit, R.id.editTextEmail, "sara.example");
		assertEquals(app.getString(R.string.pleaseEnterCorrectEmail), toastOf(edit.findViewById(R.id.btn_save)));
		// A changed email built from the account's own one, so the test knows what to expect.
		String email = "new" + account[0];
		type(edit, R.id.editTextEmail, email);
		assertEquals("Your profile has been updated", toastOf(edit.findViewById(R.id.btn_save)));

		// A successful save returns to the profile; the wait for the new email comes before the
		// other fields are compared.
		View profile = shown(MyProfileFragment.class);
		see(profile, R.id.tv_email, email);
		assertEquals("Dubai, United Arab Emirates", text(profile, R.id.tv_cityCountry));
		assertEquals("Emirati", text(profile, R.id.tv_nationality));
		assertEquals("Gulf Works", text(profile, R.id.tv_companyName));
		assertEquals("Site engineer", text(profile, R.id.tv_jobTitle));
		// The stored token and pass key let the test read the profile from the server directly,
		// not from the screen.
		ReferenceWrapper wrapper = ReferenceWrapper.getInstance(app);
		JSONObject saved = new JSONObject(ClientConnection.getInstance().call("GetMyProfile",
				"strToken", wrapper.getTokenId(), "strPassKey", wrapper.getPasskey()));
		assertEquals(2, saved.getInt("intGender"));
		// The picture is stored as a base64 data URI of the JPEG picked above.
		assertTrue(saved.getString("strImageUrl").startsWith("data:image/jpeg;base64,"));

		// the phone turns while a save runs: the save is kept
		profile.findViewById(R.id.tv_editProfile).performClick();
		View again = shown(EditProfileFragment.class);
		settled(again);
		type(again, R.id.editTextCompanyName, "Gulf Works Co");
		again.findViewById(R.id.btn_save).performClick();
		// Recreated right after the save tap with no lock held, so the call may be running or
		// done; answered checks it completes, then the server is read for the new name.
		screen.recreate();
		answered(EditProfileCall.class);
		assertEquals("Gulf Works Co", new JSONObject(ClientConnection.getInstance().call("GetMyProfile",
				"strToken", wrapper.getTokenId(), "strPassKey", wrapper.getPasskey())).getString("strCompanyName"));
	}

	@Test
	public void changePasswordChecksAndTheNewOneLogsIn() throws Exception {
		logInNew();
		profile().findViewById(R.id.rl_changePassword).performClick();
		View change = shown(ChangePasswordFragment.class);
		View save = change.findViewById(R.id.saveBtn);
		// An empty form is refused on the device before any call.
		assertEquals(app.getString(R.string.pleaseFillAllFields), toastOf(save));
		type(change, R.id.editTextOldPassword, "wrong1");
		type(change, R.id.editTextPassword, "secret2");
		type(change, R.id.editTextConfirmPassWord, "secret3");
		// Differing new and confirm passwords are caught on the device, before the current
		// password is ever checked.
		assertEquals(app.getString(R.string.passwordDoNotMatch), toastOf(save));
		type(change, R.id.editTextConfirmPassWord, "secret2");
		// With the fields consistent the call goes out, and the wrong current password comes back
		// from the server as an alert.
		save.performClick();
		assertEquals("The current password is not correct", alert());
		type(change, R.id.editTextOldPassword, "secret1");
		save.performClick();
		assertEquals("Your password has been changed", alert());

		// Logging in with the new password shows the server stored it.
		logIn(account[0], "secret2");
	}

	@Test
	public void changeMobileNumberChecksAndStoresIt() throws Exception {
		logInNew();
		profile().findViewById(R.id.rl_changeMobileNumber).performClick();
		View change = shown(ChangeMobileNumberFragment.class);
		View button = change.findViewById(R.id.btn_changeMobiltNumber);
		// The field starts out holding the account's current number.
		assertEquals(account[1], text(change, R.id.editTextMobileNumber));
		type(change, R.id.editTextMobileNumber, "");
		assertEquals(app.getString(R.string.pleaseFillAllFields), toastOf(button));
		// A letter among the digits must fail the mobile number check.
		type(change, R.id.editTextMobileNumber, "12a45");
		assertEquals(app.getString(R.string.pleaseEnterCorrectMobileNumber), toastOf(button));
		// A second new account's number is already registered, so the server refuses it.
		String mobile = newAccount()[1];
		type(change, R.id.editTextMobileNumber, mobile);
		button.performClick();
		assertEquals("This mobile number is already registered", alert());
		// Inserting a 0 after the first three characters makes a number the test expects to be
		// free; for example, 5551234 becomes 55501234.
		mobile = mobile.substring(0, 3) + "0" + mobile.substring(3);
		type(change, R.id.editTextMobileNumber, mobile);
		// The country code changes too, so the profile should then show 971 before the number.
		type(change, R.id.editTextCountryCode, "971");
		button.performClick();
		assertEquals("Your mobile number has been changed", alert());

		// Going back from the change screen must land on the profile, showing the new code and
		// number.
		screen.findViewById(R.id.drawerBackButton).performClick();
		see(shown(MyProfileFragment.class), R.id.tv_mobileNumber, "971 " + mobile);

		// the phone turns while a change runs: the change is kept
		profile().findViewById(R.id.rl_changeMobileNumber).performClick();
		change = shown(ChangeMobileNumberFragment.class);
		// Replaces the fourth character with 1 and keeps the length; for example, 55501234 becomes
		// 55511234.
		mobile = mobile.substring(0, 3) + "1" + mobile.substring(4);
		type(change, R.id.editTextMobileNumber, mobile);
		change.findViewById(R.id.btn_changeMobiltNumber).performClick();
		screen.recreate();
		answered(ChangeMobileNumberCall.class);
		// The stored number is read back through the service helper, not the screen.
		assertEquals(mobile, new JSONObject(service(app, "GetMyProfile")).getString("strMobileNumber"));
	}

	@Test
	public void contactUsShowsTheDetailsAndSendsASuggestion() throws Exception {
		logInNew();
		menu(R.id.contactUsLayout);
		View contact = shown(ContactUsFragment.class);
		// The email shows once the contact details come from the server; the phone and fax lines
		// are prefixed with the app's own labels.
		see(contact, R.id.tv_emailAddress, "support@tenders.example");
		assertEquals(app.getString(R.string.phone) + " : +966 50 000 1234", text(contact, R.id.tv_phoneNumber));
		assertEquals(app.getString(R.string.fax) + " : +966 11 000 1235", text(contact, R.id.tv_fax));
		View send = contact.findViewById(R.id.btn_sendMessage);
		// An empty suggestion is refused with a toast.
		assertEquals(app.getString(R.string.pleaseEnterSuggestion), toastOf(send));
		type(contact, R.id.et_messageToSend, "Please add tenders from Oman");
		assertEquals(app.getString(R.string.thankYouForContact), toastOf(send));
		// After a successful send, the message box is cleared.
		assertEquals("", text(contact, R.id.et_messageToSend));
	}

	@Test
	public void plusTabShowsTheProjectsAndOpensOne() throws Exception {
		logInNew();
		// Waits for the header counter to read 3 for the new account, then checks that it is
		// visible.
		see(screen.getWindow().getDecorView(), R.id.notificationTextView, "3");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.notificationTextView).getVisibility());
		screen.findViewById(R.id.plus_layout).performClick();
		View plus = shown(PlusFragment.class);
		// The user id ends the project link checked at the end of the test.
		String userId = String.valueOf(ReferenceWrapper.getInstance(app).getCurrentUserId());
		// The web view loads the portal's login page for this user.
		assertTrue(shadowOf((WebView) plus.findViewById(R.id.webView)).getLastLoadedUrl()
				.startsWith("https://plus.service-portal.example/home/AppLogin?UserId="));
		final RecyclerView projects = plus.findViewById(R.id.projectList);
		// Projects arrive from the server after the tab opens, so this waits for the first row.
		waitFor("the projects", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return projects.getChildCount() > 0;
			}
		});
		assertEquals("Villa renovation in Al Nakheel", text(projects.getChildAt(0), R.id.txt_title));
		assertTrue(plus.findViewById(R.id.webView).getMeasuredHeight() > 0); // the portal page shows below the projects
		assertEquals("REQ # 1001", text(projects.getChildAt(0), R.id.txt_order));
		projects.getChildAt(0).findViewById(R.id.rl).performClick();
		// Tapping a project opens the browser on a link holding the project id and the user id.
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://plus.service-portal.example/home/Project?id=1&UserId=" + userId, browser.getDataString());
	}
}
