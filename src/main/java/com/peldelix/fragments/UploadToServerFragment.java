/*
 * Builds and posts one upload record from a form. Each lookup list (country, city, category,
 * bottom category, sector, subsector, advertiser) is fetched with UploadToServerGetCall using a
 * byte code. The reply comes back through an UploadToServerCallback method, which hides the
 * progress dialog and fills a popup on the UI thread. A popup reports the user's pick through
 * setSelection and setSelectionId, which store the label in the manager's views and the id in a
 * field. City, sector and subsector fetches need their parent id picked first. Posting runs
 * isAllFieldsAvailable, then sends an UploadRecordBean through UploadRecordCall.
 */
package com.peldelix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadRecordBean;
import com.peldelix.callbacks.UploadToServerCallback;
import com.peldelix.network.UploadRecordCall;
import com.peldelix.network.UploadToServerGetCall;
import com.peldelix.popups.CountryListPopupAddCitySectorSubsector;
import com.peldelix.popups.UploadToServerPopups;
import com.peldelix.ui.UploadFragmentUIManager;
import com.peldelix.util.DatePicker;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UploadToServerFragment extends Fragment implements View.OnClickListener, UploadToServerCallback
{
	/**
	 * Request code for the gallery pick; onActivityResult acts only on results that carry this
	 * code.
	 */
	private static int RESULT_LOAD_IMAGE = 1;

	/**
	 * Base64 of the picked image, re-encoded as JPEG; null until a pick succeeds, and
	 * isAllFieldsAvailable refuses to post while it is null or empty.
	 */
	private String ImageBinary;
	/**
	 * Created in onCreateView, so every click handler and callback that touches views relies on
	 * onCreateView having run first.
	 */
	private UploadFragmentUIManager manager;
	/**
	 * The host activity, whose progressBarDialog is shown before each network call and hidden by
	 * whichever callback answers it.
	 */
	private BaseActivity activity;
	/**
	 * Set to "1" when the comment toggle is checked and "0" otherwise, on each
	 * isAllFieldsAvailable run; it is posted as IsCommentsOn.
	 */
	String comment = "0";

	/**
	 * Each popup is built in registerPopups with the same byte code that its fetch and the
	 * matching setSelection case use, for example 6 for the country list.
	 */
	private UploadToServerPopups countryListPopup;
	private UploadToServerPopups cityListPopup;
	private UploadToServerPopups advertiserPopup;
	private UploadToServerPopups categoryListPopup;
	private CountryListPopupAddCitySectorSubsector bottomcategoryListPopup;

	private CountryListPopupAddCitySectorSubsector sectorListPopup;
	private CountryListPopupAddCitySectorSubsector subSectorListPopup;

	/**
	 * These ids change only in setSelectionId; the city, sector and subsector fetches pass
	 * countrySelectionId, bottomCategoryselectionId and sectorSelectionId as their parameter.
	 */
	private String countrySelectionId;
	private String citySelectionId;
	private String categoryselectionId;
	private String bottomCategoryselectionId;
	private String sectorSelectionId;
	private String subSectorSelectionId;
	private String advertiserSelectionId;
	/**
	 * Set to "3", "1" or "2" by selectLanguage; it stays null if no language is picked, and
	 * validation does not check it.
	 */
	private String languageSelectionId;

	private DatePicker closingDatePicker;

	/**
	 * Used by CheckDates; label text that does not match this pattern makes parse throw.
	 */
	private SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Both are used only as the fragment tags passed when a date picker is shown.
	 */
	private String OPENING_DATE = "0";
	private String CLOSING_DATE = "0";

	/**
	 * creates new instance of class <code>UploadToServerFragment</code>
	 */
	public static UploadToServerFragment instanceOf()
	{
		// The instance has no arguments, but the post button reads
		// getArguments().getString("recordType"), so the caller must set arguments with that key
		// before posting.
		UploadToServerFragment toServerFragment = new UploadToServerFragment();
		return toServerFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The host must be a SubscriptionActivity, because the casts below would fail on any other
		// activity.
		activity = (BaseActivity) getActivity();
		((SubscriptionActivity) getActivity()).showBackButton();
		// Set again in onResume so the title is restored whenever this fragment comes back to the
		// foreground.
		getActivity().setTitle(R.string.upload);

		View view = inflater.inflate(R.layout.fragment_upload, null, false);
		manager = new UploadFragmentUIManager(view);
		manager.setOnClickListener(this);
		// Popups must exist before the country fetch starts, because onManageSubscriptionCallback
		// fills countryListPopup.
		registerPopups();


		// Hidden again by onManageSubscriptionCallback on success or by onError on failure.
		activity.progressBarDialog.show();
		ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
		SessionBean bean = new SessionBean();
		bean.setTokenId(wrapper.getTokenId());
		bean.setPasskey(wrapper.getPasskey());

		// The country list is fetched with code 6 and an empty parameter; its reply fills
		// countryListPopup without showing it, so the list is ready when the country row is
		// tapped.
		UploadToServerGetCall call = new UploadToServerGetCall((byte) 6, bean, "", this);
		call.start();
		return view;

	}

	@Override
	public void onResume()
	{
		super.onResume();
		getActivity().setTitle(R.string.upload);
	}

	/**
	 * Opens AddCityFragment through the host's manager, which only works while the host is a
	 * SubscriptionActivity.
	 */
	public void showAddCityFragment()
	{
		AddCityFragment addCityFragment = new AddCityFragment();
		((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), addCityFragment);
	}

	public void showAddAdvertiserFragment()
	{
		AddAdvertiserFragment advertiser = new AddAdvertiserFragment();
		((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), advertiser);
	}

	/**
	 * The picked image comes back to onActivityResult under RESULT_LOAD_IMAGE.
	 */
	public void galleryPictureFunctionality()
	{

		Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}

	/**
	 * Country, city, category and advertiser use UploadToServerPopups with titles set here;
	 * sector, subsector and bottom category use the other popup type, which takes the code before
	 * the fragment in its constructor.
	 */
	private void registerPopups()
	{
		countryListPopup = new UploadToServerPopups(activity, this, (byte) 6);
		countryListPopup.setPopupTitle(R.string.country);

		cityListPopup = new UploadToServerPopups(activity, this, (byte) 12);
		cityListPopup.setPopupTitle(R.string.city);

		categoryListPopup = new UploadToServerPopups(activity, this, (byte) 7);
		categoryListPopup.setPopupTitle(R.string.category);

		sectorListPopup = new CountryListPopupAddCitySectorSubsector(activity, (byte) 8, this);

		subSectorListPopup = new CountryListPopupAddCitySectorSubsector(activity, (byte) 9, this);

		bottomcategoryListPopup = new CountryListPopupAddCitySectorSubsector(activity, (byte) 16, this);

		advertiserPopup = new UploadToServerPopups(activity, this, (byte) 15);
		advertiserPopup.setPopupTitle(R.string.advertiser);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick, missing data or an image that cannot be read changes nothing, so any
		// previously picked image stays in ImageBinary.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data)
		{
			Uri selectedImage = data.getData();
			// MediaStore DATA gives a file path, which decodeFile and File below both need; a
			// provider may give no cursor, no row or no path.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			String picturePath = null;
			if (cursor != null)
			{
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0)
				{
					picturePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}

			Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
			if (bitmap == null)
			{
				ToastUtil.showToast(activity, R.string.pleaseSelectImage);
				return;
			}
			// The File is used only to get the name shown on the upload label.
			File myPictureFile = new File(picturePath);
			manager.ImageViewFarziView().setImageBitmap(bitmap);
			manager.TextViewUploadImage().setText(myPictureFile.getName());
			// The bytes are read back from the ImageView's drawable, which holds the bitmap just
			// set, so the stored data is a JPEG re-encoding rather than the file's own bytes.
			byte[] b = getBytesFromBitmap(((BitmapDrawable) manager.ImageViewFarziView().getDrawable()).getBitmap());
			// NO_WRAP keeps the Base64 on one line with no inserted line breaks.
			ImageBinary = Base64.encodeToString(b, Base64.NO_WRAP);
			Log.e("Picture path1 ", ImageBinary);

		}
	}

	/**
	 * Compresses at JPEG quality 70 into memory and returns the bytes; any transparency is dropped
	 * because JPEG has no alpha channel.
	 */
	public byte[] getBytesFromBitmap(Bitmap bitmap)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		return stream.toByteArray();
	}


	/**
	 * Maps the tapped index to a language id: 0 "Both" gives "3", 1 "English" gives "1", 2
	 * "Arabic" gives "2". Tapping English therefore sets languageSelectionId to "1" and the label
	 * to "English".
	 */
	private void selectLanguage()
	{
		final CharSequence[] items = { "Both","English", "Arabic" };
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getResources().getString(R.string.selectLanguage));
		builder.setItems(items, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				switch (item)
				{
				case 0:
					languageSelectionId = "3";
					manager.TextViewLanguage().setText("Both");
					dialog.dismiss();
					break;

				case 1:
					languageSelectionId = "1";
					manager.TextViewLanguage().setText("English");
					dialog.dismiss();
					break;

				case 2:
					languageSelectionId = "2";
					manager.TextViewLanguage().setText("Arabic");
					dialog.dismiss();
					break;

				}
			}
		});
		builder.show();
	}

	/**
	 * Checks run in form order and stop at the first failure, each with its own toast, so a form
	 * missing both country and image shows only the country toast. The toggle is copied into
	 * comment before any check, so even a failing run updates it.
	 */
	private boolean isAllFieldsAvailable()
	{
		boolean isAvailable = true;

		if (manager.getToggleButtonComment().isChecked())
		{
			comment = "1";
		}
		else
		{
			comment = "0";
		}

		// Getting data
		String country = manager.TextViewCountry().getText().toString();
		String city = manager.TextViewCity().getText().toString();
		String category = manager.TextViewCategory().getText().toString();
		String sector = manager.TextViewSector().getText().toString();
		String subSector = manager.TextViewSubSector().getText().toString();
		String advertiser = manager.TextViewAdvertiser().getText().toString();
		String recordNo = manager.getEditTextRecordNo().getText().toString();
		String recordType = manager.getEditTextRecordType().getText().toString();
		String documentFee = manager.getEditTextDocumentFee().getText().toString();
		String openingDate = manager.TextViewOpeningDate().getText().toString();
		String closingDate = manager.TextViewClosingDate().getText().toString();
		String imageBinary = ImageBinary;
		String telephone = manager.getEditTextcontactTelephoneContent().getText().toString();
		String fax = manager.getEditTextcontactFaxContent().getText().toString();
		String email = manager.getEditTextcontactEmailContent().getText().toString();
		String mobile = manager.getEditTextcontactMobileContent().getText().toString();
		String documentAddress = manager.getEditTextDocumentAddress().getText().toString();
		String messageToSend = manager.getEditTextMessageToSend().getText().toString();
		String shortDescription = manager.getEditTextShortDescription().getText().toString();
		String sharingText = manager.getEditTextSharingText().getText().toString();

		// A picker field counts as unset while its label still equals its placeholder resource
		// string, compared ignoring case.
		if (country == null || country.equalsIgnoreCase(getResources().getString(R.string.selectCountry)))
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectCountry);
			return false;
		}
		else if (city == null || city.equalsIgnoreCase(getResources().getString(R.string.selectCity)))
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectCity);
			return false;
		}
		else if (category == null || category.equalsIgnoreCase(getResources().getString(R.string.selectCategory)))
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectCategory);
			return false;
		}
		else if (sector == null || sector.equalsIgnoreCase(getResources().getString(R.string.selectSector)))
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectSector);
			return false;
		}
		else if (subSector == null || subSector.equalsIgnoreCase(getResources().getString(R.string.selectSubSector)))
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectSubSector);
			return false;
		}
		else if (advertiser == null || advertiser.equalsIgnoreCase(getResources().getString(R.string.selectAdvertiser)))
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectAdvertiser);
			return false;
		}

		// optional fields are cleared and validation goes on
		if (recordNo == null || recordNo.isEmpty())
		{
			manager.getEditTextRecordNo().setText("");
		}
		if (recordType == null || recordType.isEmpty())
		{
			manager.getEditTextRecordType().setText("");
		}

		// The fee is only checked for being empty; any text passes.
		if (documentFee == null || documentFee.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterDocumentFee);
			return false;
		}
		else if (openingDate == null || openingDate.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.openingDateCanNot);
			return false;
		}
		else if (closingDate == null || closingDate.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.closingDateCanNot);
			return false;
		}
		else if (!CheckDates(manager.TextViewOpeningDate().getText().toString(), manager.TextViewClosingDate().getText().toString()))
		{
			ToastUtil.showToast(activity, R.string.endDateMustBeAfterStartDate);
			return false;
		}
		else if (imageBinary == null || imageBinary.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseSelectImage);
			return false;
		}
		else if (telephone == null || telephone.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterTelephone);
			return false;

		}

		// Fax, email and mobile are optional, like record number and type, and do not stop
		// validation.
		if (fax == null || fax.isEmpty())
		{
			manager.getEditTextcontactFaxContent().setText("");

		}
		if (email == null || email.isEmpty())
		{
			manager.getEditTextcontactEmailContent().setText("");
		}
		if (mobile == null || mobile.isEmpty())
		{
			manager.getEditTextcontactMobileContent().setText("");
		}

		if (documentAddress == null || documentAddress.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterDocumentAddress);
			return false;
		}
		else if (messageToSend == null || messageToSend.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterDocumentDescription);
			return false;
		}
		else if (shortDescription == null || shortDescription.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterDocumentShortDescription);
			return false;
		}
		else if (sharingText == null || sharingText.isEmpty())
		{
			ToastUtil.showToast(getActivity(), R.string.pleaseEnterSharingText);
			return false;
		}

		// isAvailable is only ever assigned true, so reaching here means every check passed.
		return isAvailable;
	}

	@Override
	public void onClick(View v)
	{
		// Fetch cases follow one pattern: show the progress dialog, build a SessionBean from the
		// stored token and passkey, and start UploadToServerGetCall with the list's code and its
		// parent id. The matching callback then shows the popup.
		switch (v.getId())
		{
		case R.id.selectCountry:
			countryListPopup.show();
			break;

		case R.id.selectCityParent:
			// The city fetch passes countrySelectionId, so a country must be picked first; this is
			// judged by the country label still showing its placeholder.
			if (manager.TextViewCountry().getText().toString().equalsIgnoreCase(getResources().getString(R.string.selectCountry)))
			{
				ToastUtil.showToast(activity, R.string.pleaseSelectCountryFirst);
				return;
			}

			activity.progressBarDialog.show();
			ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
			SessionBean bean = new SessionBean();
			bean.setTokenId(wrapper.getTokenId());
			bean.setPasskey(wrapper.getPasskey());

			UploadToServerGetCall call = new UploadToServerGetCall((byte) 12, bean, countrySelectionId, this);
			call.start();
			break;

		case R.id.selectCategoryParent:
			activity.progressBarDialog.show();
			ReferenceWrapper wrapperCategory = ReferenceWrapper.getInstance(activity);
			SessionBean beanCategory = new SessionBean();
			beanCategory.setTokenId(wrapperCategory.getTokenId());
			beanCategory.setPasskey(wrapperCategory.getPasskey());

			// Category needs no parent, so the parameter is empty.
			UploadToServerGetCall callCategory = new UploadToServerGetCall((byte) 7, beanCategory, "", this);
			callCategory.start();
			break;

		case R.id.selectCategorySecotrParent:
			activity.progressBarDialog.show();
			ReferenceWrapper wrapperBottomCategory = ReferenceWrapper.getInstance(activity);
			SessionBean beanBottomCategory = new SessionBean();
			beanBottomCategory.setTokenId(wrapperBottomCategory.getTokenId());
			beanBottomCategory.setPasskey(wrapperBottomCategory.getPasskey());

			// The bottom category list uses code 16; its picked id is the parameter for the sector
			// fetch.
			UploadToServerGetCall callBottomCategory = new UploadToServerGetCall((byte) 16, beanBottomCategory, "", this);
			callBottomCategory.start();
			break;

		case R.id.selectSecterParent:
			// Sector is gated on the bottom category label, not the code 7 category, because its
			// fetch passes bottomCategoryselectionId.
			if (manager.TextViewBottomCategory().getText().toString().equalsIgnoreCase(getResources().getString(R.string.selectCategory)))
			{
				ToastUtil.showToast(activity, R.string.pleaseSelectCategoryFirst);
				return;
			}

			activity.progressBarDialog.show();
			ReferenceWrapper wrapperSector = ReferenceWrapper.getInstance(activity);
			SessionBean beanSector = new SessionBean();
			beanSector.setTokenId(wrapperSector.getTokenId());
			beanSector.setPasskey(wrapperSector.getPasskey());

			UploadToServerGetCall callSector = new UploadToServerGetCall((byte) 8, beanSector, bottomCategoryselectionId, this);
			callSector.start();
			break;

		case R.id.selectSubSecterParent:
			// Subsector is gated on the sector label because its fetch passes sectorSelectionId.
			if (manager.TextViewSector().getText().toString().equalsIgnoreCase(getResources().getString(R.string.selectSector)))
			{
				ToastUtil.showToast(activity, R.string.pleaseSelectSectorFirst);
				return;
			}

			activity.progressBarDialog.show();
			ReferenceWrapper wrapperSubSector = ReferenceWrapper.getInstance(activity);
			SessionBean beanSubSector = new SessionBean();
			beanSubSector.setTokenId(wrapperSubSector.getTokenId());
			beanSubSector.setPasskey(wrapperSubSector.getPasskey());

			UploadToServerGetCall callSubSector = new UploadToServerGetCall((byte) 9, beanSubSector, sectorSelectionId, this);
			callSubSector.start();
			break;

		case R.id.selectAdvertiserParent:
			activity.progressBarDialog.show();
			ReferenceWrapper wrapperAdvertiser = ReferenceWrapper.getInstance(activity);
			SessionBean beanAdvertiser = new SessionBean();
			beanAdvertiser.setTokenId(wrapperAdvertiser.getTokenId());
			beanAdvertiser.setPasskey(wrapperAdvertiser.getPasskey());

			UploadToServerGetCall callAdvertiser = new UploadToServerGetCall((byte) 15, beanAdvertiser, "", this);
			callAdvertiser.start();
			break;

		case R.id.rl_selectLanguageParent:
			selectLanguage();
			break;

		case R.id.ll_closingDate:
			// A new picker is made on every tap and bound to the closing-date label, whose text is
			// what validation and the post read.
			closingDatePicker = new com.peldelix.util.DatePicker(manager.TextViewClosingDate());
			closingDatePicker.show(getFragmentManager(), CLOSING_DATE);
			break;

		case R.id.ll_openingDate:
			// Same as the closing date, but bound to the opening-date label.
			DatePicker datePicker = new com.peldelix.util.DatePicker(manager.TextViewOpeningDate());
			datePicker.show(getFragmentManager(), OPENING_DATE);
			break;

		case R.id.ll_uploadImage:
			galleryPictureFunctionality();
			break;

		case R.id.assignSectorSubsectorGroupIndicator:
			manager.doAssignSectorSubsectorDetailExpanding();
			break;

		case R.id.recordDetailsGroupIndicator:
			manager.doRecordDetailExpanding();
			break;

		case R.id.optionalDetailsGroupIndicator:
			manager.doOptionalDetailExpanding();
			break;

		case R.id.contactGroupIndicator:
			manager.doContactDetailExpanding();
			break;

		case R.id.btn_post:
			// Nothing is sent and no dialog is shown unless validation passes; the failing check
			// has already shown its toast.
			if (isAllFieldsAvailable())
			{
				activity.progressBarDialog.show();
				UploadRecordBean newRecordBean = new UploadRecordBean();

				ReferenceWrapper wrapperRecord = ReferenceWrapper.getInstance(activity);
				newRecordBean.setDtClosingDate(manager.TextViewClosingDate().getText().toString());
				newRecordBean.setDtRecordOpeningDate(manager.TextViewOpeningDate().getText().toString());
				newRecordBean.setIsCommentsOn(comment);
				newRecordBean.setStrAdvertiserId(advertiserSelectionId);
				newRecordBean.setStrCategoryId(categoryselectionId);
				newRecordBean.setStrCityId(citySelectionId);
				newRecordBean.setStrCountryId(countrySelectionId);
				// The same text fills both the Ar and En variants of description, document
				// location, record type, sharing text and short description.
				newRecordBean.setStrDescriptionAr(manager.getEditTextMessageToSend().getText().toString());
				newRecordBean.setStrDescriptionEn(manager.getEditTextMessageToSend().getText().toString());
				newRecordBean.setStrDocumentFees(manager.getEditTextDocumentFee().getText().toString());
				newRecordBean.setStrDocumentLocationAr(manager.getEditTextDocumentAddress().getText().toString());
				newRecordBean.setStrDocumentLocationEn(manager.getEditTextDocumentAddress().getText().toString());
				newRecordBean.setStrEmail(manager.getEditTextcontactEmailContent().getText().toString());
				newRecordBean.setStrFax(manager.getEditTextcontactFaxContent().getText().toString());
				newRecordBean.setStrLanguageId(languageSelectionId);
				newRecordBean.setStrMobile(manager.getEditTextcontactMobileContent().getText().toString());
				// The image goes in as the Base64 string built in onActivityResult.
				newRecordBean.setStrOriginalImageData(ImageBinary);
				newRecordBean.setStrRecordNo(manager.getEditTextRecordNo().getText().toString());
				newRecordBean.setStrRecordTypeAr(manager.getEditTextRecordType().getText().toString());
				newRecordBean.setStrRecordTypeEn(manager.getEditTextRecordType().getText().toString());
				newRecordBean.setStrSectorId(sectorSelectionId);
				// The passkey is sent as the session id, and the token id as the token below.
				newRecordBean.setStrSessionId(wrapperRecord.getPasskey());
				newRecordBean.setStrSharingTextAr(manager.getEditTextSharingText().getText().toString());
				newRecordBean.setStrSharingTextEn(manager.getEditTextSharingText().getText().toString());
				newRecordBean.setStrShortDescriptionAr(manager.getEditTextShortDescription().getText().toString());
				newRecordBean.setStrShortDescriptionEn(manager.getEditTextShortDescription().getText().toString());
				newRecordBean.setStrSubSectorId(subSectorSelectionId);
				newRecordBean.setStrTelephone(manager.getEditTextcontactTelephoneContent().getText().toString());
				newRecordBean.setStrToken(wrapperRecord.getTokenId());
				// Throws if the fragment has no arguments; see instanceOf.
				newRecordBean.setrecordType(getArguments().getString("recordType"));

				UploadRecordCall callRecord = new UploadRecordCall(newRecordBean, this);
				// The reply arrives at uploadRecordCallback or errorUploadRecord, and each of them
				// hides the progress dialog.
				callRecord.start();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true when the start date is before or equal to the end date, so a same-day start and
	 * end passes and a start one day after the end fails. Any parse exception is caught and leaves
	 * b false.
	 */
	private boolean CheckDates(String startDate, String endDate)
	{
		boolean b = false;
		try
		{
			if (dfDate.parse(startDate).before(dfDate.parse(endDate)))
				b = true;
			else if (dfDate.parse(startDate).equals(dfDate.parse(endDate)))
				b = true;
			else
				b = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Called by the popups with the picked label and their code; the label text is what the
	 * onClick guards and isAllFieldsAvailable compare with the placeholders. Codes with no case
	 * are ignored.
	 */
	public void setSelection(String selectedText, byte transactionName)
	{
		switch (transactionName)
		{
		case 6:
			manager.TextViewCountry().setText(selectedText);
			break;
		case 12:
			manager.TextViewCity().setText(selectedText);
			break;
		case 7:
			manager.TextViewCategory().setText(selectedText);
			break;
		case 16:
			manager.TextViewBottomCategory().setText(selectedText);
			break;
		case 8:
			manager.TextViewSector().setText(selectedText);
			break;
		case 9:
			manager.TextViewSubSector().setText(selectedText);
			break;
		case 15:
			manager.TextViewAdvertiser().setText(selectedText);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same codes as setSelection; the stored ids feed the dependent fetches and the
	 * posted bean.
	 */
	public void setSelectionId(String selectID, byte transactionName)
	{
		switch (transactionName)
		{
		case 6:
			countrySelectionId = selectID;
			break;
		case 12:
			citySelectionId = selectID;
			break;
		case 7:
			categoryselectionId = selectID;
			break;
		case 16:
			bottomCategoryselectionId = selectID;
			break;
		case 8:
			sectorSelectionId = selectID;
			break;
		case 9:
			subSectorSelectionId = selectID;
			break;
		case 15:
			advertiserSelectionId = selectID;
			break;
		default:
			break;
		}
	}

	@Override
	public void onManageSubscriptionCallback(final ArrayList<GetSubscriptionCountryBean> countryList)
	{
		// Each callback moves its work onto the UI thread with runOnUiThread before touching the
		// dialog or a popup.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				// Fills the country list without showing it, because this reply answers the fetch
				// started in onCreateView rather than a tap.
				countryListPopup.setAdapter(countryList);
			}
		});

	}

	@Override
	public void onManageSubscriptionCityCallback(final ArrayList<GetSubscriptionCountryBean> cityList)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				cityListPopup.setAdapter(cityList);
				// Shown at once, since the city fetch was started by a tap on the city row.
				cityListPopup.show();
			}
		});
	}

	@Override
	public void onCategoryCallback(final ArrayList<GetSubscriptionCountryBean> categoryList)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				categoryListPopup.setAdapter(categoryList);
				// Like the other tap-started fetches, the list is filled and then shown.
				categoryListPopup.show();
			}
		});
	}

	@Override
	public void GetSectorCallback(final ArrayList<GetSubscriptionCountryBean> sectorlist)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				sectorListPopup.setAdapter(sectorlist);
				// The sector popup reports its pick with code 8, which fills sectorSelectionId for
				// the subsector fetch.
				sectorListPopup.show();
			}
		});
	}

	@Override
	public void GetAdvertiserCallback(final ArrayList<GetSubscriptionCountryBean> AdvertiserList)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				advertiserPopup.setAdapter(AdvertiserList);
				// The advertiser pick is stored under code 15 and posted as StrAdvertiserId.
				advertiserPopup.show();
			}
		});
	}

	@Override
	public void GetSubSectorCallback(final ArrayList<GetSubscriptionCountryBean> subSectorlist)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();

				subSectorListPopup.setAdapter(subSectorlist);
				// The subsector pick is stored under code 9 and posted as StrSubSectorId.
				subSectorListPopup.show();
			}
		});
	}

	@Override
	public void uploadRecordCallback(String recordId, final String Description)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				// Shows the server's description, then leaves the form through the activity's back
				// handling.
				ToastUtil.showSuccessToast(activity, Description);
				getActivity().onBackPressed();
			}
		});
	}

	@Override
	public void onCategoryBottomCallback(final ArrayList<GetSubscriptionCountryBean> categoryBottomList)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				// The bottom category pick sets bottomCategoryselectionId, which the sector fetch
				// then needs.
				bottomcategoryListPopup.setAdapter(categoryBottomList);
				bottomcategoryListPopup.show();
			}
		});

	}

	@Override
	public void onError(String errorMsg)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				// errorMsg is not shown; every failed lookup gives the same no-data toast.
				ToastUtil.showToast(activity, R.string.noDataFound);
			}
		});

	}

	@Override
	public void errorUploadRecord(String errorCode, final String description)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.progressBarDialog.hide();
				// Unlike onError, the server's own description is shown, and the form stays open
				// so the user can post again.
				ToastUtil.showToast(activity, description);
			}
		});
	}
}
