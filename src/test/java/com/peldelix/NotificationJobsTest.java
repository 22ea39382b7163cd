/*
 * Drives the notification features end to end under Robolectric against the backend server. Tests
 * either create notifications through service calls and open the notification list from the
 * overflow menu, or build a RemoteMessage from key/value pairs, hand it to MyFCM and inspect the
 * Notification it posts through the shadow NotificationManager. push() clears all notifications
 * first, so the first posted one is the one just made. open() replays that notification's content
 * intent into a new SubscriptionActivity to see which fragment it routes to. Server-side effects
 * such as deletes happen off the main thread, so checks on server state poll through waitFor.
 */
package com.peldelix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.peldelix.fragments.BuildingConstructionFragment;
import com.peldelix.fragments.MessageFragment;
import com.peldelix.fragments.NotificationFragment;
import com.peldelix.fragments.SubscriptionFragment;
import com.peldelix.fragments.TenderFragment;
import com.peldelix.gcm.MyFCM;
import com.peldelix.gcm.NotificationBroadcast;
import com.peldelix.network.ClientConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of section 9: the notification list, and push messages handed to MyFCM as the messaging
 * service would (push delivery itself is outside).
 */
public class NotificationJobsTest extends AppTest {

	/**
	 * Gets the system NotificationManager through the application context; under Robolectric its
	 * shadow lists what has been posted.
	 */
	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Hands MyFCM a push with this data; returns the notification it posts. */
	private Notification push(String... data) {
		Bundle bundle = new Bundle();
		// Pairs come flattened as key, value, key, value; an odd count makes data[i + 1] run past
		// the end and throw.
		for (int i = 0; i < data.length; i += 2) {
			bundle.putString(data[i], data[i + 1]);
		}
		// Clearing first leaves the new push as the only posted notification, so get(0) below
		// picks it; if MyFCM posts nothing, get(0) throws.
		notifications().cancelAll();
		// Calls onMessageReceived directly on a service set up by Robolectric, in place of a real
		// delivery.
		Robolectric.setupService(MyFCM.class).onMessageReceived(new RemoteMessage(bundle));
		// Runs queued main-looper work, so anything MyFCM posts to the main thread is done before
		// the notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications()).getAllNotifications().get(0);
	}

