/*
 * Drives the archive and search screens of a newly logged-in account through the main screen's
 * fragment container, against the BackendServer data. Each step clicks views, then waits through
 * rows, shown, dialog and toast, which run the main looper until the answers posted by network
 * threads have been shown. The private helpers open the search fragment, pick a type through the
 * buttons of its type dialog, fill the advanced form's pick lists and date fields, and read the
 * fragment now in the container. Some steps set the server's trial days to zero and put the saved
 * value back in a finally block so later steps and tests see it unchanged.
 */
package com.peldelix;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldelix.fragments.ArchiveFragment;
import com.peldelix.fragments.ArchivePreviewFragment;
import com.peldelix.fragments.ArchiveSubSectorFragment;
import com.peldelix.fragments.ContractDetailFragment;
import com.peldelix.fragments.MessagePreviewFragment;
import com.peldelix.fragments.SearchFragment;
import com.peldelix.fragments.TenderFragment;
import com.peldelix.network.ArchiveDetailCall;
import com.peldelix.network.ClientConnection;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.util.ReferenceWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the archive and the search screen (issue 10), against the backend stand-in.
 */
public class ArchiveSearchJobsTest extends AppTest {

	@Test
	public void browseTheArchive() throws Exception {
		SubscriptionActivity main = loggedIn();
		// The overflow button opens a popup window, so its archive row is reached through the
		// latest popup Robolectric recorded rather than through the activity's views.
		main.findViewById(R.id.headerOverFlow).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.archive_layout).performClick();
		// rows waits until the sector list has rows and the progress dialog has gone, so the first
		// row can be read and tapped at once.
		ListView sectors = rows(main, ArchiveFragment.class, R.id.archiveList);
		assertEquals("Construction", text(sectors.getAdapter().getView(0, null, sectors), R.id.messageSectorTitle));
		tap(sectors, 0);
		ListView subSectors = rows(main, ArchiveSubSectorFragment.class, R.id.archiveList);
		assertEquals("Roads and Bridges", text(subSectors.getAdapter().getView(0, null, subSectors), R.id.messageSectorTitle));
		int trial = BackendServer.trialDays();
		// With zero trial days the sub-sector tap is answered with a ViewMorePopup. The finally
		// block restores the saved days even if the dialog never shows, so the refresh below runs
		// with the trial back.
		BackendServer.setTrialDays(0); // the trial ends while the user browses, and comes back before a refresh
		try {
			tap(subSectors, 0);
			dialog(ViewMorePopup.class);
		} finally {
			BackendServer.setTrialDays(trial);
		}
		((SwipeRefreshLayout.OnRefreshListener) shown(main, ArchivePreviewFragment.class)).onRefresh();
		ListView records = rows(main, ArchivePreviewFragment.class, R.id.messagePreviewListView);
		assertEquals(1, records.getAdapter().getCount());
		tap(records, 0);
		TenderFragment tender = shown(main, TenderFragment.class);
		assertEquals("2", tender.getArguments().getString("type"));
		assertEquals(View.GONE, tender.getView().findViewById(R.id.requestSubmitBtn).getVisibility());
		assertEquals("RM-2026-061", text(tender.getView(), R.id.tenderRecordNumber));

