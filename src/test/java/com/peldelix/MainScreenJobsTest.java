package com.peldelix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldelix.beans.TenderBean;
import com.peldelix.fragments.ArchiveFragment;
import com.peldelix.fragments.ContactUsFragment;
import com.peldelix.fragments.ContractDetailFragment;
import com.peldelix.fragments.FavoriteFragment;
import com.peldelix.fragments.LatestFragment;
import com.peldelix.fragments.ManageSubscription;
import com.peldelix.fragments.MessageFragment;
import com.peldelix.fragments.MessagePreviewFragment;
import com.peldelix.fragments.MessageSubSectorFragment;
import com.peldelix.fragments.MyProfileFragment;
import com.peldelix.fragments.MySubscriptionsFragment;
import com.peldelix.fragments.MyTransactionsFragment;
import com.peldelix.fragments.NotificationFragment;
import com.peldelix.fragments.PlusFragment;
import com.peldelix.fragments.SearchFragment;
import com.peldelix.fragments.SubscriptionFragment;
import com.peldelix.fragments.TenderFragment;
import com.peldelix.fragments.UploadFragment;
import com.peldelix.network.ClientConnection;
import com.peldelix.network.LatestRecordDetailCall;
import com.peldelix.network.LatestRecordsCall;
import com.peldelix.popups.ManageSusbscriptionPopup;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.popups.WarningPopup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 to 5 of issue 9: the main screen, its tabs and menus, the left menu, browsing the live
 * records and the latest added ones.
 */
public class MainScreenJobsTest extends AppTest {

