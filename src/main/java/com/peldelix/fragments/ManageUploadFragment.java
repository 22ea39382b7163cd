/*
 * Edits an existing record: the screen loads the record named by the id in its arguments, fills
 * the form, and sends the edited values back to the server. onCreateView starts two background
 * calls, one for the record and one that preloads the country list. Their results come back
 * through the callback methods, which move onto the UI thread, hide the shared progress dialog,
 * and fill the form or a popup. Picker taps start further lookups keyed by the parent selection
 * (country for city, category for sector, sector for sub-sector), and popups report picks through
 * setSelection and setSelectionId using shared byte type codes. Saving validates the form, then
 * builds one request bean from the stored ids and the current view text.
 */
package com.peldelix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.RecordDetailBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadRecordBean;
import com.peldelix.callbacks.ManageContractCallback;
import com.peldelix.callbacks.UploadToServerCallback;
import com.peldelix.network.GetUploadRecordDetailsCall;
import com.peldelix.network.ManageRecordCall;
import com.peldelix.network.UploadToServerGetCall;
import com.peldelix.popups.CountryListPopupAddCitySectorSubsectorManage;
import com.peldelix.popups.ManageContractPopups;
import com.peldelix.ui.ManageContractUIManager;
import com.peldelix.util.DatePicker;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * ManageUploadFragment is used to view the record details, edit and
 * update the record and also add contract details to the existing
 * record
 */
