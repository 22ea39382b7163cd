/*
 * Binds the add-advertiser form inside a given root view. It looks up the name fields, country
 * picker, image views and save button once, then hands them to the owning screen. The country
 * label the user sees and the country id used for saving are kept apart, so after a pick the
 * caller sets both and reads the id back when saving.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.R;

public class AddAdvertiserUIManager {
	private EditText et_advertiserNameEnglish;
	private EditText et_advertiserNameArabic;
	private RelativeLayout selectCountry;
	private TextView selectCountryText;
	private LinearLayout ll_uploadImage;
	private Button save;
	private View screen;
	private ImageView iv_image, iv_uploadImage;
	private String countrySelectionId;

	public AddAdvertiserUIManager(View screen) {
		this.screen=screen;
		findViewsAndSetLayoutParams();
	}

	/**
	 * findViewById returns null for an id that is absent from this layout, and registerViews would
	 * then fail with a NullPointerException.
	 */
	private void findViewsAndSetLayoutParams() {
		selectCountry=(RelativeLayout)screen.findViewById(R.id.selectCountry);
		selectCountryText = (TextView)screen.findViewById(R.id.selectCountryText);
		save=(Button)screen.findViewById(R.id.save);
		et_advertiserNameEnglish = (EditText)screen.findViewById(R.id.et_advertiserNameEnglish);
		ll_uploadImage = (LinearLayout)screen.findViewById(R.id.ll_uploadImage);
		et_advertiserNameArabic = (EditText)screen.findViewById(R.id.et_advertiserNameArabic);
		iv_image=(ImageView)screen.findViewById(R.id.iv_image);
		iv_uploadImage=(ImageView)screen.findViewById(R.id.iv_uploadImage);
	}
	
	/**
	 * One listener serves country selection, image upload and save, so it must tell them apart by
	 * the clicked view.
	 */
	public void registerViews(View.OnClickListener onclicklistener) {
		selectCountry.setOnClickListener(onclicklistener);
		ll_uploadImage.setOnClickListener(onclicklistener);
		save.setOnClickListener(onclicklistener);
	}

	public ImageView getUserImageView() {
		return iv_image;
	}
	public ImageView getUploadImageView() {
		return iv_uploadImage;
	}
	public TextView getCountryTextView() {
		return selectCountryText;
	}
	public EditText getAdvertiserNameEnglish() {
		return et_advertiserNameEnglish;
	}
	public EditText getAdvertiserNameArabic() {
		return et_advertiserNameArabic;
	}
	/**
	 * Changes only the visible label; the id used for saving is set separately through
	 * setSelectionId.
	 */
	public void setSelection(String string) {
		selectCountryText.setText(string);
	}
	/**
	 * Null until setSelectionId has been called.
	 */
	public String getCountrySelectionId() {
		return countrySelectionId;
	}
	public void setSelectionId(String countrySelectionId) {
		this.countrySelectionId = countrySelectionId;
	}
}
