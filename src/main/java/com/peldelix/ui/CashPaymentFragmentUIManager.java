package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelix.R;

/**
 * Holds the cash payment views: the company's address, the map link and the user's address.
 */
public class CashPaymentFragmentUIManager {

	private TextView tv_companyAddress;
	private TextView tv_findUsOnGoogleMap;
	private EditText et_yourAddress;
	private Button btn_submit;

	public CashPaymentFragmentUIManager(View mainView) {
		tv_companyAddress = (TextView) mainView.findViewById(R.id.tv_companyAddress);
		tv_findUsOnGoogleMap = (TextView) mainView.findViewById(R.id.tv_findUsOnGoogleMap);
		et_yourAddress = (EditText) mainView.findViewById(R.id.et_yourAddress);
		btn_submit = (Button) mainView.findViewById(R.id.btn_submit);
	}

	/**
	 * One listener serves submit and the map link, so it must branch on view id.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		btn_submit.setOnClickListener(clickListener);
		tv_findUsOnGoogleMap.setOnClickListener(clickListener);
	}

	public TextView getCompanyAddressTextView() {
		return tv_companyAddress;
	}

	public EditText getYourAddressEditText() {
		return et_yourAddress;
	}
}
