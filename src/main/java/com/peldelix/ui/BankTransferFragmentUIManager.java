/*
 * Binds the bank-transfer screen inside a given view: bank and country pickers, account detail
 * labels, a bank logo and a send button. The caller fills the account details from a list of
 * selected-bank beans. It also tracks the chosen country and bank as ids stored here, next to the
 * labels the user sees. One click listener is shared by both pickers and the send button.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.BankTransferSelectedBankBean;

import java.util.ArrayList;

public class BankTransferFragmentUIManager {
	
	private TextView tv_AccountNo, tv_bankAccountNo, tv_Branch, tv_swiftCode, tv_iban,tv_bankName;
	private Button btn_sendAccountDetails;
	private TextView CountryTextView;
	private ImageView iv_bankImage;
	private LinearLayout ll_bankName,ll_country;
	private String countrySelectionId,bankSelectionId;

	public BankTransferFragmentUIManager(View convertView)
	{
		ll_bankName=(LinearLayout)convertView.findViewById(R.id.ll_bankName);
		ll_country=(LinearLayout)convertView.findViewById(R.id.ll_country);
		CountryTextView=(TextView) convertView.findViewById(R.id.CountryTextView);
		tv_bankName=(TextView)convertView.findViewById(R.id.tv_bankName);
		tv_bankAccountNo=(TextView)convertView.findViewById(R.id.tv_bankAccountNo);

		tv_AccountNo=(TextView)convertView.findViewById(R.id.tv_AccountNo);
		tv_iban=(TextView)convertView.findViewById(R.id.tv_iban);
		tv_swiftCode=(TextView)convertView.findViewById(R.id.tv_swiftCode);
		btn_sendAccountDetails=(Button)convertView.findViewById(R.id.btn_sendAccountDetails);
		tv_Branch=(TextView)convertView.findViewById(R.id.tv_Branch);
		iv_bankImage=(ImageView)convertView.findViewById(R.id.iv_bankImage);


	}
	/**
	 * Reads only the first bean, so an empty list throws IndexOutOfBoundsException and any later
	 * beans are ignored.
	 */
	public void setValues(ArrayList<BankTransferSelectedBankBean> bankBeans) {
		tv_AccountNo.setText(bankBeans.get(0).getStrAccountNo());
		// This label receives the bean's bank account name.
		tv_bankAccountNo.setText(bankBeans.get(0).getStrBankAccountName());
		tv_Branch.setText(bankBeans.get(0).getStrBranchName());
		tv_iban.setText(bankBeans.get(0).getStrIBAN());
		// Bank name and logo are not set here; they come from setBankSelection and
		// getBankImageView.
		tv_swiftCode.setText(bankBeans.get(0).getStrSwiftCode());

	}
	public String getCountrySelectionId() {
		return countrySelectionId;
	}
	public void setCountrySelectionId(String countrySelectionId) {
		this.countrySelectionId = countrySelectionId;
	}
	public void setSelection(String string) {
		CountryTextView.setText(string);
	}
	public void setClickListeners(View.OnClickListener clickListener) {
		ll_bankName.setOnClickListener(clickListener);
		btn_sendAccountDetails.setOnClickListener(clickListener);
		ll_country.setOnClickListener(clickListener);
	}
	public TextView getTextViewBankName() {
		return tv_bankName;
	}
	public TextView getTextViewCountry() {
		return CountryTextView;
	}
	
	public String getBankSelectionId() {
		return bankSelectionId;
	}
	public void setBankSelectionId(String bankSelectionId) {
		this.bankSelectionId = bankSelectionId;
	}
	/**
	 * Returns whatever the bank label currently shows, so it reflects the last setBankSelection
	 * call or the layout's initial text.
	 */
	public String getBankName() {
		return tv_bankName.getText().toString();
	}
	public void setBankSelection(String string) {
		tv_bankName.setText(string);
	}
	public ImageView getBankImageView() {
		return iv_bankImage;
	}
}
