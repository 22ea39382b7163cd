package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.peldelix.R;

/**
 * Dialog telling that the account is activated. Its OK button does what the registered listener
 * does.
 */
public class SuccessPopup extends Dialog {

	private Button okBtn;

	public SuccessPopup(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.success_popup);
		okBtn = (Button) findViewById(R.id.successPopupokBtn);
	}

	/**
	 * The listener receives the OK button (R.id.successPopupokBtn).
	 */
	public void registerView(View.OnClickListener listener) {
		okBtn.setOnClickListener(listener);
	}
}
