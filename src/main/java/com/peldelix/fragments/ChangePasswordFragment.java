/*
 * Lets a signed-in user change their password. A click on the save button reads the old, new and
 * confirmation passwords, requires all three to be non-empty and the new two to match, then shows
 * the progress dialog and sends the current and new password with the session passkey and token.
 * The ChangePassword callback dismisses the progress dialog and shows the returned text in an
 * alert on the UI thread.
 */
package com.peldelix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.ChangePasswordBean;
import com.peldelix.callbacks.ChangePasswordCallback;
import com.peldelix.network.ChangePasswordCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.ui.ChangePasswordFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

public class ChangePasswordFragment extends Fragment implements
		View.OnClickListener, ChangePasswordCallback {
	BaseActivity activity;

	private ChangePasswordFragmentUIManager manager;

	private String oldPassword;

	private String password;

	private String confirmPassword;

	public static ChangePasswordFragment instanceOf() {
		return new ChangePasswordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((SubscriptionActivity)getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.changePassword));
		View v = inflater.inflate(R.layout.change_password_screen, null, false);
		manager = new ChangePasswordFragmentUIManager(v);
		manager.setOnClickListener(this);
		// Assigned before the view is returned, so it is set before any click or callback can use
		// it.
		activity = (BaseActivity) getActivity();
		return v;
	}

	private boolean getAllFields() {
		// Fields are checked in order old, new, confirm and the method stops at the first empty
		// one; a null text becomes the string "null" through String.valueOf and is rejected too.
		oldPassword = String.valueOf(manager.getEditTextOldPassword().getText());
		if (oldPassword.equals("null") || oldPassword.equals("")) {
			return false;
		}
		password = String.valueOf(manager.getEditTextPassword().getText());
		if (password.equals("null") || password.equals("")) {
			return false;
		}
		confirmPassword = String.valueOf(manager.getEditTextConfirmPassword()
				.getText());
		if (confirmPassword.equals("null") || confirmPassword.equals("")) {
			return false;
		}
		return true;
	}

	private boolean matchPassword() {
		// Exact, case-sensitive comparison: "Pass1" and "pass1" do not match, so the user sees the
		// mismatch toast.
		if (password.equals(confirmPassword)) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.saveBtn:
			if (getAllFields()) {
				if (!matchPassword()) {
					ToastUtil.showToast(activity, getResources().getString(
							R.string.passwordDoNotMatch));
				} else if (NetworkUtil.isInternetOn(activity)) {
					// The progress dialog stays up until the ChangePassword callback dismisses it.
					activity.progressBarDialog.show();
					ChangePasswordCall();
				} else {
					ToastUtil.noInternetToast(activity);
				}
			} else {
				ToastUtil.showToast(activity, getResources().getString(
						R.string.pleaseFillAllFields));
			}
			break;
		}
	}

	public void confirmPassDailog(String desc) {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(desc);
		// Empty listener; pressing OK just closes the dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	private void ChangePasswordCall() {
		ReferenceWrapper referenceWrapper = ReferenceWrapper
				.getInstance(getActivity());
		ChangePasswordBean changePass = new ChangePasswordBean();
		// Only the current and new password go into the request; the confirmation is used only by
		// matchPassword.
		changePass.setStrPasswordCurrent(oldPassword);
		changePass.setStrPasswordNew(password);
		changePass.setStrSessionId(referenceWrapper.getPasskey());
		changePass.setStrToken(referenceWrapper.getTokenId());

		new ChangePasswordCall(changePass, ChangePasswordFragment.this).start();
	}

	@Override
	public void ChangePassword(final String desc) {
		// The result may be reported from any thread, so the dismissal and dialog are posted to
		// the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBarDialog.dismiss();
				confirmPassDailog(desc);
			}
		});
	}
}
