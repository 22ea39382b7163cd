package com.peldelix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldelix.network.ClientConnection;
import com.peldelix.network.ClientConnection;
import com.peldelix.popups.ManageSusbscriptionPopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.util.ReferenceWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs, the app's singletons start afresh, and the
 * helpers wait for the answers the screens get from their network threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
	private final Set<Thread> threadsBefore = new HashSet<Thread>();

	@Before
	public void startApp() throws Exception {
		BackendServer.start();
		threadsBefore.addAll(Thread.getAllStackTraces().keySet());
		reset(SharedPreferenceWriter.class, "sharePref");
		reset(ReferenceWrapper.class, "instance");
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
	}

	@After
	public void stopScreens() throws Exception {
		// The app's network threads that the test started answer its own screens, not the next test's.
		waitFor("the app's threads to end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Thread thread : Thread.getAllStackTraces().keySet()) {
					if (!threadsBefore.contains(thread) && thread.getClass().getName().startsWith("com.peldelix.")) {
						return false;
					}
				}
				return true;
			}
		});
		// A network answer that comes after the test must not reach a torn-down application.
		Thread.setDefaultUncaughtExceptionHandler(null);
		for (ActivityController<?> controller : controllers) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already finished by the app
			}
		}
	}

	private static void reset(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Starts an activity as the system would, up to resumed. */
	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	/** Starts the activity that {@code from} asked for last, and checks its class. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " but got " + intent);
		}
		return start(type, intent);
	}

	/**
	 * Waits, without running the main looper, until the app's network calls have handed their
	 * answers over: what they posted has not run yet. A test that holds the server's store while a
	 * call starts gets the answer in between, e.g. after a turn of the phone was asked for and before
	 * the screen is made anew.
	 */
	protected static void handedOver() throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.peldelix.network.")) {
				thread.join(15000);
			}
		}
	}

	/** Waits until the network calls have handed their answers over, then until this call's has run. */
	protected static void handedOver(Class<? extends Thread> call) throws Exception {
		handedOver();
		answered(call);
	}

	/** Taps the list's row, and turns the phone while the answer of the call that the tap starts comes. */
	protected static void tapAndTurn(Activity screen, ListView list, int row, Class<? extends Thread> call) throws Exception {
		synchronized (BackendServer.start().store()) {
			tap(list, row);
			screen.recreate();
		}
		handedOver(call);
	}

	/**
	 * Leaves the screen, by Back or, when a view is given, by its click, and runs what that posts. A
	 * test that holds the server's store meanwhile gets a call's answer after the screen has gone.
	 */
	protected static void leave(Activity screen, View by) {
		shadowOf(Looper.getMainLooper()).idle();
		if (by == null) {
			screen.onBackPressed();
		} else {
			by.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pauses and resumes a screen the test started, as leaving the app for a moment and coming back does. */
	protected void pauseAndResume(Activity screen) {
		for (ActivityController<?> controller : controllers) {
			if (controller.get() == screen) {
				controller.pause().stop().restart().start().resume();
			}
		}
	}

	/**
	 * Waits until the threads of this network call have ended and what they posted has run; fails
	 * if the app's crash handler restarted the main screen meanwhile.
	 */
	protected static void answered(final Class<? extends Thread> call) throws Exception {
		waitFor(call.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Thread thread : Thread.getAllStackTraces().keySet()) {
					if (call.isInstance(thread)) {
						return false;
					}
				}
				return true;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			assertFalse("the app crashed", started.hasExtra("crash"));
		}
	}

	/** Mobile numbers of the accounts the tests make; one per account. */
	private static final AtomicLong MOBILES = new AtomicLong(500000000L + System.currentTimeMillis() % 90000000L);

	/**
	 * Signs a new account up and activates it with the code from the server's SMS log, through the
	 * service the app talks to. Returns its e-mail and mobile number; the password is "secret1".
	 */
	protected static String[] newAccount() throws Exception {
		String mobile = String.valueOf(MOBILES.incrementAndGet());
		String email = "user" + mobile + "@mail.example";
		String json = ClientConnection.getInstance().call("SignUp", "strFirstName", "Sara", "strLastName", "Ali",
				"strEmail", email, "strCountryCode", "966", "strMobileNo", mobile, "strPassword", "secret1",
				"strImei", "test", "strLanguage", "1", "strDeviceId", "");
		String userId = String.valueOf(ClientConnection.getResult(json));
		ClientConnection.getInstance().call("ActivateAccount", "intUserId", userId, "strActivationCode", smsCode(mobile));
		return new String[] {email, mobile};
	}

	/** The last code the server sent by SMS to this mobile number. */
	protected static String smsCode(String mobile) {
		String code = null;
		for (String line : BackendServer.outbox()) {
			Matcher m = Pattern.compile("(\\d{4})$").matcher(line);
			if (line.contains(mobile) && m.find()) {
				code = m.group(1);
			}
		}
		return code;
	}

	/** Logs in through the login screen, and returns the main screen it opens. */
	protected SubscriptionActivity logIn(String user, String password) throws Exception {
		final LoginScreen login = start(LoginScreen.class, new Intent());
		((TextView) login.findViewById(R.id.userNameEditText)).setText(user);
		((TextView) login.findViewById(R.id.passwordEditText)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		waitFor("the main screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return login.isFinishing();
			}
		});
		while (shadowOf(login).peekNextStartedActivity().hasExtra("crash")) {
			shadowOf(login).getNextStartedActivity(); // the crash handler's start, not the login screen's
		}
		return next(login, SubscriptionActivity.class);
	}

	/** A new account, logged in: its main screen. */
	protected SubscriptionActivity loggedIn() throws Exception {
		return loggedIn(newAccount());
	}

	/**
	 * Logs a new account in, and waits for the manage-subscription popup that a new account gets: shown
	 * later, it would stand in the way of the dialogs a test opens.
	 */
	protected SubscriptionActivity loggedIn(String[] account) throws Exception {
		SubscriptionActivity main = logIn(account[0], "secret1");
		dialog(ManageSusbscriptionPopup.class);
		return main;
	}

	/**
	 * Runs the main looper, its clock going on with the real one, until the condition holds (network
	 * answers come from other threads).
	 */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the main screen's container shows a fragment of this class, with its view; returns it. */
	protected static <T extends Fragment> T shown(final SubscriptionActivity main, final Class<T> type) throws Exception {
		waitFor(type.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
				return type.isInstance(f) && f.getView() != null;
			}
		});
		return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
	}

	/** The last dialog of this class that shows, waiting for it. */
	protected static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
		final Dialog[] found = new Dialog[1];
		waitFor(type.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (type.isInstance(d) && d.isShowing()) {
						found[0] = d;
					}
				}
				return found[0] != null;
			}
		});
		return type.cast(found[0]);
	}

	/** Taps a row of a list. */
	protected static void tap(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
	}

	/**
	 * Makes a list of a pick popup (in a LinearLayout) one row high and scrolls it to its end, as a
	 * small screen shows a long list: the rows above leave the screen, and their views are reused
	 * for the rows below.
	 */
	protected static void scrollToEnd(final ListView list) throws Exception {
		list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, list.getChildAt(0).getHeight()));
		list.setSelection(list.getCount() - 1);
		waitFor("the list's end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !list.isLayoutRequested() && list.getLastVisiblePosition() == list.getCount() - 1;
			}
		});
	}

	/** Calls the service with the session of the logged-in user; returns the answer's JSON. */
	protected static String service(Context context, String method, String... params) throws Exception {
		ReferenceWrapper session = ReferenceWrapper.getInstance(context);
		String[] all = Arrays.copyOf(new String[] {"strToken", session.getTokenId(), "strPassKey", session.getPasskey()},
				4 + params.length);
		System.arraycopy(params, 0, all, 4, params.length);
		return ClientConnection.getInstance().call(method, all);
	}

	/** Waits until the progress dialog of the screen that shows this view is gone: till then it takes the taps. */
	protected static void settled(View view) throws Exception {
		final BaseActivity screen = (BaseActivity) view.getContext();
		waitFor("the progress dialog to go", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.progressBarDialog == null || !screen.progressBarDialog.isShowing();
			}
		});
	}

	/** Waits until a toast shows, and returns its text; ShadowToast.reset() forgets earlier ones. */
	protected static String toast() throws Exception {
		waitFor("a toast", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