public class ManageUploadFragment extends Fragment implements ManageContractCallback, View.OnClickListener,
		UploadToServerCallback {
	/**
	 * Owns the form's views; every read of the form, at load or save time, goes through it.
	 */
	private ManageContractUIManager manager;
	/**
	 * Host activity cast once in onCreateView; its progressBarDialog is shown before each request
	 * and hidden again in the callbacks.
	 */
	private BaseActivity activity;
	/**
	 * List popups keyed by the type codes given in registerPopups. The country popup is filled
	 * once at startup, while the others are filled by a fresh lookup on each tap.
	 */
	private ManageContractPopups countryListPopup, categoryListPopup, advertiserPopup;
	private ManageContractPopups cityListPopup;
	/**
	 * Sector popups use a different popup class, take their arguments in a different order, and
	 * get no title.
	 */
	private CountryListPopupAddCitySectorSubsectorManage sectorListPopup, subSectorListPopup;
	private RecordDetailBean beanRecord;
	/**
	 * Holds "1" or "0" for the comments toggle. isAllFieldsAvailable rewrites it just before each
	 * save, so the initial value is never sent.
	 */
	String comment = "0";
	/**
	 * Ids sent with the save. They start from the loaded record and change as the user picks in a
	 * popup or dialog. statusSelectionId is the exception: onCreateView gives it a starting value.
	 */
	private String languageSelectionId, categorySelectionId, countrySelectionId, citySelectionId, sectorSelectionId,
			subSectorSelectionId, advertiserSelectionId, statusSelectionId, recordId, recordStatusId,
			bottomCategoryselectionId;
	/**
	 * Values copied from the loaded record. The short descriptions are sent as the save's
	 * description fields, and ImageBinary is rebuilt from the banner view at save time.
	 */
	private String shortDescriptionArId, shortDescriptionEnId, documentLocationArId, documentLocationEnId,
			descriptionArId, descriptionEnID, ImageBinary;

	/**
	 * Returns a fragment with no arguments. The caller must add a "strRecordId" string argument
	 * before the fragment is shown, because onCreateView reads it.
	 */
	public static ManageUploadFragment instanceOf() {
		return new ManageUploadFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Both casts assume the host is a SubscriptionActivity, and the first also needs it to be
		// a BaseActivity.
		activity = (BaseActivity) getActivity();
		((SubscriptionActivity) getActivity()).showBackButton();
		((SubscriptionActivity) getActivity())
				.setActionBarTitleStringFormat(getResources().getString(R.string.manageContract));
		View view = inflater.inflate(R.layout.fragment_manage_upload, null, false);
		// Defaults to 1, the same id as "New", until the record's own status loads. The save request
		// sends this value unless the status dialog changes it.
		statusSelectionId = 1 + "";
		// The manager wraps the inflated view, and registerViews receives this fragment, whose
		// onClick switches on the ids of tapped views.
		manager = new ManageContractUIManager(activity, view);
		manager.registerViews(this);
		// The popups must exist before any callback fills them, so they are built before the
		// requests below start.
		registerPopups();
		// Session credentials for both startup calls come from the stored token and passkey.
		ReferenceWrapper reference = ReferenceWrapper.getInstance(getActivity());
		SessionBean bean = new SessionBean();
		bean.setTokenId(reference.getTokenId());
		bean.setPasskey(reference.getPasskey());
		// Shown once for two requests; whichever callback runs first hides it.
		activity.progressBarDialog.show();
		// Loads the record whose id the caller put under "strRecordId".
		new GetUploadRecordDetailsCall(bean, getArguments().getString("strRecordId"), this).start();
		// Type 6 is the code the country popup uses. With no parent id this preloads the country
		// list, which is why the country tap in onClick only shows the popup.
		new UploadToServerGetCall((byte) 6, bean, "", this).start();
		return view;

	}

	/**
	 * Each popup gets the type code that setSelection and setSelectionId switch on, so a pick
	 * lands in the matching text view and id field.
	 */
	private void registerPopups() {
		countryListPopup = new ManageContractPopups(activity, this, (byte) 6);
		countryListPopup.setPopupTitle(R.string.country);
		cityListPopup = new ManageContractPopups(activity, this, (byte) 12);
		cityListPopup.setPopupTitle(R.string.city);
		categoryListPopup = new ManageContractPopups(activity, this, (byte) 7);
		categoryListPopup.setPopupTitle(R.string.category);
		sectorListPopup = new CountryListPopupAddCitySectorSubsectorManage(activity, (byte) 8, this);
		subSectorListPopup = new CountryListPopupAddCitySectorSubsectorManage(activity, (byte) 9, this);
		advertiserPopup = new ManageContractPopups(activity, this, (byte) 15);
		advertiserPopup.setPopupTitle(R.string.advertiser);
	}

	/**
	 * Opens the add-city screen through the host activity's manager, using the fragment manager of
	 * this fragment.
	 */
	public void showAddCityFragment() {
		AddCityFragment addCityFragment = new AddCityFragment();
		((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(),
				addCityFragment);
	}

	/**
	 * Same route as showAddCityFragment, but with the add-advertiser screen.
	 */
	public void showAddAdvertiserFragment() {
		AddAdvertiserFragment addAdvertiserFragment = new AddAdvertiserFragment();
		((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(),
				addAdvertiserFragment);
	}

	/**
	 * Shows the generic no-data toast and ignores the error text. It posts to the UI thread
	 * because the caller may be running on another thread.
	 */
	@Override
	public void error(String error) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				ToastUtil.showToast(activity, R.string.noDataFound);
			}
		});
	}

	/**
	 * Used only as the fragment tag for the closing-date picker.
	 */
	private String CLOSING_DATE = "0";

	/**
	 * Fills the form from the first record in the list and copies its ids into the selection
	 * fields, so a save with no new picks sends the record's current values back.
	 */
	@Override
	public void recordDetailCallback(final ArrayList<RecordDetailBean> beanList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the first record is used; any others in the list are ignored.
				RecordDetailBean record = beanList.get(0);
				activity.progressBarDialog.hide();
				beanRecord = beanList.get(0);
				// setValues fills the visible fields; the id fields set below are what the save
				// actually sends.
				manager.setValues(beanList.get(0));
				countrySelectionId = record.getIntCountryId();
				citySelectionId = record.getIntCityId();
				categorySelectionId = record.getIntCategoryId();
				sectorSelectionId = record.getIntSectorId();
				subSectorSelectionId = record.getIntSubSectorId();
				advertiserSelectionId = record.getIntAdvertiserId();
				languageSelectionId = record.getIntLanguageId();
				recordId = record.getIntRecordId();
				// The record keeps its status on a save unless the status dialog picks another.
				statusSelectionId = record.getIntRecordStatus();
				// Labels are ordered by status id, so id n uses index n - 1; for example, a status
				// of "3" gives index 2 and shows R.string.expired. This order must match the
				// dialog in selectStatus.
				int[] statusLabels = { R.string._new, R.string.extended, R.string.expired, R.string.reissue, R.string.cancel };
				manager.TextViewStatus().setText(statusLabels[Integer.parseInt(statusSelectionId) - 1]);
				// The secondary category id is kept here, and setSelectionId with type 16 can
				// replace it.
				bottomCategoryselectionId = beanList.get(0).getIntCategoryId1();
				// Holds the record's image URL until a save replaces it with encoded image data.
				ImageBinary = record.getStrAdsOriginalImageUrl();
				documentLocationArId = record.getStrDocumentLocationAr();
				documentLocationEnId = record.getStrDocumentLocation();
				descriptionArId = " ";
				descriptionEnID = " ";
				shortDescriptionArId = record.getStrShortDescriptionAr();
				shortDescriptionEnId = record.getStrShortDescription();

			}

		});
	}

	/**
	 * Shows a popup's chosen label in the field for its type code. Codes with no case here, such
	 * as 16, change nothing on screen.
	 */
	public void setSelection(String content, byte type) {
		switch (type) {
		case 6:
			manager.TextViewCountry().setText(content);
			break;
		case 7:
			manager.TextViewCategory().setText(content);
			break;
		case 8:
			manager.TextViewSector().setText(content);
			break;
		case 9:
			manager.TextViewSubSector().setText(content);
			break;

		case 12:
			manager.TextViewCity().setText(content);
			break;
		case 15:
			manager.TextViewAdvertiser().setText(content);
			break;

		}

	}

	/**
	 * Stores a popup's chosen id using the same type codes as setSelection, plus 16 for the
	 * secondary category. Unknown codes are ignored.
	 */
	public void setSelectionId(String content, byte type) {
		switch (type) {
		case 6:
			countrySelectionId = content;
			break;
		case 7:
			categorySelectionId = content;
			break;
		case 8:
			sectorSelectionId = content;
			break;
		case 9:
			subSectorSelectionId = content;
			break;
		case 12:
			citySelectionId = content;
			break;
		case 15:
			advertiserSelectionId = content;
			break;
		case 16:
			bottomCategoryselectionId = content;
			break;

		}

	}

	/**
	 * Compresses the whole bitmap to JPEG at quality 70 in memory; the save encodes these bytes as
	 * Base64 banner data.
	 */
	public byte[] getBytesFromBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);

		return stream.toByteArray();

	}

	/**
	 * Routes each tapped view. List pickers start a lookup whose callback shows the popup, save
	 * validates and sends, and the status, language and date fields open dialogs.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_country:
			countryListPopup.show();
			break;

		// City depends on country. While the country field still shows its placeholder prompt
		// (compared ignoring case), no lookup runs; otherwise cities are requested for
		// countrySelectionId.
		case R.id.tv_city:
			if (manager.TextViewCountry().getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.selectCountry))) {
				ToastUtil.showToast(activity, R.string.pleaseSelectCountryFirst);
			} else {
				activity.progressBarDialog.show();
				ReferenceWrapper reference = ReferenceWrapper.getInstance(activity);
				SessionBean bean = new SessionBean();
				bean.setTokenId(reference.getTokenId());
				bean.setPasskey(reference.getPasskey());
				new UploadToServerGetCall((byte) 12, bean, countrySelectionId, this).start();
			}
			break;

		// Categories are requested fresh on every tap, with no parent id.
		case R.id.tv_category:
			activity.progressBarDialog.show();
			ReferenceWrapper categoryReference = ReferenceWrapper.getInstance(activity);
			SessionBean categoryBean = new SessionBean();
			categoryBean.setTokenId(categoryReference.getTokenId());
			categoryBean.setPasskey(categoryReference.getPasskey());
			new UploadToServerGetCall((byte) 7, categoryBean, "", this).start();
			break;

		// Sectors are requested for the current categorySelectionId. Unlike the city and
		// sub-sector cases, no placeholder check runs first.
		case R.id.tv_sector:
			activity.progressBarDialog.show();
			ReferenceWrapper sectorReference = ReferenceWrapper.getInstance(activity);
			SessionBean sectorBean = new SessionBean();
			sectorBean.setTokenId(sectorReference.getTokenId());
			sectorBean.setPasskey(sectorReference.getPasskey());

			new UploadToServerGetCall((byte) 8, sectorBean, categorySelectionId, this).start();
			break;
		// Sub-sectors need a sector. The placeholder check mirrors the city case, and the lookup
		// is keyed by sectorSelectionId.
		case R.id.tv_subSector:
			if (manager.TextViewSector().getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.selectSector))) {
				ToastUtil.showToast(activity, R.string.pleaseSelectSectorFirst);
			} else {
				activity.progressBarDialog.show();
				ReferenceWrapper reference = ReferenceWrapper.getInstance(activity);
				SessionBean bean = new SessionBean();
				bean.setTokenId(reference.getTokenId());
				bean.setPasskey(reference.getPasskey());
				new UploadToServerGetCall((byte) 9, bean, sectorSelectionId, this).start();
			}
			break;
		case R.id.tv_advertiser:
			activity.progressBarDialog.show();
			ReferenceWrapper advertiserReference = ReferenceWrapper.getInstance(activity);
			SessionBean advertiserBean = new SessionBean();
			advertiserBean.setTokenId(advertiserReference.getTokenId());
			advertiserBean.setPasskey(advertiserReference.getPasskey());
			new UploadToServerGetCall((byte) 15, advertiserBean, "", this).start();
			break;

		// Validation runs first. It also sets comment and guarantees beanRecord is not null before
		// its opening date is read below.
		case R.id.btn_save:
			if (isAllFieldsAvailable()) {
				activity.progressBarDialog.show();
				UploadRecordBean uploadRecordBean = new UploadRecordBean();
				ReferenceWrapper reference = ReferenceWrapper.getInstance(activity);
				uploadRecordBean.setStrRecordStatus(statusSelectionId);
				uploadRecordBean.setStrRecordId(recordId);
				// The closing date is sent as the text the date picker left in the field.
				uploadRecordBean.setDtClosingDate(manager.TextViewClosingDate().getText().toString());

				// The opening date cannot be edited on this screen and is sent back unchanged from
				// the loaded record.
				uploadRecordBean.setDtRecordOpeningDate(beanRecord.getDtRecordOpeningDate());
				uploadRecordBean.setIsCommentsOn(comment);
				uploadRecordBean.setStrAdvertiserId(advertiserSelectionId);
				uploadRecordBean.setStrCategoryId(categorySelectionId);
				uploadRecordBean.setStrCityId(citySelectionId);
				uploadRecordBean.setStrCountryId(countrySelectionId);
				// The description fields carry the short descriptions kept from the loaded record.
				// The short description being edited goes into the short description fields
				// further down.
				uploadRecordBean.setStrDescriptionAr(shortDescriptionArId);
				uploadRecordBean.setStrDescriptionEn(shortDescriptionEnId);
				uploadRecordBean.setStrDocumentFees(manager.getEditTextDocumentFee().getText().toString());
				// One address field fills both the Arabic and English location; record type,
				// sharing text and short description below each do the same with a single field.
				uploadRecordBean.setStrDocumentLocationAr(manager.getEditTextDocumentAddress().getText().toString());
				uploadRecordBean.setStrDocumentLocationEn(manager.getEditTextDocumentAddress().getText().toString());
				uploadRecordBean.setStrEmail(manager.getEditTextcontactEmailContent().getText().toString());
				uploadRecordBean.setStrFax(manager.getEditTextcontactFaxContent().getText().toString());
				uploadRecordBean.setStrLanguageId(languageSelectionId);
				uploadRecordBean.setStrMobile(manager.getEditTextcontactMobileContent().getText().toString());

				// The banner is re-encoded from whatever bitmap the image view holds right now,
				// and this replaces the URL loaded into ImageBinary from the record. While the
				// banner has not loaded, an empty value keeps the record's image. NO_WRAP keeps the
				// Base64 text on a single line with no line breaks.
				ImageBinary = manager.getBannerImageView().getDrawable() instanceof BitmapDrawable
						? Base64.encodeToString(getBytesFromBitmap(((BitmapDrawable) manager.getBannerImageView()
						.getDrawable()).getBitmap()), Base64.NO_WRAP) : "";
				uploadRecordBean.setStrOriginalImageData(ImageBinary);
				uploadRecordBean.setStrRecordNo(manager.getEditTextRecordNo().getText().toString());
				uploadRecordBean.setStrRecordTypeAr(manager.getEditTextRecordType().getText().toString());
				uploadRecordBean.setStrRecordTypeEn(manager.getEditTextRecordType().getText().toString());
				uploadRecordBean.setStrSectorId(sectorSelectionId);
				uploadRecordBean.setStrSharingTextEn(manager.getEditTextSharingText().getText().toString());
				uploadRecordBean.setStrSharingTextAr(manager.getEditTextSharingText().getText().toString());
				uploadRecordBean.setStrShortDescriptionAr(manager.getEditTextShortDescription().getText().toString());
				uploadRecordBean.setStrShortDescriptionEn(manager.getEditTextShortDescription().getText().toString());
				uploadRecordBean.setStrSubSectorId(subSectorSelectionId);
				uploadRecordBean.setStrTelephone(manager.getEditTextcontactTelephoneContent().getText().toString());
				// Token and passkey are read again at save time rather than reused from startup.
				uploadRecordBean.setStrToken(reference.getTokenId());
				uploadRecordBean.setStrSessionId(reference.getPasskey());
				// Sends the bean; the progress dialog stays up until a result callback hides it.
				new ManageRecordCall(uploadRecordBean, this).start();

			}
			break;
		// Record status and language come from fixed dialogs, not from server lists.
		case R.id.tv_Record_Status:
			selectStatus();
			break;
		case R.id.tv_Language:
			selectLanguage();
			break;
		// The picker writes the chosen date into the closing-date field, which both validation and
		// the save read.
		case R.id.tv_expiresOn:
			DatePicker datePicker = new DatePicker(manager.TextViewClosingDate());
			datePicker.show(getFragmentManager(), CLOSING_DATE);
			break;
		// Opens the contract upload screen for this record, passing the same id under the key
		// "RecordId".
		case R.id.btn_uploadContract:
			UploadContractFragment uploadContractFragment = new UploadContractFragment();
			Bundle bundle = new Bundle();
			bundle.putString("RecordId", "" + getArguments().getString("strRecordId"));
			SubscriptionActivity sub = (SubscriptionActivity) getActivity();
			uploadContractFragment.setArguments(bundle);
			sub.manager.showMessageSubSectorFragment(getFragmentManager(), uploadContractFragment);

			break;
		}
	}

	/**
	 * Dialog positions do not map to ids in order: Both is 3, English is 1 and Arabic is 2.
	 * Tapping English, position 1, sets languageSelectionId to "1". The labels are fixed English
	 * text.
	 */
	private void selectLanguage() {
		CharSequence array[] = { "Both", "English", "Arabic" };
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(getResources().getString(R.string.selectLanguage));
		alert.setItems(array, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					languageSelectionId = 3 + "";
					manager.TextViewLanguage().setText("Both");
					dialog.dismiss();

					break;
				case 1:
					languageSelectionId = 1 + "";
					manager.TextViewLanguage().setText("English");
					dialog.dismiss();
					break;
				case 2:
					languageSelectionId = 2 + "";
					manager.TextViewLanguage().setText("Arabic");
					dialog.dismiss();
					break;
				}
			}
		});
		alert.show();
	}

	/**
	 * Dialog position maps to status id as which + 1: New=1, Extended=2, Expired=3, Re-Issue=4,
	 * Cancel=5. The label shown comes from a string resource, while the id is what gets saved.
	 */
	private void selectStatus() {
		// The order of these positions must match statusLabels in recordDetailCallback.
		CharSequence array[] = { "New", "Extended", "Expired", "Re-Issue", "Cancel" };
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(getResources().getString(R.string.selectStatus));
		alert.setItems(array, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					statusSelectionId = 1 + "";
					manager.TextViewStatus().setText(getResources().getString(R.string._new));
					dialog.dismiss();
					break;
				case 1:
					statusSelectionId = 2 + "";
					manager.TextViewStatus().setText(getResources().getString(R.string.extended));
					dialog.dismiss();
					break;
				case 2:
					statusSelectionId = 3 + "";
					manager.TextViewStatus().setText(getResources().getString(R.string.expired));
					dialog.dismiss();
					break;
				case 3:
					statusSelectionId = 4 + "";
					manager.TextViewStatus().setText(getResources().getString(R.string.reissue));
					dialog.dismiss();

					break;
				case 4:
					statusSelectionId = 5 + "";
					manager.TextViewStatus().setText(getResources().getString(R.string.cancel));
					dialog.dismiss();
					break;
				}
			}
		});
		alert.show();
	}

	/**
	 * This also sets comment to "1" or "0" from the toggle, so it must run before the save bean
	 * reads comment. Checks run in the order shown, and only the first missing field gets a toast;
	 * a record that did not load cannot be saved.
	 */
	private boolean isAllFieldsAvailable() {
		// The toggle is read before any check, so comment is updated even when validation fails.
		if (manager.getToggleButtonComment().isChecked())
			comment = 1 + "";
		else
			comment = 0 + "";
		// All values are read up front, and the checks below use only these copies.
		String country = manager.TextViewCountry().getText().toString();
		String city = manager.TextViewCity().getText().toString();
		String category = manager.TextViewCategory().getText().toString();
		String sector = manager.TextViewSector().getText().toString();
		String subSector = manager.TextViewSubSector().getText().toString();
		String advertiser = manager.TextViewAdvertiser().getText().toString();
		String recordNo = manager.getEditTextRecordNo().getText().toString();
		String recorType = manager.getEditTextRecordType().getText().toString();
		String documentFee = manager.getEditTextDocumentFee().getText().toString();
		String closingDate = manager.TextViewClosingDate().getText().toString();
		String telephone = manager.getEditTextcontactTelephoneContent().getText().toString();
		String fax = manager.getEditTextcontactFaxContent().getText().toString();
		String email = manager.getEditTextcontactEmailContent().getText().toString();
		String mobile = manager.getEditTextcontactMobileContent().getText().toString();
		String sharing = manager.getEditTextSharingText().getText().toString();

		// A missing record is checked first because the save reads its opening date.
		if (beanRecord == null) {
			ToastUtil.showToast(getActivity(), R.string.noDataFound);
			return false;
		} else if (country == null || country.equalsIgnoreCase(getResources().getString(R.string.selectCountry))) {
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectCountry);
			return false;
		} else if (city == null || city.equalsIgnoreCase(getResources().getString(R.string.selectCity))) {
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectCity);
			return false;
		} else if (category == null || category.equalsIgnoreCase(getResources().getString(R.string.selectCategory))) {
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectCategory);
			return false;
		} else if (sector == null || sector.equalsIgnoreCase(getResources().getString(R.string.selectSector))) {
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectSector);
			return false;
		} else if (subSector == null || subSector.equalsIgnoreCase(getResources().getString(R.string.selectSubSector))) {
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectSubSector);
			return false;
		} else if (advertiser == null
				|| advertiser.equalsIgnoreCase(getResources().getString(R.string.selectAdvertiser))) {
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectAdvertiser);
			return false;
		} else if (recordNo == null || recordNo.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterRecordNo);
			return false;
		} else if (recorType == null || recorType.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterRecordType);
			return false;
		} else if (documentFee == null || documentFee.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterDocumentFee);
			return false;
		} else if (closingDate == null || closingDate.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.closingDateCanNot);
			return false;
		} else if (telephone == null || telephone.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterTelephone);
			return false;
		} else if (fax == null || fax.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterFax);
			return false;
		} else if (email == null || email.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterMail);
			return false;
		} else if (mobile == null || mobile.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterMobile);

			return false;
		} else if (sharing == null || sharing.isEmpty()) {
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterSharingText);

			return false;
		} else {
			// All checks passed, so the caller may build the save request.
			return true;
		}
	}

	/**
	 * Fills the country popup without showing it, since this list is preloaded at startup and only
	 * shown on tap.
	 */
	@Override
	public void onManageSubscriptionCallback(final ArrayList<GetSubscriptionCountryBean> beanList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				countryListPopup.setAdapter(beanList);

			}

		});
	}

	/**
	 * Fills the city popup and shows it as soon as the lookup returns.
	 */
	@Override
	public void onManageSubscriptionCityCallback(final ArrayList<GetSubscriptionCountryBean> beanList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				cityListPopup.setAdapter(beanList);
				cityListPopup.show();

			}

		});
	}

	/**
	 * Each lookup callback follows the same steps on the UI thread: hide the progress dialog, load
	 * the list into its popup, then show it.
	 */
	@Override
	public void onCategoryCallback(final ArrayList<GetSubscriptionCountryBean> beanList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();

				categoryListPopup.setAdapter(beanList);
				categoryListPopup.show();

			}

		});
	}

	/**
	 * Left empty; this screen shows no bottom-category list.
	 */
	@Override
	public void onCategoryBottomCallback(ArrayList<GetSubscriptionCountryBean> beanList) {
	}

	@Override
	public void GetSectorCallback(final ArrayList<GetSubscriptionCountryBean> beanList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				sectorListPopup.setAdapter(beanList);
				sectorListPopup.show();
			}
		});
	}

	/**
	 * Advertisers come from a lookup that takes no parent id.
	 */
	@Override
	public void GetAdvertiserCallback(final ArrayList<GetSubscriptionCountryBean> beanList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				advertiserPopup.setAdapter(beanList);
				advertiserPopup.show();

			}
		});
	}

	@Override
	public void GetSubSectorCallback(final ArrayList<GetSubscriptionCountryBean> beanList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				subSectorListPopup.setAdapter(beanList);
				subSectorListPopup.show();

			}
		});
	}

	/**
	 * A successful save shows the server's message and then leaves the screen through the back
	 * action, so the form's values are not kept.
	 */
	@Override
	public void uploadRecordCallback(String response, final String strResMsg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				ToastUtil.showSuccessToast(activity, strResMsg);
				getActivity().onBackPressed();
			}
		});
	}

	/**
	 * Like error, this ignores the error text and shows the generic no-data toast, so a failed
	 * lookup leaves its popup closed.
	 */
	@Override
	public void onError(String error) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				ToastUtil.showToast(activity, R.string.noDataFound);
			}
		});
	}

	/**
	 * Runs on the UI thread like the other callbacks, but shows the server's msg instead of a
	 * fixed string.
	 */
	@Override
	public void errorUploadRecord(String error, final String msg) {
		// A refused save: the server's message, and the form stays for another try.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.hide();
				ToastUtil.showToast(activity, msg);
			}
		});
	}

}
