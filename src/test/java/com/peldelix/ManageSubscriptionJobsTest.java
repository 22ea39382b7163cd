package com.peldelix;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelix.fragments.ManageSubscription;
import com.peldelix.network.GetUserLanguagesCall;
import com.peldelix.popups.DocumentFeesPop;
import com.peldelix.popups.ManageSubscriptionCountryPopup;
import com.peldelix.popups.ManageSubscriptionKeywordPopup;
import com.peldelix.util.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.peldelix.SubscriptionJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8 of section 7: the subscription settings (ManageSubscription) save each choice and read it back.
 */
public class ManageSubscriptionJobsTest extends AppTest {

	/**
	 * The toast every saving popup must give. flip returns the toast so callers compare it with
	 * this text.
	 */
	private static final String SAVED = "Your subscription settings are saved";

	/**
	 * The activity and the root view of the settings fragment. Both are null until openSettings
	 * sets them.
	 */
	private SubscriptionActivity sa;
	private View screen;

	/** A new account opens the settings from the header's settings icon. */
	private void openSettings() throws Exception {
		sa = loggedIn();
		sa.findViewById(R.id.headerSetting).performClick();
		screen = shown(sa, ManageSubscription.class).getView();
	}

	/** The rows of the choice popup that shows now. */
	private static ListView choices() throws Exception {
		// Every choice row, including categories, sectors, sub-sectors and advertisers, is
		// expected to open a ManageSubscriptionCountryPopup.
		return rows(dialog(ManageSubscriptionCountryPopup.class).getWindow().getDecorView(), R.id.countryNameListView, 0);
	}

	/** Flips the switches of these names in the choice popup, presses OK and returns the toast. */
	private static String flip(String... names) throws Exception {
		ListView list = choices();
		// Only rows that have a child view are searched, and each one is compared with every name,
		// so passing two names flips two rows.
		for (int i = 0; i < list.getChildCount(); i++) {
			for (String name : names) {
				if (text(list.getChildAt(i), R.id.subscriptionCityTitle).equals(name)) {
					list.getChildAt(i).findViewById(R.id.switch_button).performClick();
				}
			}
		}
		// Toasts are cleared first, so the toast read after OK comes from that press.
		ShadowToast.reset();
		dialog(ManageSubscriptionCountryPopup.class).findViewById(R.id.countryNameOkBtn).performClick();
		return toast();
	}

	/** The switches of the choice popup that shows now, as "name:on" for its first rows; closes it. */
	private static String switches(int rows) throws Exception {
		ListView list = choices();
		// One "name:checked" piece is added per row and the result trimmed. Two city rows give,
		// for example, "Kuwait City:false Hawalli:true".
		String state = "";
		for (int i = 0; i < rows; i++) {
			state += text(list.getChildAt(i), R.id.subscriptionCityTitle) + ":"
					+ ((SwitchButton) list.getChildAt(i).findViewById(R.id.switch_button)).isChecked() + " ";
		}
		dialog(ManageSubscriptionCountryPopup.class).findViewById(R.id.countryNamePopupCross).performClick();
		return state.trim();
	}

	/** Saves through a settings row's popup, and reads the row's popup back. */
	private String saveAndReadBack(int row, String name, int rows) throws Exception {
		// The row is clicked twice: once to save the flipped switch, and once to reopen the popup
		// so switches reads back what was kept.
		screen.findViewById(row).performClick();
		assertEquals(SAVED, flip(name));
		screen.findViewById(row).performClick();
		return switches(rows);
	}

