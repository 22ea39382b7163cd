/*
 * Lets the user change the mobile number and country code on their account. onCreateView prefills
 * both fields from saved preferences, starts a country lookup from the network country, and wires
 * a picker popup that writes the chosen code into the country code field. A click on the change
 * button validates the fields, shows the progress dialog and sends a request built from the
 * validated values plus the session passkey and token. The ChangeMobileNumber callback later
 * dismisses the progress dialog and shows the returned text on the UI thread.
 */
package com.peldelix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.ChangeMobileNumberBean;
import com.peldelix.callbacks.ChangeMobileNumberCallback;
import com.peldelix.callbacks.CountryCodeDbResponse;
import com.peldelix.database.Country;
import com.peldelix.database.CountryAdapterListener;
import com.peldelix.database.CountryCode;
import com.peldelix.network.ChangeMobileNumberCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.popups.CountryCodePopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.ChangeMobileNumberFragmentUIManager;
import com.peldelix.util.PeldelixUtil;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

public class ChangeMobileNumberFragment extends Fragment implements
		CountryCodeDbResponse, View.OnClickListener, ChangeMobileNumberCallback {

	/**
	 * Written by getAllFields on each button click and read by ChangeMobileNumberCall, so the
	 * request always carries the values validated on that click.
	 */
	private String mobileNumber;

	private ChangeMobileNumberFragmentUIManager manager;

	private String countryCode;

	private CountryCodePopup countryCodeDialog;

	/**
	 * Set at the start of onCreateView; every handler below uses it for toasts, the progress
	 * dialog and runOnUiThread.
	 */
	BaseActivity activity;

	public static ChangeMobileNumberFragment instanceOf() {
		return new ChangeMobileNumberFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This must come first, because getCountryCodes and the CountryCodePopup constructor both
		// use activity.
		activity = (BaseActivity) getActivity();
		getCountryCodes();
		((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources()
				.getString(R.string.changeMobileNumber));
		View v = inflater.inflate(R.layout.change_mobile_number, null, false);
		countryCodeDialog = new CountryCodePopup(activity);
		manager = new ChangeMobileNumberFragmentUIManager(v);
		manager.setOnClickListener(this);
		// The saved number and code are shown at once; the lookup started above stores its result
		// elsewhere and does not change this text.
		manager.getEditTextMobileNumber().setText(
				SharedPreferenceWriter.getInstance(activity).getString(
						"UserMobileNumber"));
		manager.getTextViewCountryCode().setText(
				SharedPreferenceWriter.getInstance(activity).getString(
						"UserMobileCountryCode"));
		// The only writer of the country code field after prefill; the popup is hidden once a code
		// is picked.
		countryCodeDialog.setItemListener(new CountryAdapterListener() {

			@Override
			public void onSelectCountry(Country country) {
				manager.getTextViewCountryCode().setText(country.getCode());
				countryCodeDialog.hide();
			}
		});
		return v;
	}

	private void getCountryCodes() {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// default when no telephony service is available
		String CountryID = "SA";
		if (tm != null) {
			// Upper-cased so the lookup gets a form like the "SA" default, e.g. "sa" becomes "SA".
			CountryID = tm.getNetworkCountryIso().toUpperCase();
		}
		// The resolved code is delivered back through onCountryCodeResponse.
		new CountryCode(activity, this, CountryID).start();
	}

	@Override
	public void onCountryCodeResponse(String code) {
		// Stores the code in ReferenceWrapper only; the on-screen field keeps its prefilled or
		// picked value.
		ReferenceWrapper.getInstance(activity).setCurrentCountryCode(code);
	}

	private boolean getAllFields() {
		countryCode = String.valueOf(manager.getTextViewCountryCode()
				.getText());
		// String.valueOf turns a null text into the literal "null", so that string counts as empty
		// too; the code is checked before the number, so an empty code returns false without
		// reading the number.
		if (countryCode.equals("null") || countryCode.equals("")) {
			return false;
		}
		mobileNumber = String.valueOf(manager.getEditTextMobileNumber()
				.getText());
		if (mobileNumber.equals("null") || mobileNumber.equals("")) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_changeMobiltNumber:
			if (getAllFields()) {
				// Format check runs only after both fields are non-empty, and before the network
				// check, so a bad number is reported even offline.
				if (!PeldelixUtil.verifyMobileNumber(mobileNumber)) {
					ToastUtil.showToast(activity,
							R.string.pleaseEnterCorrectMobileNumber);
				} else if (NetworkUtil.isInternetOn(activity)) {
					// Shown before the request starts; it is dismissed only in the
					// ChangeMobileNumber callback.
					activity.progressBarDialog.show();
					ChangeMobileNumberCall();
				} else {
					ToastUtil.noInternetToast(activity);
				}
			} else {
				ToastUtil.showToast(activity, getResources().getString(
						R.string.pleaseFillAllFields));
			}
			break;

		case R.id.editTextCountryCode:
			if (countryCodeDialog != null) {
				countryCodeDialog.show();
			}
			break;
		}
	}

	/**
	 * The number and the country code read in getAllFields go into the request, with the session
	 * passkey and token.
	 */
	private void ChangeMobileNumberCall() {
		ReferenceWrapper referenceWrapper = ReferenceWrapper
				.getInstance(getActivity());
		ChangeMobileNumberBean changeMobileNumberBean = new ChangeMobileNumberBean();
		changeMobileNumberBean.setStrMobileNumber(mobileNumber);
		changeMobileNumberBean.setStrCountryCode(countryCode);
		changeMobileNumberBean.setStrSessionId(referenceWrapper.getPasskey());
		changeMobileNumberBean.setStrToken(referenceWrapper.getTokenId());

		new ChangeMobileNumberCall(changeMobileNumberBean,
				ChangeMobileNumberFragment.this).start();
	}

	private void changeMobileDailog(String desc) {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();

		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(desc);
		// The listener does nothing; the dialog's button closes it by default.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	@Override
	public void ChangeMobileNumber(final String desc) {
		// Posting to the UI thread lets the result be delivered from any thread while the dialog
		// and progress views are still touched on the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.dismiss();
				// The dialog reads the fragment's resources, so a screen left meanwhile shows none.
				if (isAdded()) {
					changeMobileDailog(desc);
				}
			}
		});
	}
}
