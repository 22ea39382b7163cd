/*
 * Looks up the contact detail texts, the message field and the send button from the fragment's
 * view. The screen fills in the details and reads the message through the getters when send is
 * clicked.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelix.R;

/**
 * Holds the contact details shown on the contact-us screen and the message the user sends.
 */
public class ContactUsFragmentUIManager {

	private TextView tv_phoneNumber, tv_fax, tv_emailAddress;
	private EditText et_messageToSend;
	private Button btn_sendMessage;

	/**
	 * mainView must be the inflated contact layout; an id it lacks leaves that field null.
	 */
	public ContactUsFragmentUIManager(View mainView) {
		tv_phoneNumber = (TextView) mainView.findViewById(R.id.tv_phoneNumber);
		tv_fax = (TextView) mainView.findViewById(R.id.tv_fax);
		tv_emailAddress = (TextView) mainView.findViewById(R.id.tv_emailAddress);
		et_messageToSend = (EditText) mainView.findViewById(R.id.et_messageToSend);
		btn_sendMessage = (Button) mainView.findViewById(R.id.btn_sendMessage);
	}

	/**
	 * Only send is wired; the phone, fax and email texts take no clicks here.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		btn_sendMessage.setOnClickListener(clickListener);
	}

	public EditText getMessageToSend() {
		return et_messageToSend;
	}

	public TextView getPhoneNumber() {
		return tv_phoneNumber;
	}

	public TextView getFax() {
		return tv_fax;
	}

	public TextView getEmailAddress() {
		return tv_emailAddress;
	}
}