	/** Job 8: countries, a country's cities, categories, sectors, sub-sectors and advertisers. */
	@Test
	public void choicesAreSavedAndReadBack() throws Exception {
		openSettings();
		assertEquals(sa.getString(R.string.noDataFound), toast()); // follows no country yet
		// The followed-countries list stays gone until a country is saved.
		assertEquals(View.GONE, screen.findViewById(R.id.manageSubscriptionExpandableList).getVisibility());
		screen.findViewById(R.id.selectCountryParent).performClick();
		assertEquals(SAVED, flip("Saudi Arabia", "Kuwait"));

		final ExpandableListView countries = (ExpandableListView) screen.findViewById(R.id.manageSubscriptionExpandableList);
		waitFor("the followed countries", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return countries.getExpandableListAdapter() != null && countries.getExpandableListAdapter().getChildrenCount(0) == 2;
			}
		});
		// Flat position 0 is the group header. Expanding it shows three views, the header plus the
		// two saved countries, with Kuwait third.
		countries.performItemClick(countries.getChildAt(0), 0, 0);
		waitFor("the expanded list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return countries.getChildCount() == 3;
			}
		});
		assertEquals("Kuwait", text(countries.getChildAt(2), R.id.manageListItemTextView));
		// Kuwait's row opens its cities popup. Once Hawalli is switched on, reopening the popup
		// must show only Hawalli on among its first two cities.
		countries.performItemClick(countries.getChildAt(2), 2, 0);
		assertEquals(SAVED, flip("Hawalli"));
		countries.performItemClick(countries.getChildAt(2), 2, 0);
		assertEquals("Kuwait City:false Hawalli:true", switches(2));

		// Each row saves one choice and reads back its first rows. Here Auctions must be on while
		// Tenders stays off.
		assertEquals("Tenders:false Auctions:true", saveAndReadBack(R.id.selectCategoryParent, "Auctions", 2));
		assertEquals("Vehicles:false Equipment:true", saveAndReadBack(R.id.selectSecterParent, "Equipment", 2));
		assertEquals("Heavy Equipment:true", saveAndReadBack(R.id.selectSubSecterParent, "Heavy Equipment", 1));
		assertEquals("Ministry of Municipal Affairs:true", saveAndReadBack(R.id.selectAdvetiserParent, "Ministry of Municipal Affairs", 1));
	}

	/**
	 * Job 8: keywords added (the empty check; the popup kept over a pause) and deleted; the record
	 * languages (Turkish sends none); the document-fee range; the rows offline; the languages'
	 * answer after the screen is recreated.
	 */
	@Test
	public void keywordsLanguagesAndFeesAreSaved() throws Exception {
		openSettings();
		screen.findViewById(R.id.insertKeyWordParent).performClick();
		final View keywords = dialog(ManageSubscriptionKeywordPopup.class).getWindow().getDecorView();
		pauseAndResume(sa); // the user leaves the app for a moment, the popup open
		settled(screen);
		ShadowToast.reset();
		// OK with an empty field must give the pleaseEnterKeyword toast.
		keywords.findViewById(R.id.manageSubscriptionKeywordPopupBtn).performClick();
		assertEquals(sa.getString(R.string.pleaseEnterKeyword), toast());
		for (String keyword : new String[] {"bridge", "school"}) {
			((TextView) keywords.findViewById(R.id.manageSubscriptionKeywordPopupEditText)).setText(keyword);
			keywords.findViewById(R.id.manageSubscriptionKeywordPopupBtn).performClick();
			// An emptied edit text is taken as the sign that the keyword was accepted, before the
			// next keyword is typed.
			waitFor("the keyword", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return text(keywords, R.id.manageSubscriptionKeywordPopupEditText).isEmpty();
				}
			});
		}
		ListView list = rows(keywords, R.id.manageSubscriptionKeywordList, 2);
		assertEquals("bridge", text(list.getChildAt(0), R.id.manageSubscriptionKeywordItemTextView));
		// Deleting the first row, "bridge", is checked against the backend's GetKeywords answer
		// rather than the list.
		list.getChildAt(0).findViewById(R.id.manageSubscriptionKeywordItemDeleteView).performClick();
		waitFor("the deletion", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !service(sa, "GetKeywords").contains("bridge");
			}
		});
		keywords.findViewById(R.id.manageSubscriptionKeywordOkBtn).performClick();
		screen.findViewById(R.id.insertKeyWordParent).performClick();
		assertEquals("school", text(rows(keywords, R.id.manageSubscriptionKeywordList, 1).getChildAt(0), R.id.manageSubscriptionKeywordItemTextView));

		// Picker item i must leave GetUserLanguages at sent[i]. Item 3 gives no toast and leaves
		// the code from item 2, so the answer stays "2".
		String[] sent = {"3", "1", "2", "2"}; // both, English, Arabic; Turkish has no code and sends nothing
		for (int item = 0; item < sent.length; item++) {
			// Alert dialogs are cleared each round, so the wait sees only the picker this click
			// opens.
			ShadowAlertDialog.reset();
			screen.findViewById(R.id.selectLanguageParent).performClick();
			waitFor("the languages", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ShadowAlertDialog.getLatestAlertDialog() != null;
				}
			});
			AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
			ShadowToast.reset();
			shadowOf(languages).clickOnItem(item);
			// Only the first three items toast updateSuccessfully.
			if (item < 3) {
				assertEquals(sa.getString(R.string.updateSuccessfully), toast());
			}
			settled(screen);
			assertEquals("{\"intLanguageId\":\"" + sent[item] + "\"}", service(sa, "GetUserLanguages"));
		}

		screen.findViewById(R.id.selectDocumentFeesParent).performClick();
		View fees = dialog(DocumentFeesPop.class).getWindow().getDecorView();
		((TextView) fees.findViewById(R.id.doucumentFeesStartEdit)).setText("500");
		((TextView) fees.findViewById(R.id.doucumentFeesEndEdit)).setText("100");
		ShadowToast.reset();
		fees.findViewById(R.id.documentFeeOkBtn).performClick();
		// A start of 500 above an end of 100 must be refused with the range toast. Then 100 to 500
		// is saved and must read back as "100-500".
		assertEquals(sa.getString(R.string.startFeeRangeMustBeGreaterThan), toast());
		((TextView) fees.findViewById(R.id.doucumentFeesStartEdit)).setText("100");
		((TextView) fees.findViewById(R.id.doucumentFeesEndEdit)).setText("500");
		ShadowToast.reset();
		fees.findViewById(R.id.documentFeeOkBtn).performClick();
		assertEquals("Document fees updated", toast());
		screen.findViewById(R.id.selectDocumentFeesParent).performClick();
		fees = dialog(DocumentFeesPop.class).getWindow().getDecorView();
		assertEquals("100-500", text(fees, R.id.doucumentFeesStartEdit) + "-" + text(fees, R.id.doucumentFeesEndEdit));
		fees.findViewById(R.id.documentFeesPopupCross).performClick();

		// offline, the list rows say so and leave the screen free
		ConnectivityManager network = (ConnectivityManager) sa.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept and set back afterwards, so the recreate check below runs
		// online.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		for (int row : new int[] {R.id.selectCategoryParent, R.id.selectSecterParent, R.id.selectSubSecterParent,
				R.id.selectLanguageParent}) {
			ShadowToast.reset();
			screen.findViewById(row).performClick();
			assertEquals(sa.getString(R.string.noInternetToast), toast());
			// No progress dialog may stay up after the offline toast.
			assertFalse(sa.progressBarDialog.isShowing());
		}
		shadowOf(network).setActiveNetworkInfo(online);

		// the phone turns while the languages load
		screen.findViewById(R.id.selectLanguageParent).performClick();
		// The activity is recreated right after the languages row is clicked, and answered is then
		// run on GetUserLanguagesCall.
		sa.recreate();
		answered(GetUserLanguagesCall.class);
	}
}
