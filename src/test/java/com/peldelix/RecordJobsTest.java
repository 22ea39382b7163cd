/*
 * Tests the record detail screens reached from the main screen: a tender's fields, sharing, ad and
 * contact actions, a contract's details, favorites, the comment thread with paging and sending,
 * and the document request. Navigation goes through the app's own lists using rows, ready and
 * shared from MainScreenJobsTest. Expected values are either fixed test data or read back from the
 * server through service. Several tests end by leaving or recreating the screen while a call is
 * running, then check through answered, handedOver or tapAndTurn that the call named by its class
 * still completes.
 */
package com.peldelix;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldelix.beans.CommentsBean;
import com.peldelix.fragments.BuildingConstructionFragment;
import com.peldelix.fragments.ContractDetailFragment;
import com.peldelix.fragments.FavoriteFragment;
import com.peldelix.fragments.LatestFragment;
import com.peldelix.fragments.MessageFragment;
import com.peldelix.fragments.MessagePreviewFragment;
import com.peldelix.fragments.MessageSubSectorFragment;
import com.peldelix.fragments.TenderFragment;
import com.peldelix.network.AddToFavoriteCall;
import com.peldelix.network.ContractDetailCall;
import com.peldelix.network.RequestSubmitCall;
import com.peldelix.network.TenderDetailCall;
import com.peldelix.popups.AdsOriginalPopup;
import com.peldelix.popups.PurchaseDocPopup;
import com.peldelix.popups.ViewMorePopup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static com.peldelix.MainScreenJobsTest.rows;
import static com.peldelix.MainScreenJobsTest.ready;
import static com.peldelix.MainScreenJobsTest.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 to 10 of issue 9: a tender's and a contract's details, favorites, comments and the
 * document request.
 */
public class RecordJobsTest extends AppTest {

