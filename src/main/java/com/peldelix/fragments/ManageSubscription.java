/*
 * Hosts the subscription-settings screen: it loads the user's subscription list into an expandable
 * list and opens one picker popup per setting (country, city, category, sector, subsector,
 * advertiser, keywords, language, document fees). Each click starts a background network call
 * carrying the token and passkey from ReferenceWrapper and passes this fragment as the callback.
 * Each result method then hops to the UI thread to hide the shared progress dialog and fill or
 * show the matching popup. Update results come back through onManageUpdate, and some paths (the
 * -102 result, country results, one error case) call onResume to rebuild the popups and reload the
 * list. The popup fields and countryErrorReloads are shared between the click handlers and these
 * callbacks.
 */
package com.peldelix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.LoginScreen;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.ManageSubscriptionAdapter;
import com.peldelix.beans.ManageCityUpdateBean;
import com.peldelix.beans.ManageKeywordbean;
import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.callbacks.ManageSubscriptionCallback;
import com.peldelix.network.AdvertiserCall;
import com.peldelix.network.CityUpdateCall;
import com.peldelix.network.DocumentFeesCall;
import com.peldelix.network.GetUserLanguagesCall;
import com.peldelix.network.InsertKeywordCall;
import com.peldelix.network.IsAdvertisementCall;
import com.peldelix.network.ManageSubscriptionCall;
import com.peldelix.network.ManageSubscriptionCityCall;
import com.peldelix.network.ManageSubscriptionCountryCall;
import com.peldelix.network.ManageSubscriptionGetKeywordCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.network.UpdateAdvertiser;
import com.peldelix.network.UpdateDocumentFeesCall;
import com.peldelix.network.UpdateUserLanguagesCall;
import com.peldelix.popups.DocumentFeesPop;
import com.peldelix.popups.ManageSubscriptionCountryPopup;
import com.peldelix.popups.ManageSubscriptionKeywordPopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.ManageSubscriptionUI;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Acts both as the click listener for the screen and its popups and as the receiver of every
 * network callback, so a popup button's id is handled in onClick here as well.
 */
public class ManageSubscription extends Fragment implements View.OnClickListener, ManageSubscriptionCallback {

	/**
	 * Wraps the inflated layout; it is replaced on every onResume, so listeners must be registered
	 * again after each new instance.
	 */
	private ManageSubscriptionUI manager;
	/**
	 * Rebuilt from scratch on each main-list result; the child click listener reads children from
	 * it, so it is null until the first list arrives.
	 */
	private ManageSubscriptionAdapter adapter;
	private BaseActivity activity;
	private ManageSubscriptionCountryPopup manageSubscriptionSelectCountryPopup;
	private ManageSubscriptionCountryPopup manageSubscriptionCategoryPopup;
	private ManageSubscriptionCountryPopup manageSubscriptionSubsectorPopup;
	private ManageSubscriptionCountryPopup manageSubscriptionSectorPopup;
	private ManageSubscriptionCountryPopup manageSubscriptionCountryPopup;
	private ManageSubscriptionKeywordPopup manageSubscriptionKeywordPopup;
	private ManageSubscriptionCountryPopup manageSubscriptionAdvertiserPopup;
	private DocumentFeesPop manageDocumentFeesPopup;
	/**
	 * Guard for setCOuntry: true while a list refresh it started is pending, cleared again by
	 * update.
	 */
	boolean isWantToHitService;
	View view;
	/**
	 * Starts at 5 so errors before any country click never reload; a country click sets it to 0,
	 * and the first error after that moves it to 1, so only one reload happens per click.
	 */
	int countryErrorReloads = 5;