	/** Taps the notification: the main screen it opens. */
	private SubscriptionActivity open(Notification notification) {
		// The content intent is a PendingIntent; its saved Intent is the one a tap would launch.
		return start(SubscriptionActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
	}

	/** Opens the notification list from the overflow menu; returns its list once loaded. */
	private ListView openNotifications(SubscriptionActivity screen) throws Exception {
		screen.findViewById(R.id.headerOverFlow).performClick();
		// The overflow button opens a popup window; the notification entry is tapped in the newest
		// one.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.notificationContainer).performClick();
		final View view = shown(screen, NotificationFragment.class).getView();
		final ListView list = view.findViewById(R.id.lv_notification);
		// Rows appear only after the server answers, so the wait ends on the first child row, not
		// on the fragment showing.
		waitFor("the notifications", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0;
			}
		});
		return list;
	}

	private static String message(ListView list, int row) {
		// Idles first, so the row reflects adapter changes made by a click just before.
		shadowOf(Looper.getMainLooper()).idle();
		return text(list.getChildAt(row), R.id.tv_Notification);
	}

	@Test
	public void notificationListDeletesOneAndAll() throws Exception {
		SubscriptionActivity screen = loggedIn();
		// Changing the password adds a notification; the asserts below expect it first and the
		// welcome message second.
		service(app, "ChangePassword", "strPasswordCurrent", "secret1", "strPasswordNew", "secret2");
		ListView list = openNotifications(screen);
		assertEquals(2, list.getCount());
		assertEquals("Your password has been changed.", message(list, 0));
		assertTrue(message(list, 1).startsWith("Welcome to Peldelix!"));

		// the delete button a swipe shows behind the first row
		((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
		// The row leaves the adapter at once, while the server delete runs separately, so onServer
		// polls for it.
		assertEquals(1, list.getCount());
		assertTrue(message(list, 0).startsWith("Welcome to Peldelix!"));
		onServer(1);

		// Delete all asks for confirmation; the positive button of the newest AlertDialog confirms
		// it.
		screen.findViewById(R.id.tv_deleteAll).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
		// With no rows left, the screen shows its empty-list label.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_noNotifications).getVisibility());
		onServer(0);
	}

	/** Waits until the server holds this many notifications: the screen deletes on a thread of its own. */
	private void onServer(final int count) throws Exception {
		waitFor(count + " notifications on the server", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Each poll fetches the list again and parses it as a JSON array, until its length
				// equals count.
				return new JSONArray(service(app, "GetUserNotifications")).length() == count;
			}
		});
	}

	@Test
	public void notificationTapRoutesLikeAPush() throws Exception {
		SubscriptionActivity screen = loggedIn();
		// Record 2 is favorited before a second account comments on it, and the top row of the
		// list is then expected to lead to that record.
		service(app, "AddToFavorite", "intRecordId", "2", "strType", "1");
		// Logs a fresh second account in through ClientConnection, with no UI, to get the token
		// and pass key SendComment needs.
		JSONObject other = new JSONObject(ClientConnection.getInstance().call("Login", "strUserName", newAccount()[0],
				"strPassword", "secret1", "strDeviceId", "", "strImei", "test", "strLanguage", "1"));
		ClientConnection.getInstance().call("SendComment", "strToken", other.getString("tokenId"), "strPassKey", other.getString("passKey"),
				"intRecordId", "2", "strComment", "When is the site visit?", "strType", "1");

		ListView list = openNotifications(screen);
		// Tapping the row must open BuildingConstructionFragment, the same screen a Comments push
		// opens in pushOpensTheScreenOfItsType.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		assertEquals("Riyadh Municipality", advertiser(shown(screen, BuildingConstructionFragment.class).getView()));
	}

	/** Waits until the comments screen shows its record, and returns the record's advertiser. */
	private static String advertiser(final View thread) throws Exception {
		// The record's fields load asynchronously, so this waits for a non-empty et_description
		// before reading it.
		waitFor("the record", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !text(thread, R.id.et_description).isEmpty();
			}
		});
		return text(thread, R.id.et_description);
	}

	/** Waits until something opens a page in the browser, and returns its address. */
	private String browsed() throws Exception {
		// A one-element array lets the anonymous Callable hand its result back, since a captured
		// local must be final.
		final String[] url = new String[1];
		waitFor("the browser", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent started;
				// Drains every activity started since the last poll and keeps the data of the last
				// ACTION_VIEW; other started intents are used up and ignored.
				while ((started = shadowOf(app).getNextStartedActivity()) != null) {
					if (Intent.ACTION_VIEW.equals(started.getAction())) {
						url[0] = started.getDataString();
					}
				}
				return url[0] != null;
			}
		});
		return url[0];
	}

	@Test
	public void pushIsBroadcastShownAndOpensItsRecord() throws Exception {
		loggedIn();
		final List<Intent> broadcasts = new ArrayList<Intent>();
		// Collects every GET_MESSAGE local broadcast, so the test can check that the push's alert
		// also reaches in-app listeners.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, new IntentFilter("GET_MESSAGE"));
		// A NewRecord push for record 1 with a badge and a link; these values drive the channel,
		// the expanded view and the taps checked below.
		Notification notification = push("alert", "A new tender in your sector", "type", "NewRecord", "intRecordId", "1",
				"badge", "1", "link", "https://tenders.example/records/1");
		assertEquals("A new tender in your sector", broadcasts.get(0).getStringExtra("alert"));
		assertEquals("channel_01", notification.getChannelId());
		// the launcher badge counts the notifications of this channel
		assertTrue(notifications().getNotificationChannel("channel_01").canShowBadge());
		// Inflates the expanded RemoteViews into a real view, so its text and buttons can be read
		// and clicked.
		View expanded = notification.bigContentView.apply(app, null);
		assertEquals("A new tender in your sector", text(expanded, R.id.notification_message));

		// The link button starts a service rather than an activity; the loop below looks for the
		// first started service that names a component.
		expanded.findViewById(R.id.link_button).performClick();
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (service.getComponent() == null); // skips the SDKs' own services
		assertEquals(NotificationBroadcast.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run a started service by itself, so it is built from the captured
		// intent and its start command is run here.
		Robolectric.buildService(NotificationBroadcast.class, service).create().startCommand(0, 1);
		assertEquals("https://tenders.example/records/1", browsed());

		SubscriptionActivity screen = open(notification);
		// After the tap opens the screen, no notification is left posted.
		assertEquals(0, shadowOf(notifications()).size());
		assertEquals("RM-2026-101", text(shown(screen, TenderFragment.class).getView(), R.id.tenderRecordNumber));
	}

	@Test
	public void refreshedPushTokenIsSentAtTheNextLogin() throws Exception {
		String email = newAccount()[0];
		Robolectric.setupService(MyFCM.class).onNewToken("first-token");
		Robolectric.setupService(MyFCM.class).onNewToken("refreshed-token");
		logIn(email, "secret1");
		assertEquals("refreshed-token", BackendServer.start().store().userByLogin(email).deviceId);
	}

	@Test
	public void pushOpensTheScreenOfItsType() throws Exception {
		loggedIn();
		// A SubExpired push routes to the subscription screen.
		shown(open(push("alert", "Your trial is over", "type", "SubExpired")), SubscriptionFragment.class);
		// Each payment type is opened on its own new screen, and each must show MessageFragment
		// with exactly one back stack entry.
		for (String type : new String[] {"Payment", "SubSuccessful"}) {
			SubscriptionActivity screen = open(push("alert", "Payment", "type", type));
			shown(screen, MessageFragment.class);
			assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());
		}
		// A Comments push carries a record id and opens that record's comments screen.
		View thread = shown(open(push("alert", "A comment", "type", "Comments", "intRecordId", "2")),
				BuildingConstructionFragment.class).getView();
		assertEquals("Riyadh Municipality", advertiser(thread));

		// An Inactive push finishes the main screen, and the next screen must be
		// ActivationAccountScreen.
		SubscriptionActivity screen = open(push("alert", "Activate your account", "type", "Inactive"));
		assertTrue(screen.isFinishing());
		next(screen, ActivationAccountScreen.class);
	}

	@Test
	public void plusPushShowsTheAdDialog() throws Exception {
		loggedIn();
		// A Plus_Order push carries the ad's texts, image and link as extra data keys.
		open(push("alert", "Your order", "type", "Plus_Order", "title", "Order received", "sub_title", "Villa renovation",
				"description", "Three offers are waiting", "footer", "Peldelix Plus", "button", "See offers",
				"image", "https://media.example/ads/1.png", "link", "https://plus.service-portal.example/order/1"));
		Dialog dialog = null;
		// Several dialogs may be showing; the last one holding a txt_title view is taken as the
		// ad. If none has one, dialog stays null and the next line throws.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			dialog = shown.findViewById(R.id.txt_title) != null ? shown : dialog;
		}
		View ad = dialog.getWindow().getDecorView();
		assertEquals("Order received", text(ad, R.id.txt_title));
		assertEquals("Three offers are waiting", text(ad, R.id.txt_description));
		assertEquals("See offers", text(ad, R.id.btn_link));
		// The ad's button must open the push's link in the browser.
		dialog.findViewById(R.id.btn_link).performClick();
		assertEquals("https://plus.service-portal.example/order/1", browsed());
	}
}
