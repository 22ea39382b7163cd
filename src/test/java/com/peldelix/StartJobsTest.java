/*
 * Drives the login, splash and main screens under Robolectric against a local backend, checking
 * three start-up behaviours: a remembered login that survives a simulated process restart, logging
 * out through the overflow menu, and changing the content language from the spinner. AppTest
 * helpers open screens, wait on background work and read toasts. restart clears two static
 * singletons by reflection, so the next screen rebuilds them from the stored preferences.
 */
package com.peldelix;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldelix.response.ContentLanguage;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.util.ReferenceWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 6 and 7 of issue 8: a remembered user's restart, log out, and the content language.
 */
public class StartJobsTest extends AppTest {

	/**
	 * Reads the resource id that the view's left compound drawable (index 0) was created from, so
	 * the view must have a left drawable set from a resource.
	 */
	private static int icon(TextView view) {
		return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	/** The process ends: the app's singletons go, its stored preferences stay. */
	private static void restart() throws Exception {
		// Setting each static field to null makes the next getInstance build a fresh object, while
		// the preference file is kept. The field name differs per class, so the ternary picks
		// "instance" for ReferenceWrapper and "sharePref" for SharedPreferenceWriter.
		for (Class<?> type : new Class<?>[] {SharedPreferenceWriter.class, ReferenceWrapper.class}) {
			Field f = type.getDeclaredField(type == ReferenceWrapper.class ? "instance" : "sharePref");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void rememberedUserGoesStraightToTheMainScreenAfterARestart() throws Exception {
		String email = newAccount()[0];
		final LoginScreen login = start(LoginScreen.class, new Intent());
		TextView remember = (TextView) login.findViewById(R.id.rememberMeTextView);
		remember.performClick();
		// Three clicks toggle checked, unchecked, checked. The third state is then read from a
		// newly started login screen, which shows the choice was stored and not only drawn on this
		// view.
		assertEquals(R.drawable.login_checked, icon(remember));
		remember.performClick();
		assertEquals(R.drawable.login_unchecked, icon(remember));
		remember.performClick();
		assertEquals(R.drawable.login_checked, icon((TextView) start(LoginScreen.class, new Intent()).findViewById(R.id.rememberMeTextView)));
		SubscriptionActivity main = logIn(email, "secret1");
		// A non-empty token shows the login stored a session that the restart below can reuse.
		assertFalse(ReferenceWrapper.getInstance(app).getTokenId().isEmpty());
		main.finish();

		restart();
		// The server copy of the language is set to "2" before the splash runs, so the final
		// assertion that it reads "1" shows the splash start-up wrote the language back.
		Store.User user = BackendServer.start().store().userByLogin(email);
		user.appLanguage = "2";
		final SplashScreen splash = start(SplashScreen.class, new Intent());
		// The splash finishes only once it has chosen where to go. next then checks that it went
		// straight to the main screen and skipped login.
		waitFor("the splash screen to move on", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		next(splash, SubscriptionActivity.class);
		assertEquals("1", user.appLanguage);
	}

	@Test
	public void logOutThenTheOldTokenLeadsToLogin() throws Exception {
		final SubscriptionActivity main = loggedIn();
		main.findViewById(R.id.headerOverFlow).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.logoutLayout).performClick();
		waitFor("the login screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.isFinishing();
			}
		});
		next(main, LoginScreen.class);
		assertFalse(ReferenceWrapper.getInstance(app).isLogedIn());

		// a notification tap opens the main screen again with the old session
		ShadowToast.reset();
		final SubscriptionActivity again = start(SubscriptionActivity.class, new Intent());
		assertEquals("Invalid user token, please log in again", toast());
		next(again, LoginScreen.class);
		// Sleeping and then idling the main looper lets those late answers arrive; the null check
		// shows none of them started a second login screen.
		Thread.sleep(1500); // the other start-up calls answer -4 too
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void pickingALanguageUpdatesItAndRecreatesTheScreen() throws Exception {
		final SubscriptionActivity main = loggedIn();
		final Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
		waitFor("the languages", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return spinner.getAdapter() != null;
			}
		});
		// The search starts at position 1, so 0 means not found and the assertion below rejects
		// it. If several rows have language id 3, the last match is kept.
		int turkish = 0;
		for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
			if (((ContentLanguage) spinner.getAdapter().getItem(i)).getIntLanguageId() == 3) {
				turkish = i;
			}
		}
		assertTrue(turkish > 0);
		spinner.setSelection(turkish);
		// The language change recreates the activity, so the old instance's isDestroyed is the
		// signal. After that, both the local preference and the server record must hold 3.
		waitFor("the screen to be recreated", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.isDestroyed();
			}
		});
		assertEquals("3", ReferenceWrapper.getInstance(app).getLangId());
		String email = ReferenceWrapper.getInstance(app).getCurrentEmail();
		assertEquals(3, BackendServer.start().store().userByLogin(email).languageId);
	}
}