		// Back returns to the preview list. Its rows are awaited again before tapAndTurn holds the
		// server's store, taps the first record and recreates the activity, so the
		// ArchiveDetailCall answer arrives after the turn.
		main.onBackPressed(); // the phone turns while the record comes
		records = rows(main, ArchivePreviewFragment.class, R.id.messagePreviewListView);
		// tapAndTurn ends in answered, which fails if the app's crash handler restarted the main
		// screen while that late answer was handled.
		tapAndTurn(main, records, 0, ArchiveDetailCall.class);
	}

	@Test
	public void quickSearch() throws Exception {
		SubscriptionActivity main = loggedIn();
		SearchFragment search = openSearch(main);
		// Searching with no type picked only shows a toast, and the type is checked before the
		// keyword.
		tapSearch(main);
		assertEquals(main.getString(R.string.pleaseEnterSearchtype), toast());
		pickType(search, LIVE);
		// Resetting forgets the first toast, so toast() waits for the keyword warning instead of
		// returning the old text at once.
		ShadowToast.reset();
		tapSearch(main);
		assertEquals(main.getString(R.string.pleaseEnterKeyword), toast());

		// Live: Riyadh Municipality's five Saudi tenders and Dubai Municipality's land sale; in the
		// subscription (Saudi tenders) the five.
		search(main, LIVE, "municipality", false);
		ListView live = rows(main, MessagePreviewFragment.class, R.id.messagePreviewListView);
		assertEquals("Records found: 6", text(main, R.id.tv_searchCounter));
		tap(live, 1);
		assertEquals("RM-2026-102", text(shown(main, TenderFragment.class).getView(), R.id.tenderRecordNumber));
		main.onBackPressed(); // the results again, each once
		// Idling runs the pop of the back stack, and settled waits for the progress dialog. The
		// count below is therefore read after the list is filled again, and six rows means no
		// result was added twice.
		shadowOf(Looper.getMainLooper()).idle();
		settled(live);
		assertEquals(6, rows(main, MessagePreviewFragment.class, R.id.messagePreviewListView).getAdapter().getCount());
		// Setting "0" saves a subscription line for the account straight through ClientConnection.
		// The next search, with the my-subscription box ticked, narrows the six results to five.
		subscribe(main, "0");
		search(main, LIVE, "municipality", true);
		rows(main, MessagePreviewFragment.class, R.id.messagePreviewListView);
		assertEquals("Records found: 5", text(main, R.id.tv_searchCounter));

		// Archive results open in ArchivePreviewFragment, while live and contract results use
		// MessagePreviewFragment, so rows is told which fragment class to wait for.
		search(main, ARCHIVES, "riyadh", false);
		ListView archived = rows(main, ArchivePreviewFragment.class, R.id.messagePreviewListView);
		assertEquals("Records found: 2", text(main, R.id.tv_searchCounter));
		tap(archived, 1);
		assertEquals("SEC-2026-18", text(shown(main, TenderFragment.class).getView(), R.id.tenderRecordNumber));

		search(main, CONTRACTS, "hospital", false);
		ListView contracts = rows(main, MessagePreviewFragment.class, R.id.messagePreviewListView);
		assertEquals("Records found: 1", text(main, R.id.tv_searchCounter));
		tap(contracts, 0);
		assertEquals("Saudi Medical Services Co.", text(shown(main, ContractDetailFragment.class).getView(), R.id.tv_winner));

		// the button beside the keyword searches the chosen type too
		search = openSearch(main);
		// The type is picked before the keyword is typed, and the blue button beside the keyword
		// is clicked instead of the main search button. The first contract must match the earlier
		// contract search.
		pickType(search, CONTRACTS);
		((TextView) search.getView().findViewById(R.id.quickSearchKeyword)).setText("hospital");
		search.getView().findViewById(R.id.quickSearchSelectKeyWordBlueBtn).performClick();
		tap(rows(main, MessagePreviewFragment.class, R.id.messagePreviewListView), 0);
		assertEquals("Saudi Medical Services Co.", text(shown(main, ContractDetailFragment.class).getView(), R.id.tv_winner));
	}

	@Test
	public void advancedSearch() throws Exception {
		SubscriptionActivity main = loggedIn();
		SearchFragment search = openSearch(main);
		View form = search.getView();
		// The advanced-search link shows the extra fields. The steps below leave fields empty to
		// see each warning toast in turn: no type, a city or advertiser before a country, a date
		// before a date type, and a search without dates.
		form.findViewById(R.id.search_screen_advance_search_text_view).performClick();
		tapSearch(main);
		assertEquals(main.getString(R.string.pleaseEnterSearchtype), toast());
		pickType(search, LIVE);
		ShadowToast.reset();
		form.findViewById(R.id.searchCityInnerContainer).performClick();
		assertEquals(main.getString(R.string.pleaseSelectCountryFirst), toast());
		ShadowToast.reset();
		form.findViewById(R.id.searchAdvertiserInnerContainer).performClick();
		assertEquals(main.getString(R.string.pleaseSelectCountryFirst), toast());

		// Country is chosen first because the city and advertiser lists warn without it. Each
		// choose call ticks a row by its name, scrolls so row views are reused, then presses OK.
		// The city check below shows the tick outlived the reuse.
		choose(form, R.id.searchCountryInnerContainer, "Saudi Arabia");
		choose(form, R.id.searchCategoryInnerContainer, "Tenders");
		choose(form, R.id.searchCityInnerContainer, "Jeddah");
		choose(form, R.id.searchAdvertiserInnerContainer, "Ministry of Municipal Affairs");
		assertEquals("Jeddah", text(form, R.id.searchCityTextView));

		ShadowToast.reset();
		form.findViewById(R.id.fromDateTextView).performClick();
		assertEquals(main.getString(R.string.pleaseSelectDateType), toast());
		form.findViewById(R.id.searchDateInnerContainer).performClick();
		// The date-type dialog is taken as the latest dialog right after the click, without
		// waiting.
		Dialog dateTypes = ShadowDialog.getLatestDialog();
		dateTypes.findViewById(R.id.dateTypeEnteredCheckBox).performClick();
		dateTypes.findViewById(R.id.dateTypeEnteredCheckBox).performClick();
		dateTypes.findViewById(R.id.dateTypeEnteredCheckBox).performClick(); // ticked again after unticking
		dateTypes.findViewById(R.id.searchDateTypeOkBtn).performClick();
		assertEquals(main.getString(R.string.dateTypeEntered), text(form, R.id.searchDateTextView));
		ShadowToast.reset();
		tapSearch(main);
		assertEquals(main.getString(R.string.pleaseEnterDate), toast());
		// DatePickerDialog months count from zero, so month 11 here appears as 12 in the field's
		// text, as the from-date assertion shows.
		pickDate(form, R.id.fromDateTextView, 2026, 11, 4);
		pickDate(form, R.id.toDateTextView, 2026, 11, 12);
		assertEquals("2026-12-04", text(form, R.id.fromDateTextView));

		// The ministry's Jeddah tenders entered from 4 to 12 December: records 5 and 12 (3 came on the 13th).
		tapSearch(main);
		ListView found = rows(main, MessagePreviewFragment.class, R.id.messagePreviewListView);
		assertEquals("Records found: 2", text(main, R.id.tv_searchCounter));
		assertEquals(2, found.getAdapter().getCount());
		// Both rows must carry the chosen advertiser and the country and city pair, joined by a
		// comma with no space.
		for (int i = 0; i < 2; i++) {
			View row = found.getAdapter().getView(i, null, found);
			assertEquals("Ministry of Municipal Affairs", text(row, R.id.messagePreviewTitle));
			assertEquals("Saudi Arabia,Jeddah", text(row, R.id.messagePreviewSubTitle));
		}
	}

	@Test
	public void searchResultsRefreshAndErrors() throws Exception {
		final SubscriptionActivity main = loggedIn();
		search(main, LIVE, "municipality", false);
		ListView live = rows(main, MessagePreviewFragment.class, R.id.messagePreviewListView);
		((SwipeRefreshLayout.OnRefreshListener) current(main)).onRefresh();
		// The swipe layout stops refreshing once the refreshed answer has been applied. The count
		// must then still be six, not doubled.
		waitFor("the refresh", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !((SwipeRefreshLayout) current(main).getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing();
			}
		});
		assertEquals(6, live.getAdapter().getCount());

		// A search with no matches is reported by a toast, which toast() waits for instead of
		// rows.
		search(main, ARCHIVES, "nowhere", false);
		assertEquals("No records match your search", toast());
		int trial = BackendServer.trialDays();
		// With the trial at zero, the live search answers with a ViewMorePopup carrying the
		// trial-over text. The finally block restores the days for the rest of the run.
		BackendServer.setTrialDays(0);
		try {
			search(main, LIVE, "municipality", false);
			waitFor("the warning", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ShadowDialog.getLatestDialog() instanceof ViewMorePopup;
				}
			});
			// The description is looked up in the dialog window's decor view, because the popup's
			// views are not in the activity.
			assertEquals("Your trial period is over, please subscribe to see the records",
					text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.viewMoreDescription));
		} finally {
			BackendServer.setTrialDays(trial);
		}
	}

	/**
	 * The search types are named after the type dialog's three buttons, so pickType can click them
	 * by these constants.
	 */
	private static final int LIVE = AlertDialog.BUTTON_POSITIVE, ARCHIVES = AlertDialog.BUTTON_NEGATIVE,
			CONTRACTS = AlertDialog.BUTTON_NEUTRAL;

	/**
	 * The header search button puts a SearchFragment in the container, and shown waits until it is
	 * there with its view.
	 */
	private SearchFragment openSearch(SubscriptionActivity main) throws Exception {
		main.findViewById(R.id.headerSearch).performClick();
		return shown(main, SearchFragment.class);
	}

	private static void tapSearch(SubscriptionActivity main) {
		main.findViewById(R.id.advanceSearchScreenSearchButton).performClick();
	}

	/** Picks a search type in the dialog: positive live, negative archives, neutral contracts. */
	private static void pickType(SearchFragment search, int button) {
		// The type dialog is taken as the latest alert dialog. The idle afterwards runs what its
		// click posted before the form is read or filled.
		search.getView().findViewById(R.id.rl_searchType).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the search screen and runs a quick search of a type (a button of the type dialog). */
	private void search(SubscriptionActivity main, int type, String keyword, boolean mine) throws Exception {
		SearchFragment search = openSearch(main);
		pickType(search, type);
		((TextView) search.getView().findViewById(R.id.quickSearchKeyword)).setText(keyword);
		// Ticking the my-subscription box limits the results to the account's saved subscription
		// lines, as the drop from six to five in quickSearch shows.
		if (mine) {
			search.getView().findViewById(R.id.mySubscriptionCheckBox).performClick();
		}
		tapSearch(main);
	}

	/** Opens a pick list of the advanced form, checks the row of that name, scrolls it off and confirms. */
	private void choose(View form, int row, String name) throws Exception {
		form.findViewById(row).performClick();
		// Only rows that already have child views are searched for the name, so the name must be
		// among the list's first laid-out rows.
		ListView list = waitForList();
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (name.equals(text(child, R.id.countryListCountryName))) {
				child.findViewById(R.id.countryListCheckBox).performClick();
			}
		}
		// scrollToEnd shrinks the list to one row and scrolls it, so the rows above hand their
		// views to the rows below before OK is pressed.
		scrollToEnd(list);
		ShadowDialog.getLatestDialog().findViewById(R.id.countryNameOkBtn).performClick();
	}

	private ListView waitForList() throws Exception {
		waitFor("a pick list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				ListView list = dialog == null ? null : (ListView) dialog.findViewById(R.id.countryNameListView);
				// The list counts as ready only when the latest dialog is showing and its list has
				// laid-out children, since choose reads child views rather than adapter rows.
				return dialog != null && dialog.isShowing() && list != null && list.getChildCount() > 0;
			}
		});
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.countryNameListView);
	}

	private static void pickDate(View form, int field, int year, int month, int day) {
		form.findViewById(field).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker is the latest dialog after the click and the idle. updateDate and the
		// positive button then write the date into the field, and the second idle runs what that
		// posted.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves a subscription line (a subscription setting) for the logged-in account, as the subscribe tab does. */
	private static void subscribe(SubscriptionActivity main, String setting) throws Exception {
		// The token and pass key come from the logged-in account's ReferenceWrapper. Country "1"
		// and period "3" are sent as they stand.
		ReferenceWrapper wrapper = ReferenceWrapper.getInstance(main);
		ClientConnection.getInstance().call("SetSubscriptionDetail", "strToken", wrapper.getTokenId(),
				"strPassKey", wrapper.getPasskey(), "strCountry", "1", "strCategory", setting, "strSubscriptionPeriod", "3");
	}

	/**
	 * Returns the fragment the container holds now, which may be null before the first one shows.
	 */
	private static Fragment current(SubscriptionActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
	}

	/** Waits until the fragment of the type shows rows in its list, and returns the list. */
	private static ListView rows(final SubscriptionActivity main, Class<? extends Fragment> type, int id) throws Exception {
		// shown waits for the fragment and its view first; only then is the list looked up by id,
		// so it is never read from a missing view.
		final ListView list = (ListView) shown(main, type).getView().findViewById(id);
		waitFor("rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Any row is enough here; callers that need a count check it after settled has
				// run.
				return list.getAdapter().getCount() > 0;
			}
		});
		settled(list); // the counter is written after the rows
		return list;
	}

}
