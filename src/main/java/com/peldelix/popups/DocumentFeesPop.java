/*
 * Shows a full-screen dialog with two text fields for a start fee and an end fee. The caller
 * attaches the OK behaviour with registerView, fills the fields with the setters and reads them
 * back with the getters. The cross only hides the dialog and never calls that listener.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;

public class DocumentFeesPop extends Dialog {

	private TextView okBtn;
	private EditText startFeesView, endFeesView;

	public DocumentFeesPop(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.document_fees);

		okBtn = (TextView) findViewById(R.id.documentFeeOkBtn);

		startFeesView = (EditText) findViewById(R.id.doucumentFeesStartEdit);
		endFeesView = (EditText) findViewById(R.id.doucumentFeesEndEdit);

		ImageView cross = (ImageView) findViewById(R.id.documentFeesPopupCross);
		cross.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hide();
			}
		});
	}

	/**
	 * OK has no listener until this is called. A later call replaces the earlier listener.
	 */
	public void registerView(final View.OnClickListener listener) {
		okBtn.setOnClickListener(listener);
	}

	public String getStartFees() {
		// Returns the raw field text, which may be empty. No trimming or number parsing is done
		// here.
		return startFeesView.getText().toString();
	}

	public void setStartFeesView(String text) {
		startFeesView.setText(text);
	}

	public String getEndFees() {
		return endFeesView.getText().toString();
	}

	public void setEndFeesView(String text) {
		endFeesView.setText(text);
	}
}
