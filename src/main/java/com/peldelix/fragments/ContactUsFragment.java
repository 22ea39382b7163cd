/*
 * Shows the app's contact details and lets the user send a suggestion. onCreateView shows the
 * progress dialog and starts a contact info request whose result arrives in ContactUsCallback,
 * which fills the phone, fax and email fields from the first returned entry. The send button posts
 * the typed message with the session token and passkey; sendSuggestionCallback thanks the user and
 * clears the box. error only hides the progress dialog, and invalidUserToken sends the user to
 * LoginScreen and closes the current activity.
 */
package com.peldelix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.LoginScreen;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.ContactUsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.ContactInfoCallBack;
import com.peldelix.network.AddUserSuggestionCall;
import com.peldelix.network.ContactInfoCall;
import com.peldelix.ui.ContactUsFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class ContactUsFragment extends Fragment implements View.OnClickListener,
		ContactInfoCallBack {

	BaseActivity activity;

	private ContactUsFragmentUIManager manager;

	public static ContactUsFragment instanceOf() {
		return new ContactUsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((SubscriptionActivity) getActivity())
				.setActionBarTitleStringFormat(getResources().getString(
						R.string.contactUs));
		View contactUsScreen = inflater.inflate(R.layout.contact_us_screen,
				null, false);
		manager = new ContactUsFragmentUIManager(contactUsScreen);
		manager.setOnClickListener(this);
		activity = (BaseActivity) getActivity();
		// Shown before the request starts; ContactUsCallback or error hides it.
		activity.progressBarDialog.show();
		new ContactInfoCall(this).start();
		return contactUsScreen;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sendMessage:
			// Only an empty box is refused; a message of spaces alone counts as text and is sent.
			if (!manager.getMessageToSend().getText().toString().isEmpty()) {
				activity.progressBarDialog.show();
				ReferenceWrapper referenceWrapper = ReferenceWrapper
						.getInstance(getActivity());
				// The token and passkey come from ReferenceWrapper for this call only.
				SessionBean sessionBean = new SessionBean();
				sessionBean.setTokenId(referenceWrapper.getTokenId());
				sessionBean.setPasskey(referenceWrapper.getPasskey());
				new AddUserSuggestionCall(sessionBean, manager
						.getMessageToSend().getText().toString(), this).start();
			} else {
				ToastUtil.showToast(activity, R.string.pleaseEnterSuggestion);
			}
			break;
		}
	}

	@Override
	public void error(String desc) {
		// getActivity returns null once the fragment is detached, and then nothing is done; the
		// desc text is not shown.
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.progressBarDialog.hide();
				}
			});
		}
	}

	@Override
	public void ContactUsCallback(final ArrayList<ContactUsBean> beanList) {
		// Copied from the field, so the null check guards the runOnUiThread call on this copy.
		BaseActivity activity = this.activity;
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Only the first list entry is read; the phone line reads as the phone label,
					// " : ", then that entry's mobile value, and the fax line is built the same
					// way.
					manager.getPhoneNumber().setText(
							getResources().getString(R.string.phone)
									+ " : "
									+ beanList.get(0)
											.getStrMobile());
					manager.getFax().setText(
							getResources().getString(R.string.fax)
									+ " : "
									+ beanList.get(0).getStrFax());
					manager.getEmailAddress().setText(
							beanList.get(0).getStrEmail());
					// Hidden only after all three fields are set, so the loader covers the whole
					// fill.
					ContactUsFragment.this.activity.progressBarDialog.hide();
				}
			});
		}
	}

	@Override
	public void sendSuggestionCallback(String desc) {
		BaseActivity activity = ContactUsFragment.this.activity;
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					ToastUtil.showToast(ContactUsFragment.this.activity,
							R.string.thankYouForContact);
					ContactUsFragment.this.activity.progressBarDialog.hide();
					// Cleared after the thank-you toast so the same text is not sent twice by
					// accident.
					manager.getMessageToSend().setText("");
				}
			});
		}
	}

	@Override
	public void invalidUserToken(final String desc) {
		// Unlike the other callbacks, this one uses the activity field without a null check.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				ToastUtil.showToast(activity, desc);
				// Opening LoginScreen and then finishing the current activity means the back
				// button does not return to this screen.
				startActivity(new Intent(activity, LoginScreen.class));
				activity.finish();
			}
		});
	}
}
