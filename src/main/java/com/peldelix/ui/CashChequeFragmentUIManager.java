package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldelix.R;

/**
 * Holds the cash / cheque choice rows, their radio images and the message field. The layout
 * starts with cheque chosen (tag "y"), matching the fragment's default payment mode.
 */
public class CashChequeFragmentUIManager {

	private RelativeLayout rl_cashPayment, rl_chequePayment;
	private ImageView iv_cashRadio, iv_chequeRadio;
	private EditText et_message;
	private Button btn_submit;

	public CashChequeFragmentUIManager(View mainView) {
		rl_cashPayment = (RelativeLayout) mainView.findViewById(R.id.rl_cashPayment);
		rl_chequePayment = (RelativeLayout) mainView.findViewById(R.id.rl_chequePayment);
		iv_cashRadio = (ImageView) mainView.findViewById(R.id.iv_cashRadio);
		iv_chequeRadio = (ImageView) mainView.findViewById(R.id.iv_chequeRadio);
		et_message = (EditText) mainView.findViewById(R.id.et_message);
		btn_submit = (Button) mainView.findViewById(R.id.btn_submit);
	}

	/**
	 * One listener serves both rows and submit, so it must branch on view id.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		rl_cashPayment.setOnClickListener(clickListener);
		rl_chequePayment.setOnClickListener(clickListener);
		btn_submit.setOnClickListener(clickListener);
	}

	public ImageView CashImageViewRadio() {
		return iv_cashRadio;
	}

	public ImageView ChequeImageViewRadio() {
		return iv_chequeRadio;
	}

	public EditText getMessageEditText() {
		return et_message;
	}
}
