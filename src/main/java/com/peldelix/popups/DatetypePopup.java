/*
 * Shows a full-screen choice of date type with three check boxes. The boxes behave as a single
 * choice: onCheckedChanged unchecks the box that was current before. OK passes the checked box's
 * label text and its code string to the SearchFragmentUIManager, then hides the popup. The cross
 * only hides it.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.ui.SearchFragmentUIManager;

public class DatetypePopup extends Dialog implements CompoundButton.OnCheckedChangeListener {

	private ImageView crossBtn;
	private CheckBox expiredCheckBox, enteredCheckBox, openedCheckBox;
	private TextView dateTypeEnteredTextView, dateTypeExpiredTextView,
			dateTypeOpenedTextView;

	/**
	 * The box that changed most recently. It is null until the first change, so the first box
	 * checked has no earlier box to uncheck.
	 */
	private CompoundButton currentCheckedView;

	public DatetypePopup(final Context context,
			final SearchFragmentUIManager manager) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		setContentView(R.layout.search_datetype_popup);

		crossBtn = (ImageView) findViewById(R.id.dateTypePopupCross);
		expiredCheckBox = (CheckBox) findViewById(R.id.dateTypeExpiredCheckBox);
		enteredCheckBox = (CheckBox) findViewById(R.id.dateTypeEnteredCheckBox);

		openedCheckBox = (CheckBox) findViewById(R.id.dateTypeOpenedCheckBox);

		dateTypeEnteredTextView = (TextView) findViewById(R.id.dateTypeEnteredTextView);
		dateTypeExpiredTextView = (TextView) findViewById(R.id.dateTypeExpiredTextView);
		dateTypeOpenedTextView = (TextView) findViewById(R.id.dateTypeOpenedTextView);

		expiredCheckBox.setOnCheckedChangeListener(this);
		enteredCheckBox.setOnCheckedChangeListener(this);

		openedCheckBox.setOnCheckedChangeListener(this);

		crossBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// hide() keeps the dialog and its views, so the check states are still there if
				// the same instance is shown again.
				hide();
			}
		});

		TextView okBtn = (TextView) findViewById(R.id.searchDateTypeOkBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// At most one box is checked at a time, so only one branch can match. The order
				// entered, expired, opened sends code "2", "1" or "3". With no box checked, the
				// manager is not called and the popup still hides.
				if (enteredCheckBox.isChecked())

					manager.setDateType(
							String.valueOf(dateTypeEnteredTextView.getText()),
							"2");

				else if (expiredCheckBox.isChecked())
					manager.setDateType(
							String.valueOf(dateTypeExpiredTextView.getText()),
							"1");
				else if (openedCheckBox.isChecked())
					manager.setDateType(
							String.valueOf(dateTypeOpenedTextView.getText()),
							"3");
				hide();
			}
		});
	}

	/**
	 * Unchecking the previous box fires this listener again for that box. The outer call's
	 * assignment runs last, so currentCheckedView ends as buttonView. A box checked again after
	 * the user unchecked it is the current one, and stays checked.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (currentCheckedView != null && currentCheckedView != buttonView) {
			currentCheckedView.setChecked(false);
		}
		currentCheckedView = buttonView;
	}
}