	/** Opens a record of the latest added list, as a user taps it there. */
	private TenderFragment tender(SubscriptionActivity screen, long recordId) throws Exception {
		// The latest-added list keys its rows by adapter item id, which is matched against the
		// record id.
		screen.findViewById(R.id.latestAddedTextView).performClick();
		ListView list = rows(ready(screen, LatestFragment.class), R.id.messagePreviewListView, 1);
		// Scans every row and taps each one whose id matches; if none matches, nothing is tapped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItemId(i) == recordId) {
				tap(list, i);
			}
		}
		return ready(screen, TenderFragment.class);
	}

	private static String view(android.app.Dialog dialog, int id) {
		// Looks the view up inside the dialog's content area.
		return text(dialog.findViewById(android.R.id.content), id);
	}

	@Test
	public void tenderShowsItsFieldsSharingTextAdAndContacts() throws Exception {
		final SubscriptionActivity screen = loggedIn();
		final TenderFragment tender = tender(screen, 1);
		View v = tender.getView();
		assertEquals("RM-2026-101", text(v, R.id.tenderRecordNumber));
		assertEquals(screen.getString(R.string._new), text(v, R.id.recordStatusView));
		assertEquals("Riyadh Municipality", text(v, R.id.tenderName));
		// The expected text has a space before the comma, as the screen joins city and country.
		assertEquals("Riyadh ,Saudi Arabia", text(v, R.id.cityCountryNameView));
		assertEquals("500", text(v, R.id.documentFeesView));
		assertEquals("2030-02-01", text(v, R.id.closingDateView));
		// The sharing text and the ad link are private fields of the fragment, filled by a later
		// answer and read by reflection through MainScreenJobsTest.field; the buttons below need
		// both.
		waitFor("the sharing text and the ad", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !"".equals(MainScreenJobsTest.field(tender, "sharingText")) && MainScreenJobsTest.field(tender, "adUrl") != null;
			}
		});
		v.findViewById(R.id.shareText).performClick();
		// The shared text must carry the tender's description.
		assertTrue(shared(screen).contains("paving of internal roads in Al Malqa"));
		v.findViewById(R.id.adsOriginalBtn).performClick();
		final AdsOriginalPopup ad = dialog(AdsOriginalPopup.class);
		waitFor("the ad's error image", new Callable<Boolean>() { // the ad's host is out of reach
			@Override
			public Boolean call() {
				return ad.findViewById(R.id.adsUploadProgress).getVisibility() != View.VISIBLE;
			}
		});
		// Once loading fails, the ad view still holds an error image.
		assertNotNull(((ImageView) ad.findViewById(R.id.adView)).getDrawable());

		// With CALL_PHONE granted, the phone tap starts its call intent directly, without asking
		// for permission.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		v.findViewById(R.id.contactTelephoneContent).performClick();
		assertEquals("tel:+966114010000", shadowOf(screen).getNextStartedActivity().getDataString());
		v.findViewById(R.id.contactEmailContent).performClick();
		// The email tap starts a chooser, and the mail intent travels inside it as EXTRA_INTENT.
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("tenders@riyadh.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		v.findViewById(R.id.viewMore).performClick();
		assertEquals("Construction", view(dialog(ViewMorePopup.class), R.id.viewMoreDescription));
	}

	@Test
	public void contractShowsWinnerCostDurationAndParticipants() throws Exception {
		SubscriptionActivity screen = loggedIn();
		// Contracts are reached through the drawer's first entry, then the sector and sub-sector
		// lists, down to the previews.
		screen.findViewById(R.id.contractTab).performClick();
		ready(screen, MessageFragment.class);
		tap((ListView) screen.findViewById(R.id.drawerList), 0);
		tap(rows(ready(screen, MessageFragment.class), R.id.messageList, 1), 0);
		tap(rows(ready(screen, MessageSubSectorFragment.class), R.id.messageList, 1), 0);
		ListView previews = rows(ready(screen, MessagePreviewFragment.class), R.id.messagePreviewListView, 1);
		tap(previews, 0);
		View v = ready(screen, ContractDetailFragment.class).getView();
		// The expected values come from the server's own answer for the first preview's record id,
		// not from fixed data.
		JSONObject contract = new JSONObject(service(screen, "GetContractDetails", "intRecordId", "" + previews.getAdapter().getItemId(0)));
		assertEquals(contract.getString("strWinner"), text(v, R.id.tv_winner));
		assertEquals(contract.getString("strCost"), text(v, R.id.tv_contractCost));
		assertEquals(contract.getString("strDuration"), text(v, R.id.tv_contractDuration));
		assertEquals(contract.getString("intParticipants"), text(v, R.id.tv_noOfParticipants));

		screen.onBackPressed(); // the phone turns while the contract comes
		previews = rows(ready(screen, MessagePreviewFragment.class), R.id.messagePreviewListView, 1);
		tapAndTurn(screen, previews, 0, ContractDetailCall.class);
	}

	@Test
	public void aFavoriteIsAddedAndRemovedFromTheDetailScreen() throws Exception {
		final SubscriptionActivity screen = loggedIn();
		// The same label toggles between the add and remove texts as each answer comes.
		final View label = tender(screen, 2).getView().findViewById(R.id.addToFavouriteText);
		label.performClick();
		waitFor("the remove label", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(label, R.id.addToFavouriteText).equals(screen.getString(R.string.deletFromfavorite));
			}
		});
		// The server list must agree with the label: one favorite after adding, none after
		// removing.
		assertEquals(1, new JSONArray(service(screen, "GetMyFavorites")).length());
		label.performClick();
		waitFor("the add label", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(label, R.id.addToFavouriteText).equals(screen.getString(R.string.addToFavourite));
			}
		});
		assertEquals(0, new JSONArray(service(screen, "GetMyFavorites")).length());

		synchronized (BackendServer.start().store()) { // Back before the answer comes
			label.performClick();
			leave(screen, null);
		}
		// Leaving the screen must not drop the favorite call.
		answered(AddToFavoriteCall.class);
	}

	@Test
	public void favoritesListOpensSharesAndDeletesARecord() throws Exception {
		final SubscriptionActivity screen = loggedIn();
		// Two favorites are added on the server first, so the list must show two rows.
		service(screen, "AddToFavorite", "intRecordId", "3", "strType", "1");
		service(screen, "AddToFavorite", "intRecordId", "4", "strType", "1");
		screen.findViewById(R.id.headerOverFlow).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.myfavoriteContainer).performClick();
		ListView list = rows(ready(screen, FavoriteFragment.class), R.id.lv_favorite, 2);
		// Row views are built from the adapter directly, so their buttons can be clicked without
		// depending on laid-out children.
		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_share).performClick();
		assertTrue(shared(screen).contains("street lighting on Prince Sultan Road"));
		// The deleted row leaves the adapter at once; the server delete is polled for afterwards.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		waitFor("the delete", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return new JSONArray(service(screen, "GetMyFavorites")).length() == 1;
			}
		});
		tap(list, 0);
		// The remaining favorite opens its own tender.
		assertEquals("MM-2026-201", text(ready(screen, TenderFragment.class).getView(), R.id.tenderRecordNumber));

		screen.onBackPressed(); // the phone turns while the record comes
		list = rows(ready(screen, FavoriteFragment.class), R.id.lv_favorite, 1);
		tapAndTurn(screen, list, 0, TenderDetailCall.class);
	}

	@Test
	public void commentsPageTenAtATimeCheckTheMessageAndShowASentOne() throws Exception {
		final SubscriptionActivity screen = loggedIn();
		// Eleven comments on record 6 are more than a page of ten; the list first shows 11 rows,
		// and loading earlier messages must bring it to 12.
		for (int i = 1; i <= 11; i++) {
			service(screen, "SendComment", "intRecordId", "6", "strType", "1", "strComment", "Earlier question " + i);
		}
		tender(screen, 6).getView().findViewById(R.id.tenderCommentBtn).performClick();
		final BuildingConstructionFragment comments = ready(screen, BuildingConstructionFragment.class);
		final View v = comments.getView();
		final ListView list = rows(comments, R.id.lv_chat, 11);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("Ministry of Municipal Affairs", text(v, R.id.tv_OwnerName));
		v.findViewById(R.id.txt_loadEarlierMessage).performClick();
		rows(comments, R.id.lv_chat, 12);

		ShadowToast.reset();
		// An empty message is refused with a toast before any call.
		v.findViewById(R.id.tv_send).performClick();
		assertEquals(screen.getString(R.string.pleaseEnterMessage), toast());
		((android.widget.EditText) v.findViewById(R.id.et_message)).setText("When is the site visit?");
		v.findViewById(R.id.tv_send).performClick();
		waitFor("the sent comment", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The sent comment must end up as the last item in the adapter.
				int last = list.getAdapter().getCount() - 1;
				return ((CommentsBean) list.getAdapter().getItem(last)).getStrComments().equals("When is the site visit?");
			}
		});
	}

	@Test
	public void documentRequestShowsTheServersText() throws Exception {
		SubscriptionActivity screen = loggedIn();
		View request = tender(screen, 8).getView().findViewById(R.id.requestSubmitBtn);
		request.performClick();
		// The popup's text comes from the server and starts with the record number and the fee.
		String text = view(dialog(PurchaseDocPopup.class), R.id.description_tv);
		assertTrue(text, text.startsWith("Your request for the documents of record MM-2026-206 has been recorded. They cost 750 SAR"));

		dialog(PurchaseDocPopup.class).hide(); // the phone turns while the answer comes
		// The lock on the backend store is held while the request is tapped and the screen
		// recreated, so the request call is still pending when it is expected to be handed over.
		synchronized (BackendServer.start().store()) {
			request.performClick();
			screen.recreate();
		}
		handedOver(RequestSubmitCall.class);
	}
}
