package com.peldelix.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog that writes the chosen date into a TextView as yyyy-MM-dd.
 */
public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	/**
	 * view that receives the chosen date
	 */
	private TextView textView;

	/**
	 * Needed by the fragment manager to recreate the dialog; such a dialog has no view to fill.
	 */
	public DatePicker() {
	}

	public DatePicker(TextView textView) {
		this.textView = textView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// opens on today's date
		Calendar calendar = Calendar.getInstance();
		return new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
		if (textView != null) {
			// month is 0-based
			textView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
		}
	}
}