	/** The main screen's fragment, once it is of the given class and its requests are answered. */
	static <T extends Fragment> T ready(final SubscriptionActivity screen, final Class<T> type) throws Exception {
		// shown is asked first so the returned fragment has the requested class. The wait then
		// takes the activity's hidden progress dialog as the sign that the fragment's requests
		// were answered.
		T fragment = shown(screen, type);
		waitFor("the answers", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !screen.progressBarDialog.isShowing();
			}
		});
		return fragment;
	}

	/** The list of the fragment's view, once it holds at least n rows. */
	static ListView rows(final Fragment fragment, final int listId, final int n) throws Exception {
		// The list is looked up on every poll and again for the return value, so it comes from the
		// fragment's current view. n is a minimum: rows(f, id, 1) passes as soon as one row
		// exists, and also with thirty.
		waitFor(n + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) fragment.getView().findViewById(listId);
				return list.getAdapter() != null && list.getAdapter().getCount() >= n;
			}
		});
		return (ListView) fragment.getView().findViewById(listId);
	}

	/** The text a share sheet opened from the screen offers. */
	static String shared(SubscriptionActivity screen) {
		// The next recorded activity start must be the chooser, or chooser is null and the call
		// throws. The shared text sits on the inner intent held in EXTRA_INTENT, not on the
		// chooser itself.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's runtime class, so a field declared in a
		// superclass throws NoSuchFieldException.
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private View overflow(SubscriptionActivity screen) {
		// The overflow opens a popup window rather than a dialog, so its content is taken from the
		// application's shadow as the latest popup. Each call clicks the header again and returns
		// the newest popup.
		screen.findViewById(R.id.headerOverFlow).performClick();
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}

	@Test
	public void mainScreenShowsItsCountsAndTheManageSubscriptionPopupUntilTurnedOff() throws Exception {
		// The new account's first element serves as the email for both logins, so the second login
		// sees the popup setting saved during the first.
		String email = newAccount()[0];
		final SubscriptionActivity screen = logIn(email, "secret1");
		ManageSusbscriptionPopup popup = dialog(ManageSusbscriptionPopup.class);
		waitFor("the counts", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The wait also needs the activity's private notificationCount to read "1", which
				// the overflow's own badge is checked against below.
				return !text(screen, R.id.notificationCircleTextView).isEmpty() && "1".equals(field(screen, "notificationCount"));
			}
		});
		// The header badge is compared with LatestCount from the app's own GetLatestCount answer,
		// so the test fixes no number.
		assertEquals(new JSONObject(service(screen, "GetLatestCount")).getString("LatestCount"),
				text(screen, R.id.notificationCircleTextView));
		assertEquals("1", text(overflow(screen), R.id.notificationCircleTextView));
		assertTrue(text(popup.findViewById(android.R.id.content), R.id.tv_description).contains("Manage subscription"));

		// Unticking the box and pressing OK sends the choice. The wait reads it back from the
		// backend until ClientConnection.getResult of ManageSusbcriptionPopupUser is 0.
		popup.findViewById(R.id.iv_checkUncheck).performClick();
		popup.findViewById(R.id.countryNameOkBtn).performClick();
		waitFor("the popup turned off", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ClientConnection.getResult(service(screen, "ManageSusbcriptionPopupUser")) == 0;
			}
		});
		// Forgets the dialogs shown so far, so the loop below checks only those shown after the
		// second login.
		ShadowDialog.reset();
		final SubscriptionActivity again = logIn(email, "secret1");
		waitFor("the start calls", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// A set sharingText and a filled badge mark the second login's start calls as
				// answered, so the popup has had its chance to appear.
				return field(again, "sharingText") != null && !text(again, R.id.notificationCircleTextView).isEmpty();
			}
		});
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ManageSusbscriptionPopup);
		}
	}

	@Test
	public void tabsHeaderButtonsAndOverflowItemsOpenTheirScreens() throws Exception {
		final SubscriptionActivity screen = loggedIn();
		// Index i of tabs pairs with index i of tabScreens. The header's settings icon leads to
		// ManageSubscription, as the overflow's manage item does below.
		int[] tabs = { R.id.subscribeTextView, R.id.uploadTextView, R.id.latestAddedTextView, R.id.plus_layout,
				R.id.messageTextView, R.id.headerSearch, R.id.headerSetting };
		Class<?>[] tabScreens = { SubscriptionFragment.class, UploadFragment.class, LatestFragment.class,
				PlusFragment.class, MessageFragment.class, SearchFragment.class, ManageSubscription.class };
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			ready(screen, tabScreens[i].asSubclass(Fragment.class));
		}
		int[] items = { R.id.profileContainer, R.id.notificationContainer, R.id.mySubscriptionContainer,
				R.id.manage_container, R.id.myTransactionContainer, R.id.myfavoriteContainer, R.id.archive_layout,
				R.id.contactUsLayout };
		Class<?>[] itemScreens = { MyProfileFragment.class, NotificationFragment.class, MySubscriptionsFragment.class,
				ManageSubscription.class, MyTransactionsFragment.class, FavoriteFragment.class, ArchiveFragment.class,
				ContactUsFragment.class };
		for (int i = 0; i < items.length; i++) {
			// overflow clicks the header each time, so every item is tapped in a newly opened
			// popup.
			overflow(screen).findViewById(items[i]).performClick();
			ready(screen, itemScreens[i].asSubclass(Fragment.class));
		}
		// Invite is tapped only once sharingText is loaded, since the shared text is checked right
		// after.
		waitFor("the sharing text", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return field(screen, "sharingText") != null;
			}
		});
		overflow(screen).findViewById(R.id.inviteFriendsContainer).performClick();
		assertTrue(shared(screen).startsWith("Find tenders, auctions and contracts in the Peldelix app"));
		overflow(screen).findViewById(R.id.rateUsLayout).performClick();
		// Rate us must start an intent carrying the market link for the app's package.
		assertEquals("market://details?id=com.peldelix", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void leftMenuTabsLoadTheirCategoriesAndARowOpensItsRecords() throws Exception {
		final SubscriptionActivity screen = loggedIn();
		final ListView menu = (ListView) screen.findViewById(R.id.drawerList);
		Callable<Boolean> categories = new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Five rows and no progress dialog mark the categories tab as loaded. The contract
				// tab is then recognised only by showing fewer than five rows.
				return menu.getAdapter() != null && menu.getAdapter().getCount() == 5 && !screen.progressBarDialog.isShowing();
			}
		};
		waitFor("the categories", categories);
		screen.findViewById(R.id.contractTab).performClick();
		waitFor("the contract categories", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return menu.getAdapter().getCount() < 5 && !screen.progressBarDialog.isShowing();
			}
		});
		// The first contract category must open MessageFragment with categId and LeftMenuType both
		// "1", and its first sector must be Construction.
		tap(menu, 0);
		MessageFragment contracts = ready(screen, MessageFragment.class);
		assertEquals("1", contracts.getArguments().getString("categId"));
		assertEquals("1", contracts.getArguments().getString("LeftMenuType"));
		assertEquals("Construction", text(rows(contracts, R.id.messageList, 1).getAdapter().getView(0, null, null), R.id.messageSectorTitle));
		// The subscription is changed through the service, so the categories list reloaded by the
		// tab click must mark that row as subscribed.
		service(screen, "SetSubscriptionDetail", "strCountry", "1", "strCategory", "0", "strSubscriptionPeriod", "3"); // Tenders
		screen.findViewById(R.id.categoriesTab).performClick();
		waitFor("the categories again", categories);
		// getView with no convertView builds a new row. That row is then passed as convertView for
		// row 1 below.
		View tenders = menu.getAdapter().getView(0, null, menu);
		assertEquals("Tenders", text(tenders, R.id.tv_categoryTitle));
		assertNotNull(((ImageView) tenders.findViewById(R.id.iv_isSubscribedImage)).getDrawable());
		// the row's view reused for Auctions, as scrolling does, shows no subscription
		assertNull(((ImageView) menu.getAdapter().getView(1, tenders, menu).findViewById(R.id.iv_isSubscribedImage)).getDrawable());
	}

	/**
	 * Goes on to the next page of a list, as scrolling to its end does, and waits for it. The list is
	 * laid out once the page is handed over and before what its call posted has run, as a frame drawn
	 * at that moment is.
	 */
	static void nextPage(Fragment fragment, int listId) throws Exception {
		// count is taken before scrolling, so the wait at the end asks for at least one row beyond
		// the current page, for example eleven after a page of ten.
		ListView list = (ListView) fragment.getView().findViewById(listId);
		int count = list.getAdapter().getCount();
		// Selecting the last row and running the main looper happen while the test holds the
		// backend store's lock. handedOver is called only after the lock is released.
		synchronized (BackendServer.start().store()) {
			list.setSelection(count - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		handedOver();
		// Moving the bounds by one pixel changes them, so the list really runs its layout pass at
		// that moment instead of skipping it.
		list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1); // moved, as a pull does
		rows(fragment, listId, count + 1);
	}

	/** Pulls the fragment's list down to refresh it, as a user's swipe does, and waits for the spinner to stop. */
	static void refresh(Fragment fragment) throws Exception {
		// The spinner is set first, as a swipe would set it, because onRefresh is called directly.
		// The fragment must implement OnRefreshListener, or the cast throws. The wait passes only
		// once the fragment turns the spinner off, even when no data comes back.
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipe_refresh_layout);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
		waitFor("the refresh", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !swipe.isRefreshing();
			}
		});
	}

	/**
	 * From a sector list down to a record: a sector, a sub-sector, the previews (the next page and a
	 * refresh), then a record; returns the detail screen.
	 */
	private <T extends Fragment> T browse(SubscriptionActivity screen, Fragment sectors, Class<T> detail) throws Exception {
		// Each level's first row is tapped as soon as one row exists.
		tap(rows(sectors, R.id.messageList, 1), 0);
		MessageSubSectorFragment subSectors = ready(screen, MessageSubSectorFragment.class);
		tap(rows(subSectors, R.id.messageList, 1), 0);
		final MessagePreviewFragment previews = ready(screen, MessagePreviewFragment.class);
		ListView list = rows(previews, R.id.messagePreviewListView, 1);
		// Only a full first page of 10 rows is taken to mean that more exist, so only then is the
		// next page fetched.
		if (list.getAdapter().getCount() == 10) {
			nextPage(previews, R.id.messagePreviewListView);
		}
		// The refresh must keep the rows reached so far. With a first page of 10 and a second of
		// 5, count is 15, and the refreshed list must still hold 15.
		int count = list.getAdapter().getCount();
		previews.onRefresh();
		waitFor("the refresh", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !((SwipeRefreshLayout) previews.getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing();
			}
		});
		assertEquals(count, list.getAdapter().getCount());
		tap(list, 0);
		return ready(screen, detail);
	}

	@Test
	public void liveRecordsAreBrowsedBySubscribedSectorLeftMenuCategoryAndContract() throws Exception {
		SubscriptionActivity screen = loggedIn();
		MessageFragment sectors = ready(screen, MessageFragment.class);
		ListView list = rows(sectors, R.id.messageList, 1);
		// count is read before leaving, so going back can be checked against the same number of
		// sectors.
		assertEquals("Construction", text(list.getAdapter().getView(0, null, null), R.id.messageSectorTitle));
		int count = list.getAdapter().getCount();
		tap(list, 0);
		ready(screen, MessageSubSectorFragment.class);
		screen.onBackPressed(); // the same sectors, once each
		assertEquals(count, rows(ready(screen, MessageFragment.class), R.id.messageList, 1).getAdapter().getCount());
		TenderFragment tender = browse(screen, sectors, TenderFragment.class);
		assertEquals("1", tender.getArguments().getString("type"));

		// The same drill-down is repeated from the drawer's first category. Later it runs from the
		// contract tab's first category, which must end on a contract showing a winner.
		ListView menu = (ListView) screen.findViewById(R.id.drawerList);
		tap(menu, 0);
		tender = browse(screen, ready(screen, MessageFragment.class), TenderFragment.class);
		assertEquals("1", tender.getArguments().getString("type"));
		screen.onBackPressed(); // to the previews; another category and a tab bring the first sectors back for a moment
		tap(menu, 1);
		ready(screen, MessageFragment.class);
		// Latest added and then the contract tab leave LatestFragment shown. From there the
		// drawer's first row leads through contract sectors, so browse ends on
		// ContractDetailFragment.
		screen.findViewById(R.id.latestAddedTextView).performClick();
		screen.findViewById(R.id.contractTab).performClick();
		ready(screen, LatestFragment.class);
		tap(menu, 0);
		ContractDetailFragment contract = browse(screen, ready(screen, MessageFragment.class), ContractDetailFragment.class);
		assertFalse(text(contract.getView(), R.id.tv_winner).isEmpty());
	}

	@Test
	public void latestAddedPagesItsRecordsAndOpensATender() throws Exception {
		SubscriptionActivity screen = loggedIn();
		screen.findViewById(R.id.latestAddedTextView).performClick();
		LatestFragment latest = ready(screen, LatestFragment.class);
		// Waiting for all ten rows first means nextPage counts the full page and then waits for an
		// eleventh.
		rows(latest, R.id.messagePreviewListView, 10);
		nextPage(latest, R.id.messagePreviewListView);
		ListView list = (ListView) latest.getView().findViewById(R.id.messagePreviewListView);
		tap(list, 1);
		TenderFragment tender = ready(screen, TenderFragment.class);
		// The item id of row 1 after paging must equal the record id the tender detail receives.
		assertEquals(String.valueOf(list.getAdapter().getItemId(1)),
				((TenderBean) tender.getArguments().getSerializable("TenderDetail")).getRecordId());
		screen.onBackPressed(); // the first page again, in place of the rows shown before
		list = rows(ready(screen, LatestFragment.class), R.id.messagePreviewListView, 10);
		// Exactly 10, not at least 10: the page fetched before the tender was opened must be gone.
		assertEquals(10, list.getAdapter().getCount());

		// The tap that asks for the record and the switch to the messages tab both happen while
		// the test holds the store's lock. answered then checks LatestRecordDetailCall after the
		// lock is released.
		synchronized (BackendServer.start().store()) { // another tab before the record comes
			tap(list, 1);
			leave(screen, screen.findViewById(R.id.messageTextView));
		}
		answered(LatestRecordDetailCall.class);
	}

	@Test
	public void anEmptyListAndTheEndOfTheTrialGiveTheirMessages() throws Exception {
		SubscriptionActivity screen = loggedIn();
		// This subscription leaves the account with no records, as the noDataFound toast below
		// shows.
		service(screen, "SetSubscriptionDetail", "strCountry", "6", "strCategory", "12", "strSubscriptionPeriod", "3");
		ShadowToast.reset();
		screen.findViewById(R.id.messageTextView).performClick();
		assertEquals(screen.getString(R.string.noDataFound), toast());
		refresh(ready(screen, MessageFragment.class)); // still nothing: the spinner stops
		screen.findViewById(R.id.latestAddedTextView).performClick();
		// An empty latest list gives a WarningPopup instead of a toast.
		assertEquals("No records have been added lately", text(dialog(WarningPopup.class).findViewById(android.R.id.content), R.id.warningPopupContent));
		LatestFragment latest = ready(screen, LatestFragment.class);
		refresh(latest);
		service(screen, "SetSubscriptionDetail", "strCountry", "1", "strCategory", "0", "strSubscriptionPeriod", "3");
		refresh(latest); // Saudi tenders now: the empty list gets them
		rows(latest, R.id.messagePreviewListView, 1);
		ShadowToast.reset();
		// Row 1 of the drawer is Auctions. Without a subscription it toasts but still opens
		// MessageFragment, and after subscribing to category 1 a refresh fills it.
		tap((ListView) screen.findViewById(R.id.drawerList), 1);
		assertEquals("You have no subscription to Auctions", toast());
		MessageFragment auctions = ready(screen, MessageFragment.class);
		refresh(auctions);
		service(screen, "SetSubscriptionDetail", "strCountry", "1", "strCategory", "1", "strSubscriptionPeriod", "3");
		refresh(auctions);
		// The backend's trial length is saved first and restored in finally, so a failed assertion
		// does not leave it at 0 for other tests.
		int trial = BackendServer.trialDays();
		BackendServer.setTrialDays(0); // the trial ends while the user browses, and comes back before a refresh
		try {
			tap(rows(auctions, R.id.messageList, 1), 0);
			MessageSubSectorFragment subSectors = ready(screen, MessageSubSectorFragment.class);
			// Each level is opened while the trial is over and refreshed once it is back, and the
			// previews must then show rows.
			BackendServer.setTrialDays(trial);
			refresh(subSectors);
			BackendServer.setTrialDays(0);
			tap(rows(subSectors, R.id.messageList, 1), 0);
			MessagePreviewFragment previews = ready(screen, MessagePreviewFragment.class);
			BackendServer.setTrialDays(trial);
			refresh(previews);
			rows(previews, R.id.messagePreviewListView, 1);
		} finally {
			BackendServer.setTrialDays(trial);
		}
		// Forgets the earlier dialogs, so the popups looked up below come from this new login.
		ShadowDialog.reset();
		BackendServer.setTrialDays(0);
		try {
			screen = loggedIn();
			refresh(ready(screen, MessageFragment.class));
			String over = text(dialog(WarningPopup.class).findViewById(android.R.id.content), R.id.warningPopupContent);
			assertTrue(over.startsWith("Your trial period is over"));
			screen.findViewById(R.id.latestAddedTextView).performClick();
			// The trial-over text from the sector refresh must be exactly the text the latest
			// tab's ViewMorePopup shows.
			assertEquals(over, text(dialog(ViewMorePopup.class).findViewById(android.R.id.content), R.id.viewMoreDescription));
			refresh(ready(screen, LatestFragment.class));
			// The refresh and the recreate happen while the test holds the store's lock.
			// handedOver then checks LatestRecordsCall against the rebuilt activity.
			synchronized (BackendServer.start().store()) { // the phone turns while the warning comes
				ready(screen, LatestFragment.class).onRefresh();
				screen.recreate();
			}
			handedOver(LatestRecordsCall.class);
		} finally {
			BackendServer.setTrialDays(trial);
		}
	}
}
