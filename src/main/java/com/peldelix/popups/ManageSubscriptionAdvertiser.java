/*
 * Lets the user tick several advertisers in a searchable list filled through setAdapter. On OK it
 * builds a view for each row and collects the tags of the rows marked "y" into one
 * semicolon-separated string. It passes that string to ManageSubscription.updateAdvertiser and
 * then hides. The cross hides without sending anything.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldelix.R;
import com.peldelix.adapter.ManageSubscriptionAdvertiserAdapter;
import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.fragments.ManageSubscription;

import java.util.ArrayList;
import java.util.Locale;

public class ManageSubscriptionAdvertiser extends Dialog {

	/**
	 * Cast to ManageSubscription when OK is pressed, so the fragment given here must be of that
	 * type.
	 */
	Fragment fragment;
	private ListView countryListView;

	private ImageView cross;

	private Context context;

	private EditText searchView;

	private ManageSubscriptionAdvertiserAdapter adapter;

	private TextView countryNameTitleTextView;
	private Button okBtn;

	public ManageSubscriptionAdvertiser(final Context context,
			final Fragment fragment) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		setContentView(R.layout.select_country_popup);

		this.fragment = fragment;

		this.context = context;

		countryListView = (ListView) findViewById(R.id.countryNameListView);
		cross = (ImageView) findViewById(R.id.countryNamePopupCross);
		searchView = (EditText) findViewById(R.id.countryNameSearchEditText);

		countryNameTitleTextView = (TextView) findViewById(R.id.countryNameTitleTextView);
		countryNameTitleTextView.setText(R.string.advertiser);

		okBtn = (Button) findViewById(R.id.countryNameOkBtn);

		searchView.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = String.valueOf(searchView.getText()).toUpperCase(
						Locale.getDefault());
				// adapter is null until setAdapter is called, so earlier typing has no effect.
				if (adapter != null) {
					adapter.filter(text);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		cross.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hide();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				String selectedItem = "";

				// Walks every row as the adapter binds it from its item, so rows scrolled out of
				// view count too.
				for (int i = 0; i < countryListView.getCount(); i++) {

					// A null convertView makes the adapter produce a separate view for this row,
					// bound from the row's current item state.
					View innerView = countryListView.getAdapter().getView(i, null, countryListView);

					// The selection flag is stored as the check box's tag and compared with "y"
					// ignoring case.
					String value = innerView
							.findViewById(R.id.countryListCheckBox).getTag()
							.toString();

					if (value.equalsIgnoreCase("y")) {
						// Each selected row adds its name view's tag and a semicolon. For example,
						// selected tags "12" and "40" give "12;40;".
						selectedItem = selectedItem
								+ innerView
										.findViewById(R.id.countryListCountryName)
										.getTag() + ";";
					}
				}
				// With nothing selected no update is sent. Otherwise the trailing semicolon is cut
				// off, so "12;40;" becomes "12;40". The popup hides in both cases.
				if (!selectedItem.isEmpty()) {

					((ManageSubscription) fragment)
							.updateAdvertiser(selectedItem.substring(0,
									selectedItem.length() - 1));

				}
				hide();
			}
		});
	}

	public void setAdapter(ArrayList<ManageSubscriptionBean> list) {
		adapter = new ManageSubscriptionAdvertiserAdapter(context, list);
		countryListView.setAdapter(adapter);

	}

}
