/*
 * Collects a country code and a mobile number in a translucent dialog, with a separate
 * CountryCodePopup as the code picker. Tapping the code text opens the picker, and choosing a
 * country writes that country's code back and hides the picker. The caller attaches one listener
 * to the close icon and the OK button through registerView, then reads both values with the
 * getters. Dismissing this dialog also dismisses the picker and drops it, so the picker cannot be
 * reopened from the same instance afterwards.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.database.Country;
import com.peldelix.database.CountryAdapterListener;

/**
 * Holds the picker dialog for its whole life, so that dialog must be closed here and not only
 * hidden.
 */
public class MobileNoVerificationPopup extends Dialog{

	private ImageView mobileVerificationCloseIcon;
	private EditText mobileVerificationDialogMobileNoEditText;
	private TextView mobileVerficationDialogCountryCodeTextView;
	private Button mobileVerficationDialogOkBtn;
	private ImageView mobileVerificationEditTextCloseIcon;
	private CountryCodePopup countryCodeDialog;
	private Context context;
	
	public MobileNoVerificationPopup(Context context){
		// setContentView has to run before findViewAndSetLayouts, because findViewById searches
		// the layout set here and would return null without it.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.mobile_number_confirmation_dialog);
		this.context = context;
		
		findViewAndSetLayouts();
		
		// The picker is built once and reused; a selection only hides it, so reopening shows the
		// same dialog again.
		countryCodeDialog = new CountryCodePopup(context);
		
		mobileVerficationDialogCountryCodeTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCountryCodeMenu();
			}
		});
		
		countryCodeDialog.setItemListener(new CountryAdapterListener() {
			
			@Override
			public void onSelectCountry(Country country) {
				mobileVerficationDialogCountryCodeTextView.setText(country.getCode());
				countryCodeDialog.hide();
			}
		});
		
		// The small cross in the number field empties both the number and the country code text,
		// not just the number.
		mobileVerificationEditTextCloseIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearMobileVerificationDialogEditText();
			}
		});
	}
	
	private void findViewAndSetLayouts(){
		mobileVerificationCloseIcon = (ImageView) findViewById(R.id.mobileVerificationCross);
		mobileVerificationEditTextCloseIcon = (ImageView) findViewById(R.id.mobileVerificationMobileNoCross);
		mobileVerificationDialogMobileNoEditText = (EditText) findViewById(R.id.mobileVerificationPopupMobileNoText);
		mobileVerficationDialogCountryCodeTextView = (TextView) findViewById(R.id.mobileVerificationPopupContryCode);
		mobileVerficationDialogOkBtn = (Button) findViewById(R.id.mobileVerificationOkBtn);
		// Gives the code field a default value, so getCountryCodeFromVerificationDialog returns
		// "966" if the user never picks a country.
		mobileVerficationDialogCountryCodeTextView.setText("966");
	}
	
	/**
	 * One listener serves both the close icon and the OK button, so it has to tell them apart by
	 * the clicked view.
	 */
	public void registerView(View.OnClickListener listener){
		mobileVerificationCloseIcon.setOnClickListener(listener);
		mobileVerficationDialogOkBtn.setOnClickListener(listener);
	}
	
	public String getCountryCodeFromVerificationDialog(){
		return mobileVerficationDialogCountryCodeTextView.getText().toString();
	}
	
	public String getMobileNumberFromVerificationDialog(){
		return mobileVerificationDialogMobileNoEditText.getText().toString();
	}
	
	public void setCountryCode(String countryCode){
		mobileVerficationDialogCountryCodeTextView.setText(countryCode);
	}
	
	public void setMobileNumber(String mobileNumber){
		mobileVerificationDialogMobileNoEditText.setText(mobileNumber);
	}
		
	private void clearMobileVerificationDialogEditText(){
		mobileVerficationDialogCountryCodeTextView.setText("");
		mobileVerificationDialogMobileNoEditText.setText("");
	}
	
	/**
	 * Does nothing once dismiss has cleared the picker, and does not show the picker a second time
	 * while it is already on screen.
	 */
	public void showCountryCodeMenu(){
		if(countryCodeDialog != null){
			if(!countryCodeDialog.isShowing()){
				countryCodeDialog.show();
			}
		}
	}
	
	/**
	 * Closes the child picker first, so it is not left open after this dialog goes away.
	 */
	@Override
	public void dismiss() {
		if(countryCodeDialog != null){
			countryCodeDialog.dismiss();
			countryCodeDialog = null;
		}
		
		super.dismiss();
	}
}
