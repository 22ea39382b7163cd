/*
 * Looks up the three password fields and the save button once from the fragment's view, so the
 * screen can read the fields when save is clicked.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldelix.R;

/**
 * Holds the old, new and confirmation password fields and the save button.
 */
public class ChangePasswordFragmentUIManager {

	private EditText editTextOldPassword, editTextPassword, editTextConfirmPassword;
	private Button saveBtn;

	/**
	 * mainView must already contain these ids; for a missing id, findViewById gives null, and the
	 * matching getter returns null.
	 */
	public ChangePasswordFragmentUIManager(View mainView) {
		editTextOldPassword = (EditText) mainView.findViewById(R.id.editTextOldPassword);
		editTextPassword = (EditText) mainView.findViewById(R.id.editTextPassword);
		editTextConfirmPassword = (EditText) mainView.findViewById(R.id.editTextConfirmPassWord);
		saveBtn = (Button) mainView.findViewById(R.id.saveBtn);
	}

	/**
	 * Only save gets the listener; the fields need none, because the listener reads them through
	 * the getters.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		saveBtn.setOnClickListener(clickListener);
	}

	public EditText getEditTextOldPassword() {
		return editTextOldPassword;
	}

	public EditText getEditTextPassword() {
		return editTextPassword;
	}

	public EditText getEditTextConfirmPassword() {
		return editTextConfirmPassword;
	}
}
