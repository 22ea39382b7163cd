/*
 * Exercises the upload area of the main screen under Robolectric against the local backend: the My
 * uploads summary with its status tabs and contract list, the record upload form and its ordered
 * validation toasts, the record and contract editors, adding a city or an advertiser, and the
 * FileExplore picker. Records are seeded straight through the upload service, so each test starts
 * from known data before driving screens by clicks. Private helpers wrap recurring steps: tapping
 * for an expected toast, opening pick-list dialogs and ticking rows, setting date pickers,
 * answering gallery picks with a real MediaStore image, and waiting on lists that fill
 * asynchronously.
 */
package com.peldelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldelix.fragments.BuildingConstructionFragment;
import com.peldelix.fragments.AddAdvertiserFragment;
import com.peldelix.fragments.AddCityFragment;
import com.peldelix.fragments.ManageContractFragment;
import com.peldelix.fragments.ManageUploadFragment;
import com.peldelix.fragments.PaymentWebview;
import com.peldelix.fragments.UploadContractFragment;
import com.peldelix.fragments.UploadFragment;
import com.peldelix.fragments.UploadToServerFragment;
import com.peldelix.network.ClientConnection;
import com.peldelix.network.GetUploadedContractDetailsCall;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12, uploads: my uploads, uploading and editing a record, uploading and editing a contract,
 * adding a city and an advertiser, and FileExplore.
 */
public class UploadJobsTest extends AppTest {