	/**
	 * Factory that returns a fresh fragment with no arguments.
	 */
	public static ManageSubscription instanceOf() {
		return new ManageSubscription();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from a container are not applied.
		view = inflater.inflate(R.layout.manage_subscription, null, false);
		((SubscriptionActivity) getActivity())
				.setActionBarTitleStringFormat(getResources().getString(
						R.string.manageSubscription));

		activity = (BaseActivity) getActivity();

		((SubscriptionActivity) getActivity()).hideAdBanner();
		// The "managesubs" preference set to "1" marks that the help overlay was already shown;
		// any other value shows it once and then writes "1".
		String str = SharedPreferenceWriter.getInstance(activity).getString("managesubs");
		if (!str.equalsIgnoreCase("1")) {
			((SubscriptionActivity) getActivity()).getHelpOverlayImage()
					.setImageResource(R.drawable.managesubscriptionscreen);
			((SubscriptionActivity) getActivity()).getHelpOverlayImage()
					.setVisibility(View.VISIBLE);
			SharedPreferenceWriter.getInstance(activity).writeStringValue(
					"managesubs", "1");
		}

		// The UI wrapper must exist before registerView and the list listener are set, and before
		// any callback touches manager.
		manager = new ManageSubscriptionUI(view);
		manager.registerView(this);
		manager.setExpandableListener(new ExpandableListChildClickListener());

		// The progress dialog is only shown when the request is actually started; offline, only a
		// toast appears and the list stays empty.
		if (NetworkUtil.isInternetOn(activity)) {

			activity.progressBarDialog.show();
			ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
			new IsAdvertisementCall("M13").start();
			new ManageSubscriptionCall((byte) 6, wrapper.getTokenId(),
					wrapper.getPasskey(), false, this).start();

		} else {
			ToastUtil.noInternetToast(activity);
		}

		// Each popup gets this fragment as its listener plus a byte code; the country popup shares
		// code 6 with the main list request.
		manageSubscriptionCountryPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 22);
		manageSubscriptionCountryPopup.setPopupTitle(R.string.city);

		manageSubscriptionSelectCountryPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 6);
		manageSubscriptionSelectCountryPopup
				.setPopupTitle(R.string.country);

		manageSubscriptionCategoryPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 7);
		manageSubscriptionCategoryPopup
				.setPopupTitle(R.string.categories);

		manageSubscriptionSectorPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 8);
		manageSubscriptionSectorPopup.setPopupTitle(R.string.sector);

		manageSubscriptionSubsectorPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 9);
		manageSubscriptionSubsectorPopup
				.setPopupTitle(R.string.subsector);

		// The keyword and fee popups route their buttons back to onClick through registerView
		// instead of a code.
		manageSubscriptionKeywordPopup = new ManageSubscriptionKeywordPopup(
				activity);
		manageSubscriptionKeywordPopup.registerView(this);

		manageSubscriptionAdvertiserPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 15);
		manageSubscriptionAdvertiserPopup
				.setPopupTitle(R.string.advertiser);

		manageDocumentFeesPopup = new DocumentFeesPop(activity);
		manageDocumentFeesPopup.registerView(this);
		return view;
	}

	/**
	 * Handles taps on list children; it is installed again after every new UI wrapper and removed
	 * when a -90 error hides the list.
	 */
	private class ExpandableListChildClickListener implements
			ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Only the country group opens the city popup
			if (groupPosition == 0) {
				activity.progressBarDialog.show();
				ReferenceWrapper wrapper = ReferenceWrapper
						.getInstance(activity);
				// The child is cast to ManageSubscriptionBean, so the adapter for group 0 must
				// hold that type.
				ManageSubscriptionBean bean = ((ManageSubscriptionBean) adapter
						.getChild(groupPosition, childPosition));
				new ManageSubscriptionCityCall(bean.getCountryId() + "",
						wrapper.getTokenId(), wrapper.getPasskey(),
						ManageSubscription.this).start();
				// The country id is stored on the city popup before the city list comes back, so
				// the popup can tie later selections to that country.
				manageSubscriptionCountryPopup.setCountryId(bean
						.getCountryId() + "");
			}
			// Returns true for every group so the list does not apply its default child handling.
			return true;

		}
	}

	/**
	 * Sends one subscription change (collection, id, method, value) as a ManageCityUpdateBean and
	 * clears isWantToHitService so the next setCOuntry call may refresh again.
	 */
	public void update(String collection, String key, String method,
			String value) {
		isWantToHitService = false;
		activity.progressBarDialog.show();
		ManageCityUpdateBean bean = new ManageCityUpdateBean();
		ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
		bean.setTokenId(wrapper.getTokenId());
		bean.setPasskey(wrapper.getPasskey());
		// Drops the last character of collection, for example "abcs" becomes "abc"; an empty
		// string makes substring(0, -1) throw.
		bean.setCollection(collection.substring(0, collection.length() - 1));
		bean.setMethod(method);
		bean.setId(key);
		bean.setCollectionKey(value);
		if (method.equalsIgnoreCase("UpdateManageSubscriptionCountry")) {
		}
		new CityUpdateCall(bean, this).start();
	}

	/**
	 * Sends the chosen advertiser id; the outcome comes back through onManageUpdate or an error
	 * callback.
	 */
	public void updateAdvertiser(String advertiserId) {
		activity.progressBarDialog.show();
		ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
		new UpdateAdvertiser(wrapper.getTokenId(), wrapper.getPasskey(),
				advertiserId, this).start();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, covering both the screen's rows and the buttons inside the
		// keyword and fee popups.
		switch (v.getId()) {
		case R.id.selectCountryParent:
			// Arms the single reload that onError performs after this country request fails.
			countryErrorReloads = 0;
			if (NetworkUtil.isInternetOn(activity)) {
				ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
				new ManageSubscriptionCountryCall(wrapper.getTokenId(), wrapper.getPasskey(), this).start();

			} else {
				ToastUtil.noInternetToast(activity);
			}
			break;

		// The category, sector and subsector rows differ only in the byte code passed to
		// ManageSubscriptionCall (7, 8, 9), which matches the code of the popup that
		// onManageCategory, onManageSector or onManageSubSector later shows.
		case R.id.selectCategoryParent:
			activity.progressBarDialog.show();

			if (NetworkUtil.isInternetOn(activity)) {
				activity.progressBarDialog.show();
				ReferenceWrapper wrapper = ReferenceWrapper
						.getInstance(activity);
				new ManageSubscriptionCall((byte) 7, wrapper.getTokenId(),
						wrapper.getPasskey(), this).start();

			} else {
				activity.progressBarDialog.hide();
				ToastUtil.noInternetToast(activity);
			}
			break;

		case R.id.selectSecterParent:
			activity.progressBarDialog.show();

			if (NetworkUtil.isInternetOn(activity)) {
				activity.progressBarDialog.show();
				ReferenceWrapper wrapper = ReferenceWrapper
						.getInstance(activity);
				new ManageSubscriptionCall((byte) 8, wrapper.getTokenId(),
						wrapper.getPasskey(), this).start();

			} else {
				activity.progressBarDialog.hide();
				ToastUtil.noInternetToast(activity);
			}
			break;
		case R.id.selectSubSecterParent:
			activity.progressBarDialog.show();

			if (NetworkUtil.isInternetOn(activity)) {
				activity.progressBarDialog.show();
				ReferenceWrapper wrapper = ReferenceWrapper
						.getInstance(activity);
				new ManageSubscriptionCall((byte) 9, wrapper.getTokenId(),
						wrapper.getPasskey(), this).start();

			} else {
				activity.progressBarDialog.hide();
				ToastUtil.noInternetToast(activity);
			}
			break;

		// When offline this case shows no toast and starts no call.
		case R.id.selectAdvetiserParent:
			if (NetworkUtil.isInternetOn(activity)) {
				activity.progressBarDialog.show();
				ReferenceWrapper wrapper = ReferenceWrapper
						.getInstance(activity);
				new AdvertiserCall(wrapper.getTokenId(), wrapper.getPasskey(),
						this).start();
			}
			break;

		// The popup opens at once with a spinner, and onManageKeyword or
		// onManageKeywordNoDataFound hides it; the passkey is passed before the token here, in the
		// opposite order to the other calls.
		case R.id.insertKeyWordParent:
			manageSubscriptionKeywordPopup.show();
			manageSubscriptionKeywordPopup.showProgress();
			ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);

			new ManageSubscriptionGetKeywordCall(wrapper.getPasskey(),
					wrapper.getTokenId(), this).start();

			break;

		// Closes the keyword popup; when online nothing more is done here.
		case R.id.manageSubscriptionKeywordOkBtn:
			manageSubscriptionKeywordPopup.hide();
			if (NetworkUtil.isInternetOn(activity)) {

			} else {
				ToastUtil.noInternetToast(activity);
			}
			break;

		case R.id.selectLanguageParent:
			activity.progressBarDialog.show();

			if (NetworkUtil.isInternetOn(activity)) {
				activity.progressBarDialog.show();
				ReferenceWrapper languageWrapper = ReferenceWrapper
						.getInstance(activity);
				new GetUserLanguagesCall(languageWrapper.getTokenId(),
						languageWrapper.getPasskey(), this).start();

			} else {
				activity.progressBarDialog.hide();
				ToastUtil.noInternetToast(activity);
			}

			break;

		// Loads the saved fee range; onManageDocumentFees fills the popup with it, and
		// onDoucmentFeeError opens it with zeros instead.
		case R.id.selectDocumentFeesParent:

			if (NetworkUtil.isInternetOn(activity)) {
				activity.progressBarDialog.show();
				ReferenceWrapper feesWrapper = ReferenceWrapper
						.getInstance(activity);
				new DocumentFeesCall(feesWrapper.getTokenId(),
						feesWrapper.getPasskey(), this).start();

			} else {
				ToastUtil.noInternetToast(activity);
			}
			break;

		case R.id.documentFeeOkBtn:

			if (NetworkUtil.isInternetOn(activity)) {
				ReferenceWrapper feesUpdateWrapper = ReferenceWrapper
						.getInstance(activity);
				// Empty fields are written as "0" and then read back, so a blank start and an end
				// of "20" compare as 0 <= 20 and are sent.
				if (manageDocumentFeesPopup.getStartFees().isEmpty()) {
					manageDocumentFeesPopup.setStartFeesView("0");
				}
				if (manageDocumentFeesPopup.getEndFees().isEmpty()) {
					manageDocumentFeesPopup.setEndFeesView("0");
				}

				// Both values are parsed with Integer.valueOf, so non-numeric or out-of-range text
				// throws here; a start of 100 with an end of 50 only shows the range toast.
				if (Integer.valueOf(manageDocumentFeesPopup.getStartFees()) <= Integer
						.valueOf(manageDocumentFeesPopup.getEndFees())) {
					activity.progressBarDialog.show();
					new UpdateDocumentFeesCall(
							manageDocumentFeesPopup.getStartFees(),
							manageDocumentFeesPopup.getEndFees(),
							feesUpdateWrapper.getTokenId(), feesUpdateWrapper.getPasskey(), this)
							.start();

				} else {
					ToastUtil.showToast(
							activity,
							R.string.startFeeRangeMustBeGreaterThan);
				}
			} else {
				ToastUtil.noInternetToast(activity);
			}
			break;

		// Hides the soft keyboard from whatever view has focus before validating the typed
		// keyword.
		case R.id.manageSubscriptionKeywordPopupBtn:
			View view = activity.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// A blank keyword only shows a toast; otherwise the popup spinner runs until
			// onInsertKeyword or onManageKeywordError hides it.
			if (manageSubscriptionKeywordPopup.getEdittextKeyword().isEmpty()) {
				ToastUtil.showToast(activity,
						R.string.pleaseEnterKeyword);
			} else if (NetworkUtil.isInternetOn(activity)) {
				manageSubscriptionKeywordPopup.showProgress();

				ReferenceWrapper keywordWrapper = ReferenceWrapper
						.getInstance(activity);
				new InsertKeywordCall(keywordWrapper.getTokenId(),
						keywordWrapper.getPasskey(),
						manageSubscriptionKeywordPopup.getEdittextKeyword()
								.toString(), this).start();
			} else {
				ToastUtil.noInternetToast(activity);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Receives the grouped subscription list; a new adapter is built each time so the list always
	 * matches the latest response.
	 */
	@Override
	public void onManageSubscriptionCallback(
			final ArrayList<ArrayList<ManageSubscriptionBean>> expandableList,
			final boolean isWantToExpand) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.e("subscription list", expandableList.toString());

				activity.progressBarDialog.hide();
				adapter = new ManageSubscriptionAdapter(activity,
						expandableList, ManageSubscription.this);
				manager.setExpandableVisble();
				manager.setExpandableAdapter(adapter);

				adapter.notifyDataSetChanged();
				// Expands the groups only when the caller asked for it through isWantToExpand.
				if (isWantToExpand)
					manager.expandList();
			}
		});

	}

	/**
	 * Shared failure path for list and popup loads: it hides both spinners and shows a "no data"
	 * toast whatever the message says.
	 */
	@Override
	public void onError(final String message) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.e("onError", message);
				try {
					JSONObject jsonObject = new JSONObject(message);
					// The message is parsed as JSON; a "Result" of "-90" hides the list and
					// removes its child listener, and text that is not JSON is ignored.
					if (jsonObject.has("Result") && !jsonObject.isNull("Result")) {
						if (jsonObject.getString("Result").equalsIgnoreCase(
								"-90")) {
							manager.setExpandablehide();
							manager.setExpandableListener(null);

						}
					}
				} catch (Exception e) {
				}
				// After the country popup was opened, reload the screen once
				if(countryErrorReloads==0){
					// onResume is called directly to rebuild the screen; it runs only while
					// countryErrorReloads is 0, so a second error after the same click does not
					// loop.
					onResume();
					countryErrorReloads++;
				}
				activity.progressBarDialog.hide();
				manageSubscriptionKeywordPopup.hideProgress();
				ToastUtil
						.showToast(activity, R.string.noDataFound);
			}
		});

	}

	/**
	 * Failure path for update calls; unlike onError it puts the child listener back on a -90
	 * result and never reloads.
	 */
	@Override
	public void onManageUpdateError(final String message) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.e("onManageUpdateError", message);
				try {
					JSONObject jsonObject = new JSONObject(message);
					if (jsonObject.has("Result") && !jsonObject.isNull("Result")) {
						if (jsonObject.getString("Result").equalsIgnoreCase(
								"-90")) {
							manager.setExpandablehide();
							manager.setExpandableListener(new ExpandableListChildClickListener());

						}
					}
				} catch (Exception e) {
				}
				// Uses up the pending country reload without performing it, so a later onError
				// after this will not reload either.
				if(countryErrorReloads==0){
					countryErrorReloads++;
				}
				activity.progressBarDialog.hide();
				manageSubscriptionKeywordPopup.hideProgress();
				ToastUtil
						.showToast(activity, R.string.noDataFound);
			}
		});

	}
	
	/**
	 * Fills and shows the city popup for the country chosen in the list listener.
	 */
	@Override
	public void onManageCityCallback(final ArrayList<ManageSubscriptionBean> list) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionCountryPopup.setAdapter(list);
				manageSubscriptionCountryPopup.show();
			}
		});
	}

	/**
	 * Uses the two-argument setAdapter (with 1), which the other pickers do not use.
	 */
	@Override
	public void onManageCountryCallback(final ArrayList<ManageSubscriptionBean> list) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionSelectCountryPopup.setAdapter(list,1);
				manageSubscriptionSelectCountryPopup.show();
				// onResume then replaces the popup fields and requests the list again; the popup
				// just shown stays on screen while the field points to a new instance.
				onResume();
			}
		});
	}

	/**
	 * Category, sector, subsector and advertiser results share one pattern: hide the dialog, load
	 * the list into that popup, show it.
	 */
	@Override
	public void onManageCategory(final ArrayList<ManageSubscriptionBean> list) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionCategoryPopup.setAdapter(list);
				manageSubscriptionCategoryPopup.show();
			}
		});

	}

	@Override
	public void onManageSector(final ArrayList<ManageSubscriptionBean> list) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionSectorPopup.setAdapter(list);
				manageSubscriptionSectorPopup.show();
			}
		});

	}

	@Override
	public void onManageSubSector(final ArrayList<ManageSubscriptionBean> list) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionSubsectorPopup.setAdapter(list);
				manageSubscriptionSubsectorPopup.show();
			}
		});

	}

	@Override
	public void onManageAdvertiser(final ArrayList<ManageSubscriptionBean> list) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionAdvertiserPopup.setAdapter(list);
				manageSubscriptionAdvertiserPopup.show();
			}
		});
	}

	/**
	 * The popup is filled before it is shown, so the saved range appears on opening.
	 */
	@Override
	public void onManageDocumentFees(final String startfees, final String endfees) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				manageDocumentFeesPopup.setEndFeesView(endfees);
				manageDocumentFeesPopup.setStartFeesView(startfees);
				activity.progressBarDialog.hide();
				manageDocumentFeesPopup.show();

			}
		});
	}

	/**
	 * Handles all update replies by code: 1 and -102 close the fee popup with a success toast,
	 * -101 and -300 show the message as an error toast, and any other code only hides the dialog.
	 */
	@Override
	public void onManageUpdate(final int result, final String desc) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				switch (result) {
				case 1:
					manageDocumentFeesPopup.hide();
					ToastUtil.showSuccessToast(
							activity,
							desc);
					break;
				case -101:
					ToastUtil.showToast(activity, desc);
					break;
				case -102:
					manageDocumentFeesPopup.hide();
					ToastUtil.showSuccessToast(
							activity, desc);
					// After a -102 reply the whole screen is rebuilt and the list reloaded through
					// onResume.
					onResume();
					break;
				case -300:
					ToastUtil.showToast(activity, desc);
					break;
				}
			}
		});
	}
	
	/**
	 * Refreshes the list with true as the flag, where onCreateView and onResume pass false.
	 */
	public void setCOuntry(){
		if (NetworkUtil.isInternetOn(activity)) {
			// A refresh is skipped while an earlier one is pending; only update resets the flag,
			// so without an update no second refresh starts.
			if(!isWantToHitService){
			isWantToHitService = true;
			activity.progressBarDialog.show();
			ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
			new ManageSubscriptionCall((byte) 6, wrapper.getTokenId(),
					wrapper.getPasskey(), true, this).start();
			}
		} else {
			ToastUtil.noInternetToast(activity);
		}
	}
	

	/**
	 * Receives the saved keywords and shows them in the keyword popup.
	 */
	@Override
	public void onManageKeyword(final ArrayList<ManageKeywordbean> list) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Reverses the received list in place, so the popup shows the server's order
				// backwards.
				Collections.reverse(list);

				manageSubscriptionKeywordPopup.updateList(list);
				manageSubscriptionKeywordPopup.hideProgress();
			}
		});
	}

	/**
	 * After a successful insert, addKeyword updates the popup's list and the text field is cleared
	 * for the next entry.
	 */
	@Override
	public void onInsertKeyword() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				manageSubscriptionKeywordPopup.addKeyword();
				manageSubscriptionKeywordPopup.hideProgress();
				manageSubscriptionKeywordPopup.makeEdittextBlank();
			}
		});
	}

	/**
	 * Builds the language choice dialog once the language request answers; the answer's content is
	 * not used, so the dialog always offers the same four items.
	 */
	@Override
	public void onGetUserLanguage() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				// The choice reads the fragment's resources, so a screen left meanwhile shows none.
				if (!isAdded()) {
					return;
				}
				final CharSequence[] items = { getString(R.string.both),
						getString(R.string.english),
						getString(R.string.arabic),
						getString(R.string.turkish) };
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(getResources().getString(
						R.string.selectLanguage));

				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The progress dialog is shown before the switch, so each branch must
						// either start a call whose callback hides it or hide it itself.
						activity.progressBarDialog.show();
						ReferenceWrapper wrapper = ReferenceWrapper
								.getInstance(activity);
						// The dialog index maps to the code sent: index 0 sends "3", index 1 sends
						// "1", index 2 sends "2". Index 3 (Turkish) has no code, so it starts no
						// update call and only hides the dialog again.
						switch (item) {
						case 0:

							new UpdateUserLanguagesCall(wrapper.getTokenId(),
									wrapper.getPasskey(), "3",
									ManageSubscription.this).start();
							break;

						case 1:
							new UpdateUserLanguagesCall(wrapper.getTokenId(),
									wrapper.getPasskey(), "1",
									ManageSubscription.this).start();
							break;
						case 2:
							new UpdateUserLanguagesCall(wrapper.getTokenId(),
									wrapper.getPasskey(), "2",
									ManageSubscription.this).start();
							break;
						case 3:
							activity.progressBarDialog.hide();
							break;
						}
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Success path of the language update; it also hides the keyword spinner, which is harmless
	 * when that popup is closed.
	 */
	@Override
	public void onUpdateUserLanguage() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				manageSubscriptionKeywordPopup.hideProgress();
				activity.progressBarDialog.hide();
				ToastUtil.showSuccessToast(
						activity,
						R.string.updateSuccessfully);
			}
		});

	}

	/**
	 * Keyword failures show the server's description text, not the generic "no data" toast.
	 */
	@Override
	public void onManageKeywordError(final String error, final String description) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionKeywordPopup.hideProgress();
				ToastUtil.showToast(activity, description);
			}
		});

	}

	/**
	 * On a failed fee load the popup still opens, with both fields reset to "0".
	 */
	@Override
	public void onDoucmentFeeError(String error) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				manageDocumentFeesPopup.setEndFeesView("0");
				manageDocumentFeesPopup.setStartFeesView("0");
				activity.progressBarDialog.hide();
				manageDocumentFeesPopup.show();

			}
		});

	}

	/**
	 * Shows the reason, opens LoginScreen and finishes the hosting activity, so the user has to
	 * sign in again.
	 */
	@Override
	public void invalidUserToken(String desc) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				ToastUtil.showToast(activity, desc);
				startActivity(new Intent(activity, LoginScreen.class));
				activity.finish();
			}
		});

	}

	/**
	 * This repeats the onCreateView setup on every resume: a new UI wrapper and listener, a new
	 * set of popups replacing the earlier fields (but an open keyword or fee popup), and a new
	 * request for the main list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// activity is refreshed from getActivity each time, since onResume can also be called
		// directly from the callbacks above.
		activity = (BaseActivity) getActivity();
		String str = SharedPreferenceWriter.getInstance(activity).getString("managesubs");
		if (!str.equalsIgnoreCase("1")) {
			// The help overlay is only shown when the activity and its overlay image are present,
			// and the preference is written only in that case.
			if(getActivity()!=null && ((SubscriptionActivity) getActivity()).getHelpOverlayImage() != null && ((SubscriptionActivity) getActivity()).getHelpOverlayImage() != null){
			((SubscriptionActivity) getActivity()).getHelpOverlayImage()
					.setImageResource(R.drawable.managesubscriptionscreen);
			((SubscriptionActivity) getActivity()).getHelpOverlayImage()
					.setVisibility(View.VISIBLE);
			SharedPreferenceWriter.getInstance(activity).writeStringValue(
					"managesubs", "1");
			}
		}

		// The list is fetched again on every resume, so returning to the screen always reloads it
		// from the server.
		manager = new ManageSubscriptionUI(view);
		manager.registerView(this);
		manager.setExpandableListener(new ExpandableListChildClickListener());

		if (NetworkUtil.isInternetOn(activity)) {

			activity.progressBarDialog.show();
			ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
			new IsAdvertisementCall("M13").start();
			new ManageSubscriptionCall((byte) 6, wrapper.getTokenId(),
					wrapper.getPasskey(), false, this).start();

		} else {
			ToastUtil.noInternetToast(activity);
		}

		// These popups are always replaced; one that is still open keeps showing, but the field
		// then points to the new instance.
		manageSubscriptionCountryPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 22);
		manageSubscriptionCountryPopup.setPopupTitle(R.string.city);

		manageSubscriptionSelectCountryPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 6);
		manageSubscriptionSelectCountryPopup
				.setPopupTitle(R.string.country);

		manageSubscriptionCategoryPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 7);
		manageSubscriptionCategoryPopup
				.setPopupTitle(R.string.categories);

		manageSubscriptionSectorPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 8);
		manageSubscriptionSectorPopup.setPopupTitle(R.string.sector);

		manageSubscriptionSubsectorPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 9);
		manageSubscriptionSubsectorPopup
				.setPopupTitle(R.string.subsector);

		// An open keyword or fee popup is kept: its buttons come back here and read it through
		// its field.
		if (!manageSubscriptionKeywordPopup.isShowing()) {
			manageSubscriptionKeywordPopup = new ManageSubscriptionKeywordPopup(
					activity);
			manageSubscriptionKeywordPopup.registerView(this);
		}

		manageSubscriptionAdvertiserPopup = new ManageSubscriptionCountryPopup(
				activity, this, (byte) 15);
		manageSubscriptionAdvertiserPopup
				.setPopupTitle(R.string.advertiser);

		// Same rule as the keyword popup: an open fee popup is kept so documentFeeOkBtn reads the
		// values the user typed.
		if (!manageDocumentFeesPopup.isShowing()) {
			manageDocumentFeesPopup = new DocumentFeesPop(activity);
			manageDocumentFeesPopup.registerView(this);
		}
	}

	/**
	 * An empty keyword result only stops both spinners; the popup stays open with whatever list it
	 * already had.
	 */
	@Override
	public void onManageKeywordNoDataFound() {
		activity.runOnUiThread(new Runnable() { 

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manageSubscriptionKeywordPopup.hideProgress();
			}
		});
	}

}
