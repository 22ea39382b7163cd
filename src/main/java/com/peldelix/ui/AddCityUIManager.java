/*
 * Binds the add-city form inside a given root view and exposes its English and Arabic name fields
 * and its country picker to the owning screen. Views are looked up once in the constructor. The
 * country label shown and the country id kept for saving are set independently.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.R;

public class AddCityUIManager {
	
	private EditText et_cityNameEnglish;

	private EditText et_cityNameArabic;

	private RelativeLayout selectCountry;

	private TextView selectCountryText;

	private Button save;

	private View screen;


	private String countrySelectionId;

	public AddCityUIManager(View screen) {
		this.screen=screen;
		findViewsAndSetLayoutParams();
	}

	private void findViewsAndSetLayoutParams() {
		selectCountry=(RelativeLayout)screen.findViewById(R.id.selectCountry);
		selectCountryText = (TextView)screen.findViewById(R.id.selectCountryText);
		save=(Button)screen.findViewById(R.id.save);
		et_cityNameEnglish = (EditText)screen.findViewById(R.id.et_cityNameEnglish);
		et_cityNameArabic = (EditText)screen.findViewById(R.id.et_cityNameArabic);
	}
	
	/**
	 * One listener handles both the country picker and save, so it must tell them apart by view.
	 */
	public void registerViews(View.OnClickListener onclicklistener) {
		selectCountry.setOnClickListener(onclicklistener);
		save.setOnClickListener(onclicklistener);
	}

	public TextView getCountryTextView() {
		return selectCountryText;
	}
	public EditText getCitynameEnglish() {
		return et_cityNameEnglish;
	}
	public EditText getCitynameArabic() {
		return et_cityNameArabic;
	}
	public void setSelection(String string) {
		selectCountryText.setText(string);
	}
	/**
	 * Stays null until setSelectionId runs, even if setSelection has already filled the label.
	 */
	public String getCountrySelectionId() {
		return countrySelectionId;
	}
	public void setSelectionId(String countrySelectionId) {
		this.countrySelectionId = countrySelectionId;
	}

}
