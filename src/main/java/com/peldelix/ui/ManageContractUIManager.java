package com.peldelix.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.RecordDetailBean;

/**
 * Holds the views of the form that edits an uploaded record (fragment_manage_upload). The getters
 * carry the names of UploadFragmentUIManager's. The selection texts start with their
 * "select ..." placeholder and the closing date starts empty; the status starts as "New" until
 * the screen sets the loaded record's own.
 */
public class ManageContractUIManager {

	/**
	 * Context for loading the banner image.
	 */
	private Activity activity;

	private TextView tv_country, tv_city, tv_category, tv_sector, tv_subSector, tv_advertiser;
	private TextView tv_Record_Status, tv_Language, tv_expiresOn;
	private EditText et_recordNo, et_recordType, et_documentFee, et_documentAddress,
			et_shortDescription, et_sharingText, contactTelephoneContent, contactFaxContent,
			contactEmailContent, contactMobileContent;
	private ToggleButton tb_comment;
	private ImageView iv_banner;
	private Button btn_save, btn_uploadContract;

	public ManageContractUIManager(Activity activity, View mainView) {
		this.activity = activity;
		tv_country = (TextView) mainView.findViewById(R.id.tv_country);
		tv_city = (TextView) mainView.findViewById(R.id.tv_city);
		tv_category = (TextView) mainView.findViewById(R.id.tv_category);
		tv_sector = (TextView) mainView.findViewById(R.id.tv_sector);
		tv_subSector = (TextView) mainView.findViewById(R.id.tv_subSector);
		tv_advertiser = (TextView) mainView.findViewById(R.id.tv_advertiser);
		tv_Record_Status = (TextView) mainView.findViewById(R.id.tv_Record_Status);
		tv_Language = (TextView) mainView.findViewById(R.id.tv_Language);
		tv_expiresOn = (TextView) mainView.findViewById(R.id.tv_expiresOn);
		et_recordNo = (EditText) mainView.findViewById(R.id.et_recordNo);
		et_recordType = (EditText) mainView.findViewById(R.id.et_recordType);
		et_documentFee = (EditText) mainView.findViewById(R.id.et_documentFee);
		et_documentAddress = (EditText) mainView.findViewById(R.id.et_documentAddress);
		et_shortDescription = (EditText) mainView.findViewById(R.id.et_shortDescription);
		et_sharingText = (EditText) mainView.findViewById(R.id.et_sharingText);
		contactTelephoneContent = (EditText) mainView.findViewById(R.id.contactTelephoneContent);
		contactFaxContent = (EditText) mainView.findViewById(R.id.contactFaxContent);
		contactEmailContent = (EditText) mainView.findViewById(R.id.contactEmailContent);
		contactMobileContent = (EditText) mainView.findViewById(R.id.contactMobileContent);
		tb_comment = (ToggleButton) mainView.findViewById(R.id.tb_comment);
		iv_banner = (ImageView) mainView.findViewById(R.id.iv_banner);
		btn_save = (Button) mainView.findViewById(R.id.btn_save);
		btn_uploadContract = (Button) mainView.findViewById(R.id.btn_uploadContract);
	}

	/**
	 * One listener serves every selector, save and upload-contract, so it must branch on view id.
	 */
	public void registerViews(View.OnClickListener clickListener) {
		tv_country.setOnClickListener(clickListener);
		tv_city.setOnClickListener(clickListener);
		tv_category.setOnClickListener(clickListener);
		tv_sector.setOnClickListener(clickListener);
		tv_subSector.setOnClickListener(clickListener);
		tv_advertiser.setOnClickListener(clickListener);
		tv_Record_Status.setOnClickListener(clickListener);
		tv_Language.setOnClickListener(clickListener);
		tv_expiresOn.setOnClickListener(clickListener);
		btn_save.setOnClickListener(clickListener);
		btn_uploadContract.setOnClickListener(clickListener);
	}

	/**
	 * Fills the form from the loaded record. The status is left as it is: the screen sets it with
	 * the status id it saves. The banner is loaded as a bitmap, since saving reads it back as a
	 * BitmapDrawable.
	 */
	public void setValues(RecordDetailBean bean) {
		tv_country.setText(bean.getStrCountryNameEn());
		tv_city.setText(bean.getStrCityNameEn());
		tv_category.setText(bean.getStrCategoryNameEn());
		tv_sector.setText(bean.getSelectedSectorName());
		tv_subSector.setText(bean.getSelectedSubSectorName());
		tv_advertiser.setText(bean.getStrAdvertiserNameEn());
		tv_expiresOn.setText(bean.getDtClosingDate());
		// Language ids as the screen saves them: 1 English, 2 Arabic, 3 both.
		if ("1".equals(bean.getIntLanguageId())) {
			tv_Language.setText(R.string.english);
		} else if ("2".equals(bean.getIntLanguageId())) {
			tv_Language.setText(R.string.arabic);
		} else if ("3".equals(bean.getIntLanguageId())) {
			tv_Language.setText(R.string.both);
		}
		et_recordNo.setText(bean.getStrRecordNo());
		et_recordType.setText(bean.getStrRecordType());
		et_documentFee.setText(bean.getDecDocumentFees());
		et_documentAddress.setText(bean.getStrDocumentLocation());
		et_shortDescription.setText(bean.getStrShortDescription());
		et_sharingText.setText(bean.getStrSharingTextEn());
		contactTelephoneContent.setText(bean.getStrTelephone());
		contactFaxContent.setText(bean.getStrFax());
		contactEmailContent.setText(bean.getStrEmail());
		contactMobileContent.setText(bean.getStrMobile());
		tb_comment.setChecked("1".equals(bean.getBlnComments()) || "true".equalsIgnoreCase(bean.getBlnComments()));
		Glide.with(activity).asBitmap().load(bean.getStrAdsOriginalImageUrl()).into(iv_banner);
	}

	public TextView TextViewCountry() {
		return tv_country;
	}

	public TextView TextViewCity() {
		return tv_city;
	}

	public TextView TextViewCategory() {
		return tv_category;
	}

	public TextView TextViewSector() {
		return tv_sector;
	}

	public TextView TextViewSubSector() {
		return tv_subSector;
	}

	public TextView TextViewAdvertiser() {
		return tv_advertiser;
	}

	/**
	 * The date picker writes the chosen date straight into this view.
	 */
	public TextView TextViewClosingDate() {
		return tv_expiresOn;
	}

	public TextView TextViewLanguage() {
		return tv_Language;
	}

	public TextView TextViewStatus() {
		return tv_Record_Status;
	}

	public EditText getEditTextRecordNo() {
		return et_recordNo;
	}

	public EditText getEditTextRecordType() {
		return et_recordType;
	}

	public EditText getEditTextDocumentFee() {
		return et_documentFee;
	}

	public EditText getEditTextDocumentAddress() {
		return et_documentAddress;
	}

	public EditText getEditTextShortDescription() {
		return et_shortDescription;
	}

	public EditText getEditTextSharingText() {
		return et_sharingText;
	}

	public EditText getEditTextcontactTelephoneContent() {
		return contactTelephoneContent;
	}

	public EditText getEditTextcontactFaxContent() {
		return contactFaxContent;
	}

	public EditText getEditTextcontactEmailContent() {
		return contactEmailContent;
	}

	public EditText getEditTextcontactMobileContent() {
		return contactMobileContent;
	}

	public ToggleButton getToggleButtonComment() {
		return tb_comment;
	}

	/**
	 * Holds the record's banner; saving reads its drawable as a BitmapDrawable.
	 */
	public ImageView getBannerImageView() {
		return iv_banner;
	}
}