	/** Job 1: the summary with its status tabs and counts, and the contracts list; a row opens its screen. */
	@Test
	public void myUploadsShowStatusTabsAndContracts() throws Exception {
		SubscriptionActivity sa = loggedIn();
		// seed's second argument is the status tab. "1" files this record under New and "2" files
		// the next under Expired, which gives the counters asserted below.
		String record = seed(sa, "1", "Fresh one");
		seed(sa, "2", "Old one");
		// The contract is tied to the first seeded record's id, so the contracts tab lists it
		// under that record's short text "Fresh one".
		service(sa, "UploadContract", "strRecordId", record, "strWinner", "Al Noor Co", "dtWinningDate", "2027-02-01",
				"strParticipants", "3", "strCost", "900", "strDuration", "6 months", "strDescription", "Won");
		View v = uploads(sa);
		ListView records = v.findViewById(R.id.lv_uploadRecords);
		waitForRow(records, R.id.tv_categoryDesciption, "Fresh one");
		// The counters are read in the order New, Expired, Extended, Re-issue, Cancel, total
		// records. The total 2 is the sum of the two seeded records.
		assertEquals(Arrays.asList("1", "1", "0", "0", "0", "2"), Arrays.asList(text(v, R.id.tv_counterNew),
				text(v, R.id.tv_counterExpired), text(v, R.id.tv_counterExtended), text(v, R.id.tv_counterReissue),
				text(v, R.id.tv_counterCancel), text(v, R.id.tv_counter_records)));
		v.findViewById(R.id.rl_expired).performClick();
		waitForRow(records, R.id.tv_categoryDesciption, "Old one");
		v.findViewById(R.id.rl_cancel).performClick();
		// No record was seeded as cancelled, so the list empties and the no-data view shows the
		// per-status message. That message differs from the one shown when the user has no uploads
		// at all.
		waitFor("no cancelled uploads", visible(v.findViewById(R.id.tv_noDataFound)));
		assertEquals("You have no uploaded records with this status", text(v, R.id.tv_noDataFound));

		v.findViewById(R.id.tv_available_contracts).performClick();
		ListView contracts = v.findViewById(R.id.lv_uploadContracts);
		waitForRow(contracts, R.id.tv_categoryDesciption_contract, "Fresh one");
		assertEquals("1", text(v, R.id.tv_counter_contracts));
		contracts.performItemClick(null, 0, 0);
		// The editor fills asynchronously, so the wait is on the winner name matching the uploaded
		// strWinner before the cost is compared with strCost.
		final View form = shown(sa, ManageContractFragment.class).getView();
		waitFor("the contract", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(form, R.id.et_winnerName).equals("Al Noor Co");
			}
		});
		assertEquals("900", text(form, R.id.et_cost));

		sa.onBackPressed(); // the records tab: a row opens the record, and a row's comments open them
		v = shown(sa, UploadFragment.class).getView();
		waitForRow((ListView) v.findViewById(R.id.lv_uploadRecords), R.id.tv_categoryDesciption, "Fresh one");
		v.findViewById(R.id.rl_expired).performClick();
		records = v.findViewById(R.id.lv_uploadRecords);
		waitForRow(records, R.id.tv_categoryDesciption, "Old one");
		records.performItemClick(null, 0, 0);
		shown(sa, ManageUploadFragment.class);
		sa.onBackPressed(); // the New list again, as its tab is underlined
		v = shown(sa, UploadFragment.class).getView();
		settled(v);
		records = v.findViewById(R.id.lv_uploadRecords);
		waitForRow(records, R.id.tv_categoryDesciption, "Fresh one");
		// The comments link is clicked on a row built fresh from the adapter, not on a laid-out
		// child, so this works whether or not the list has drawn its rows yet.
		records.getAdapter().getView(0, null, records).findViewById(R.id.tv_comments).performClick();
		// The comments screen loads its data asynchronously; a non-empty owner name shows it has
		// arrived.
		final View comments = shown(sa, BuildingConstructionFragment.class).getView();
		waitFor("the record's comments", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(comments, R.id.tv_OwnerName).length() > 0;
			}
		});
	}

	/** Job 2: the pick lists, dates, image and texts; every check in its order; the record shows in My uploads. */
	@Test
	public void uploadRecordChecksEachFieldAndShowsInMyUploads() throws Exception {
		SubscriptionActivity sa = loggedIn();
		View v = uploads(sa);
		// With no uploads, the summary hides its status block (ll_submain is GONE) and shows the
		// general empty message instead of the per-status one.
		waitFor("no uploads yet", visible(v.findViewById(R.id.tv_noDataFound)));
		assertEquals("You have not uploaded any records yet", text(v, R.id.tv_noDataFound));
		assertEquals(View.GONE, v.findViewById(R.id.ll_submain).getVisibility());
		v.findViewById(R.id.iv_uploadRecord).performClick();
		View f = shown(sa, UploadToServerFragment.class).getView();
		// Each tap expects exactly the next validation message, so the order of these steps
		// mirrors the order in which the form checks its fields. Reordering the form's checks
		// breaks this sequence.
		tap(f, R.id.btn_post, R.string.pleaseSelectCountry);
		tap(f, R.id.selectCityParent, R.string.pleaseSelectCountryFirst);
		// pick returns once the dialog shows rows. Clicking position 0 takes the first entry,
		// which the assertion below reads back as "Saudi Arabia".
		pick(f, R.id.selectCountry).performItemClick(null, 0, 0);
		tap(f, R.id.btn_post, R.string.pleaseSelectCity);
		pick(f, R.id.selectCityParent).performItemClick(null, 0, 0);
		tap(f, R.id.btn_post, R.string.pleaseSelectCategory);
		pick(f, R.id.selectCategoryParent).performItemClick(null, 0, 0);
		tap(f, R.id.btn_post, R.string.pleaseSelectSector);
		tap(f, R.id.selectSecterParent, R.string.pleaseSelectCategoryFirst);
		// The sector list is refused until a category sector is chosen, so that multi-select list
		// is ticked first. These lists use check (tick and OK) rather than a plain item click.
		check(f, R.id.selectCategorySecotrParent, 0);
		check(f, R.id.selectSecterParent, 0);
		tap(f, R.id.btn_post, R.string.pleaseSelectSubSector);
		check(f, R.id.selectSubSecterParent, 0);
		tap(f, R.id.btn_post, R.string.pleaseSelectAdvertiser);
		pick(f, R.id.selectAdvertiserParent).performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("Saudi Arabia", "Riyadh", "Tenders", "Tenders", "Construction", "Roads and Bridges",
				"Ministry of Municipal Affairs"), Arrays.asList(text(f, R.id.selectCountryText), text(f, R.id.selectCityText),
				text(f, R.id.selectCategoryText), text(f, R.id.selectCategorySectorText), text(f, R.id.selectSecterText),
				text(f, R.id.selectSubSectorText), text(f, R.id.selectAdvertiserText)));
		tap(f, R.id.btn_post, R.string.pleaseEnterDocumentFee);
		((TextView) f.findViewById(R.id.et_documentFee)).setText("250");
		// The closing date 2027-06-01 falls before the opening date 2027-06-10, so the form
		// rejects it. Moving it to 2027-07-01 lets the check pass.
		tap(f, R.id.btn_post, R.string.openingDateCanNot);
		date(f, R.id.ll_openingDate, 2027, 6, 10);
		tap(f, R.id.btn_post, R.string.closingDateCanNot);
		date(f, R.id.ll_closingDate, 2027, 6, 1);
		tap(f, R.id.btn_post, R.string.endDateMustBeAfterStartDate);
		date(f, R.id.ll_closingDate, 2027, 7, 1);
		tap(f, R.id.btn_post, R.string.pleaseSelectImage);
		f.findViewById(R.id.ll_uploadImage).performClick();
		ShadowToast.reset();
		// A gallery uri with no stored picture must be rejected with the same "select an image"
		// message, so the form does not accept a pick it cannot read.
		answerPick(sa, GONE_IMAGE);
		assertEquals(app.getString(R.string.pleaseSelectImage), toast());
		f.findViewById(R.id.ll_uploadImage).performClick();
		pickImage(sa);
		tap(f, R.id.btn_post, R.string.pleaseEnterTelephone);
		((TextView) f.findViewById(R.id.contactTelephoneContent)).setText("0114010000");
		tap(f, R.id.btn_post, R.string.pleaseEnterDocumentAddress);
		((TextView) f.findViewById(R.id.et_documentAddress)).setText("Tenders office");
		tap(f, R.id.btn_post, R.string.pleaseEnterDocumentDescription);
		((TextView) f.findViewById(R.id.et_messageToSend)).setText("Paving of the school roads.");
		tap(f, R.id.btn_post, R.string.pleaseEnterDocumentShortDescription);
		((TextView) f.findViewById(R.id.et_shortDescription)).setText("School roads");
		tap(f, R.id.btn_post, R.string.pleaseEnterSharingText);
		((TextView) f.findViewById(R.id.et_sharingText)).setText("Tender: school roads");
		f.findViewById(R.id.rl_selectLanguageParent).performClick();
		// The language field opens an AlertDialog list whose item 1 is English, as the next
		// assertion confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("English", text(f, R.id.tv_selectLanguage));
		f.findViewById(R.id.tb_comment).performClick();
		ShadowToast.reset();
		f.findViewById(R.id.btn_post).performClick();
		assertEquals("Your record has been uploaded", toast());
		// A successful post returns to the summary, where the new record is listed under New with
		// a count of 1.
		v = shown(sa, UploadFragment.class).getView();
		waitForRow((ListView) v.findViewById(R.id.lv_uploadRecords), R.id.tv_categoryDesciption, "School roads");
		assertEquals("1", text(v, R.id.tv_counterNew));
	}

	/**
	 * Job 3: a row of My uploads loads the record; its added checks; a save the server refuses says
	 * why; a new status and texts read back, and the status stays through a later save.
	 */
	@Test
	public void editUploadedRecordChecksAddedFieldsAndSaves() throws Exception {
		SubscriptionActivity sa = loggedIn();
		seed(sa, "1", "Edit me");
		ListView records = uploads(sa).findViewById(R.id.lv_uploadRecords);
		waitForRow(records, R.id.tv_categoryDesciption, "Edit me");
		records.performItemClick(null, 0, 0);
		// The record number "R-1" is the value seed stores, so matching it shows the editor loaded
		// the seeded record.
		final View f = edit(sa, "R-1");
		assertEquals(Arrays.asList("Saudi Arabia", "Riyadh", "Construction", "2030-01-01"), Arrays.asList(text(f, R.id.tv_country),
				text(f, R.id.tv_city), text(f, R.id.tv_sector), text(f, R.id.tv_expiresOn)));
		ListView cities = pick(f, R.id.tv_city);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.countryNameSearchEditText)).setText("Jeddah");
		cities.performItemClick(null, 0, 0); // the one row the search leaves
		assertEquals("Jeddah", text(f, R.id.tv_city));
		check(f, R.id.tv_subSector, 1);
		assertEquals("Buildings", text(f, R.id.tv_subSector));
		int[] fields = {R.id.et_recordNo, R.id.et_recordType, R.id.contactFaxContent, R.id.contactEmailContent, R.id.contactMobileContent};
		int[] checks = {R.string.pleaseEnterRecordNo, R.string.pleaseEnterRecordType, R.string.pleaseEnterFax, R.string.pleaseEnterMail,
				R.string.pleaseEnterMobile};
		// All five fields are emptied first, so each save reports only the first field that is
		// still empty. The loop then fills that field with "R-2" and the next save moves on. As a
		// result the record number becomes "R-2", which edit waits for further down.
		for (int field : fields) {
			((TextView) f.findViewById(field)).setText("");
		}
		for (int i = 0; i < fields.length; i++) {
			tap(f, R.id.btn_save, checks[i]);
			((TextView) f.findViewById(fields[i])).setText("R-2");
		}
		f.findViewById(R.id.tv_Record_Status).performClick();
		AlertDialog status = ShadowAlertDialog.getLatestAlertDialog();
		// The status option is found by its label rather than by position, so the order of options
		// in the dialog does not matter here.
		for (int i = 0; i < status.getListView().getCount(); i++) {
			if ("Re-Issue".equals(status.getListView().getItemAtPosition(i).toString())) {
				shadowOf(status).clickOnItem(i);
			}
		}
		assertEquals(app.getString(R.string.reissue), text(f, R.id.tv_Record_Status));
		// The banner picture loads asynchronously; waiting for a bitmap lets the saves below run
		// with the record's picture in place.
		waitFor("the banner", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) f.findViewById(R.id.iv_banner)).getDrawable() instanceof BitmapDrawable;
			}
		});
		date(f, R.id.tv_expiresOn, 2026, 12, 1); // before the opening day: the server refuses the save
		ShadowToast.reset();
		f.findViewById(R.id.btn_save).performClick();
		// The server's refusal text is passed through unchanged as the toast.
		assertEquals("The closing date must not be before the opening date", toast());
		date(f, R.id.tv_expiresOn, 2030, 1, 1);
		ShadowToast.reset();
		f.findViewById(R.id.btn_save).performClick();
		assertEquals("Your record has been updated", toast());
		// The update moved the record from New to Re-issue, so New is now empty, the Re-issue tab
		// lists it, and the counters read 0 and 1.
		View v = shown(sa, UploadFragment.class).getView();
		waitFor("no new uploads", visible(v.findViewById(R.id.tv_noDataFound)));
		v.findViewById(R.id.rl_reissue).performClick();
		records = v.findViewById(R.id.lv_uploadRecords);
		waitForRow(records, R.id.tv_categoryDesciption, "Edit me");
		assertEquals(Arrays.asList("0", "1"), Arrays.asList(text(v, R.id.tv_counterNew), text(v, R.id.tv_counterReissue)));
		records.performItemClick(null, 0, 0);
		View again = edit(sa, "R-2");
		assertEquals("R-2", text(again, R.id.contactMobileContent));
		assertEquals(app.getString(R.string.reissue), text(again, R.id.tv_Record_Status));
		ShadowToast.reset();
		again.findViewById(R.id.btn_save).performClick(); // the status untouched: it stays Re-Issue
		assertEquals("Your record has been updated", toast());
		v = shown(sa, UploadFragment.class).getView();
		waitFor("no new uploads", visible(v.findViewById(R.id.tv_noDataFound)));
		v.findViewById(R.id.rl_reissue).performClick();
		waitForRow((ListView) v.findViewById(R.id.lv_uploadRecords), R.id.tv_categoryDesciption, "Edit me");
	}

	/**
	 * Job 4: a contract for an uploaded record, every check in its order, the file through its page
	 * (done when a push arrives, and again for another file); then the contract from My uploads is
	 * edited and reads back.
	 */
	@Test
	public void uploadContractThenEditIt() throws Exception {
		SubscriptionActivity sa = loggedIn();
		// The id returned for the seeded record is what the contract form's upload page address
		// must end with in filePage.
		String record = seed(sa, "1", "Awarded");
		ListView list = uploads(sa).findViewById(R.id.lv_uploadRecords);
		waitForRow(list, R.id.tv_categoryDesciption, "Awarded");
		list.performItemClick(null, 0, 0);
		edit(sa, "R-1").findViewById(R.id.btn_uploadContract).performClick();
		View f = shown(sa, UploadContractFragment.class).getView();
		int[] fields = {R.id.et_winnerName, R.id.et_participantNo, R.id.et_cost, R.id.et_duration, R.id.et_description};
		int[] checks = {R.string.pleaseEnterWinnerName, R.string.pleaseEnterParticipantNo, R.string.pleaseEnterCost,
				R.string.pleaseEnterDuration, R.string.pleaseEnterMessage};
		// The same progressive filling as in the record editor: each upload attempt reports the
		// next empty field. The winner gets a name and the other fields get "12".
		for (int i = 0; i < fields.length; i++) {
			tap(f, R.id.btn_upload, checks[i]);
			((TextView) f.findViewById(fields[i])).setText(i == 0 ? "Al Bawani" : "12");
		}
		tap(f, R.id.btn_upload, R.string.pleaseSelectWinningDate);
		date(f, R.id.ll_winningDate, 2027, 3, 1);
		tap(f, R.id.btn_upload, R.string.pleaseUploadFile);
		f = filePage(sa, f, UploadContractFragment.class, record);
		f = filePage(sa, f, UploadContractFragment.class, record); // another file: the form stays
		assertEquals("Al Bawani", text(f, R.id.et_winnerName));
		assertEquals("2027-03-01", text(f, R.id.tv_winningDate));
		ShadowToast.reset();
		f.findViewById(R.id.btn_upload).performClick();
		assertEquals("The contract has been saved", toast());

		// After the contract is saved, the record editor is showing again, and Back returns to the
		// summary.
		shown(sa, ManageUploadFragment.class).getView();
		sa.onBackPressed();
		View v = shown(sa, UploadFragment.class).getView();
		waitForRow((ListView) v.findViewById(R.id.lv_uploadRecords), R.id.tv_categoryDesciption, "Awarded");
		v.findViewById(R.id.tv_available_contracts).performClick();
		list = v.findViewById(R.id.lv_uploadContracts);
		// The contract row is matched by its date field, which must equal the winning date set on
		// the form.
		waitForRow(list, R.id.tv_date_contract, "2027-03-01");
		list.performItemClick(null, 0, 0);
		f = contract(sa, "Al Bawani");
		((TextView) f.findViewById(R.id.et_cost)).setText("1500");
		// The editor's upload page is checked with an empty id, so only the address prefix up to
		// "id=" is asserted.
		f = filePage(sa, f, ManageContractFragment.class, "");
		f = contract(sa, "Al Bawani");
		// Waiting until GetUploadedContractDetailsCall has been answered means any reload of the
		// contract has already landed before the typed cost is read.
		answered(GetUploadedContractDetailsCall.class);
		assertEquals("1500", text(f, R.id.et_cost)); // the edit outlives the upload page
		ShadowToast.reset();
		f.findViewById(R.id.btn_upload).performClick();
		assertEquals("The contract has been saved", toast());
		v = shown(sa, UploadFragment.class).getView();
		// the records' list loads too, into the same rows the taps read: let it come first
		waitForRow((ListView) v.findViewById(R.id.lv_uploadRecords), R.id.tv_categoryDesciption, "Awarded");
		v.findViewById(R.id.tv_available_contracts).performClick();
		list = v.findViewById(R.id.lv_uploadContracts);
		waitForRow(list, R.id.tv_date_contract, "2027-03-01");
		// A single row shows that editing updated the existing contract rather than adding a
		// second one.
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("1500", text(contract(sa, "Al Bawani"), R.id.et_cost));
	}

	/** Job 5: "add new" in the city and advertiser lists, each check in its order; the new entries show in the lists. */
	@Test
	public void addCityAndAdvertiserShowInPickLists() throws Exception {
		SubscriptionActivity sa = loggedIn();
		// The nanoTime suffix gives a name the backend does not hold yet, since adding a name the
		// country already has is refused (see the last test).
		String name = "Town " + System.nanoTime();
		uploads(sa).findViewById(R.id.iv_uploadRecord).performClick();
		View f = shown(sa, UploadToServerFragment.class).getView();
		pick(f, R.id.selectCountry).performItemClick(null, 0, 0);
		pick(f, R.id.selectCityParent);
		// The add-new button sits inside the city pick dialog and opens the add-city form.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_addNew).performClick();
		View add = shown(sa, AddCityFragment.class).getView();
		tap(add, R.id.save, R.string.pleaseSelectCountryFirst);
		check(add, R.id.selectCountry, 0);
		tap(add, R.id.save, R.string.pleaseEnterCityNameInEnglish);
		((TextView) add.findViewById(R.id.et_cityNameEnglish)).setText(name);
		tap(add, R.id.save, R.string.pleaseEnterCityNameInArabic);
		((TextView) add.findViewById(R.id.et_cityNameArabic)).setText("بلدة");
		ShadowToast.reset();
		add.findViewById(R.id.save).performClick();
		assertEquals("The city has been added", toast());
		f = shown(sa, UploadToServerFragment.class).getView();
		// The city list needs a country first, so the country is chosen again before the city list
		// is reopened.
		pick(f, R.id.selectCountry).performItemClick(null, 0, 0);
		ListView list = pick(f, R.id.selectCityParent);
		// The last position is clicked because the newly added entry is expected at the end of the
		// list; the assertion confirms it by name.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertEquals(name, text(f, R.id.selectCityText));

		pick(f, R.id.selectAdvertiserParent);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_addNew).performClick();
		add = shown(sa, AddAdvertiserFragment.class).getView();
		tap(add, R.id.save, R.string.pleaseSelectCountryFirst);
		check(add, R.id.selectCountry, 0);
		tap(add, R.id.save, R.string.pleaseEnterAdvertiserNameInEnglish);
		((TextView) add.findViewById(R.id.et_advertiserNameEnglish)).setText(name + " Council");
		tap(add, R.id.save, R.string.pleaseEnterAdvertiserNameInArabic);
		((TextView) add.findViewById(R.id.et_advertiserNameArabic)).setText("مجلس");
		tap(add, R.id.save, R.string.pleaseSelectAdvertiserImage);
		add.findViewById(R.id.ll_uploadImage).performClick();
		ShadowToast.reset();
		answerPick(sa, GONE_IMAGE);
		assertEquals(app.getString(R.string.pleaseSelectAdvertiserImage), toast());
		add.findViewById(R.id.ll_uploadImage).performClick();
		pickImage(sa);
		ShadowToast.reset();
		add.findViewById(R.id.save).performClick();
		assertEquals("The advertiser has been added", toast());
		f = shown(sa, UploadToServerFragment.class).getView();
		list = pick(f, R.id.selectAdvertiserParent);
		list.performItemClick(null, list.getCount() - 1, 0);
		assertEquals(name + " Council", text(f, R.id.selectAdvertiserText));
	}

	/**
	 * Job 6: FileExplore browses the shared storage and returns the picked file, which the contract
	 * form shows by name. (No screen starts it: the contract forms take the file through the upload page.)
	 * Nor does one start the contract editor's gallery pick, which is answered here too.
	 */
	@Test
	public void fileExplorePicksAFileForTheContractForm() throws Exception {
		SubscriptionActivity sa = loggedIn();
		// An empty copy.pdf in a contracts folder on external storage gives FileExplore one folder
		// row, shown with a trailing slash, and one file row.
		File folder = new File(Environment.getExternalStorageDirectory(), "contracts");
		folder.mkdirs();
		new FileOutputStream(new File(folder, "copy.pdf")).close();
		FileExplore explorer = start(FileExplore.class, new Intent(sa, FileExplore.class));
		row(explorer, "contracts/");
		row(explorer, "copy.pdf");
		// The result carries the picked file twice: as a File extra under "file" and as its
		// absolute path under "filePath".
		Intent result = shadowOf(explorer).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
		assertEquals(new File(folder, "copy.pdf"), result.getExtras().get("file"));
		assertEquals(new File(folder, "copy.pdf").getAbsolutePath(), result.getStringExtra("filePath"));

		// The form is built by hand with RecordId "0" and shown through the activity's manager,
		// because no screen starts FileExplore for it.
		UploadContractFragment form = new UploadContractFragment();
		Bundle args = new Bundle();
		args.putString("RecordId", "0");
		form.setArguments(args);
		sa.manager.showMessageSubSectorFragment(sa.getSupportFragmentManager(), form);
		View v = shown(sa, UploadContractFragment.class).getView();
		// FileExplore's result intent is fed directly into the form, which then shows the file's
		// name.
		form.onActivityResult(0, Activity.RESULT_OK, result);
		assertEquals("copy.pdf", text(v, R.id.tv_uploadFile));
		new File(folder, "copy.pdf").delete(); // gone before the form reads it
		form.onActivityResult(0, Activity.RESULT_OK, result);
		assertEquals("copy.pdf", text(v, R.id.tv_uploadFile));

		// The contract editor takes a gallery picture as the contract's copy.
		ManageContractFragment editor = new ManageContractFragment();
		// The bundle is copied from args, so it keeps RecordId and adds strRecordId, which the
		// editor reads.
		Bundle ids = new Bundle(args);
		ids.putString("strRecordId", "0");
		editor.setArguments(ids);
		sa.manager.showMessageSubSectorFragment(sa.getSupportFragmentManager(), editor);
		v = shown(sa, ManageContractFragment.class).getView();
		// Calling the gallery method directly starts the pick that pickImage then answers. A
		// bitmap drawable in the image view shows the picked picture was loaded.
		editor.galleryPictureFunctionality();
		pickImage(sa);
		assertTrue(((ImageView) v.findViewById(R.id.iv_farziImageView)).getDrawable() instanceof BitmapDrawable);
	}

	/** Adding a city: a name the country already has is refused with the server's message. */
	@Test
	public void addCityRefusesANameTheCountryHas() throws Exception {
		SubscriptionActivity sa = loggedIn();
		// The add-city form is opened directly through the activity's manager, without going
		// through the upload form.
		sa.manager.showMessageSubSectorFragment(sa.getSupportFragmentManager(), AddCityFragment.instanceOf());
		View add = shown(sa, AddCityFragment.class).getView();
		check(add, R.id.selectCountry, 0);
		((TextView) add.findViewById(R.id.et_cityNameEnglish)).setText("Riyadh");
		((TextView) add.findViewById(R.id.et_cityNameArabic)).setText("الرياض");
		ShadowToast.reset();
		add.findViewById(R.id.save).performClick();
		assertEquals("Riyadh is already in the list", toast());
	}

	// ---- helpers ----

	/** Taps the row of FileExplore's list that shows this text. */
	private static void row(Activity explorer, String label) {
		// FileExplore's list is found by position: the second child of the first view under the
		// content root. Items are compared by equality with the label strings, where folders end
		// in "/".
		ViewGroup screen = (ViewGroup) ((ViewGroup) explorer.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) screen.getChildAt(1);
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		fail("no row " + label);
	}

	/** Waits until the contract editor shows the contract of this winner; returns its view. */
	private static View contract(SubscriptionActivity sa, final String winner) throws Exception {
		final View f = shown(sa, ManageContractFragment.class).getView();
		waitFor("the contract of " + winner, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(f, R.id.et_winnerName).equals(winner) && text(f, R.id.tv_winningDate).length() > 0;
			}
		});
		return f;
	}

	/**
	 * Taps the contract's file row: its upload page opens (for this id, when given); the push that
	 * tells of the uploaded file brings the form back. Returns the form's view.
	 */
	private static View filePage(SubscriptionActivity sa, View form, Class<? extends Fragment> type, String id) throws Exception {
		// The form currently in fragmentContainer is read by reflection. Its private URLToUpload
		// is polled until it is non-empty, so the file row is tapped only after the form has the
		// upload page's address.
		final Fragment owner = sa.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		final Field url = owner.getClass().getDeclaredField("URLToUpload");
		url.setAccessible(true);
		waitFor("the upload page's address", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return !"".equals(url.get(owner));
			}
		});
		form.findViewById(R.id.ll_uploadImage).performClick();
		WebView page = shown(sa, PaymentWebview.class).getView().findViewById(R.id.webview_payment);
		// The loaded address must start with the local backend's ContractFile path followed by the
		// given id. With an empty id, any id passes the prefix check.
		assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
				.startsWith("http://127.0.0.1:" + BackendServer.start().port() + "/ContractFile?id=" + id));
		// This local broadcast with an "alert" extra imitates the push the app receives once the
		// file is uploaded, and brings the form back.
		LocalBroadcastManager.getInstance(sa).sendBroadcast(new Intent("GET_MESSAGE").putExtra("alert", "File uploaded"));
		return shown(sa, type).getView();
	}

	/** Waits until the record editor shows the record with this record number; returns its view. */
	private static View edit(SubscriptionActivity sa, final String recordNo) throws Exception {
		final View f = shown(sa, ManageUploadFragment.class).getView();
		waitFor("the record " + recordNo, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The record number is used as the sign that the editor has loaded this record's
				// data.
				return text(f, R.id.et_recordNo).equals(recordNo);
			}
		});
		return f;
	}

	/** Taps a view of the screen and expects this message as a toast. */
	private void tap(View screen, int id, int message) throws Exception {
		// Resetting first makes toast() return this tap's message and not one left over from an
		// earlier step.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		assertEquals(app.getString(message), toast());
	}

	/** Taps a pick field and waits for its list popup; returns the list, laid out. */
	private static ListView pick(View screen, int id) throws Exception {
		settled(screen);
		screen.findViewById(id).performClick();
		waitFor("a pick list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The latest dialog may be an earlier, dismissed one, so the wait requires it to
				// be showing and to have at least one laid-out row.
				ListView list = d == null || !d.isShowing() ? null : (ListView) d.findViewById(R.id.countryNameListView);
				return list != null && list.getChildCount() > 0;
			}
		});
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.countryNameListView);
	}

	/** Ticks one row of a pick list popup, scrolls it off, and confirms it. */
	private static void check(View screen, int id, int position) throws Exception {
		ListView list = pick(screen, id);
		// position indexes laid-out children, so the row must be on screen, like the first rows
		// used here.
		list.getChildAt(position).findViewById(R.id.countryListCheckBox).performClick();
		scrollToEnd(list);
		ShadowDialog.getLatestDialog().findViewById(R.id.countryNameOkBtn).performClick();
	}

	/** Taps a date field and sets this day in its picker. */
	private static void date(View screen, int id, int year, int month, int day) throws Exception {
		screen.findViewById(id).performClick();
		waitFor("a date picker", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month - 1 is passed. For example, date(f, id, 2027,
		// 6, 10) sets 10 June 2027.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the picker's callback posted, so the field shows the date before
		// the next tap reads or checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Uploads a full record of the user through the service, in a status tab; returns its id. */
	private static String seed(Activity a, String tab, String shortText) throws Exception {
		// Every record field is filled so the service accepts the upload; getResult's value is
		// returned as a string id. The closing date 2030-01-01 is what the record editor later
		// shows as its expiry. The picture is sent as NO_WRAP Base64, with no line breaks.
		return String.valueOf(ClientConnection.getResult(service(a, "UploadRecord", "recordType", tab, "strCountryId", "1",
				"strCityId", "1", "strCategoryId", "1", "strSectorId", "1", "strSubSectorId", "1", "strAdvertiserId", "1",
				"strLanguageId", "1", "strRecordNo", "R-1", "strRecordTypeEn", "Tender", "strDocumentFees", "100",
				"strDocumentLocationEn", "Office", "dtRecordOpeningDate", "2027-01-01", "dtClosingDate", "2030-01-01",
				"strShortDescriptionEn", shortText, "strDescriptionEn", shortText, "strTelephone", "011", "strFax", "012",
				"strEmail", "a@b.example", "strMobile", "050", "strSharingTextEn", "Share", "IsCommentsOn", "1",
				"strOriginalImageData", Base64.encodeToString(jpeg(), Base64.NO_WRAP))));
	}

	/** A small JPEG picture. */
	private static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An 8 by 8 bitmap compressed at quality 90 gives a valid JPEG of only a few bytes.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Puts a picture in the gallery and answers the gallery pick the screen started with it. */
	private static void pickImage(Activity a) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Inserting a MediaStore row yields a uri and a DATA path. The JPEG is then written at
		// that path, so the app can read real image bytes through the uri.
		Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = a.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		cursor.moveToFirst();
		File photo = new File(cursor.getString(0));
		cursor.close();
		// The folder named by the DATA path may not exist yet, so it is created before writing.
		photo.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(photo);
		out.write(jpeg());
		out.close();
		answerPick(a, uri);
	}

	/** A picture the gallery no longer has. */
	private static final Uri GONE_IMAGE = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999999");

	/** Answers the gallery pick the screen started with this picture. */
	private static void answerPick(Activity a, Uri picture) {
		// The next activity started for result is answered, so a gallery pick must already have
		// been started by the screen.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** Taps the Upload tab; returns the summary's view. */
	private View uploads(SubscriptionActivity sa) throws Exception {
		sa.findViewById(R.id.uploadTextView).performClick();
		return shown(sa, UploadFragment.class).getView();
	}

	/** Waits until the list's first row shows this text in the view with this id. */
	private static void waitForRow(final ListView list, final int id, final String shortText) throws Exception {
		waitFor("a row " + shortText, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The first row is built fresh through getView, so its text can be read before the
				// list lays out any children.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0
						&& text(list.getAdapter().getView(0, null, list), id).equals(shortText);
			}
		});
	}

	/**
	 * Returns a condition for waitFor that holds once the view is VISIBLE.
	 */
	private static Callable<Boolean> visible(final View view) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		};
	}
}
