/*
 * Serves as one selection dialog for several ManageSubscription lists: countries, cities,
 * advertisers, categories, sectors and subsectors. methodType, fixed at construction, goes to the
 * adapter and, on OK, picks the service name and parameter name for the update. Before OK, the
 * caller must call setAdapter and should call setCountryId, and may set a title. OK hides the
 * popup, then sends the adapter's updateView() result with countryId to ManageSubscription.update.
 * A code outside the handled cases only hides the popup.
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
import com.peldelix.adapter.ManageSubscriptionCityAdapter;
import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.fragments.ManageSubscription;

import java.util.ArrayList;
import java.util.Locale;

public class ManageSubscriptionCountryPopup extends Dialog {

	private ListView countryListView;

	private ImageView cross;

	private Context context;

	private EditText searchView;

	private ManageSubscriptionCityAdapter adapter;

	private Fragment fragment;

	private TextView countryNameTitleTextView;

	private Button okBtn;

	/**
	 * Read again when OK is pressed. Each setAdapter call also passes it to the adapter it builds.
	 */
	private byte methodType;

	/**
	 * null until setCountryId is called. It is passed to every update unchanged.
	 */
	private String countryId;
	/**
	 * Set only by the two-argument setAdapter.
	 */
	private int method = 0;

	public ManageSubscriptionCountryPopup(final Context context,
			final Fragment fragment, final byte methodType) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		setContentView(R.layout.select_country_popup);

		this.context = context;
		this.fragment = fragment;
		this.methodType = methodType;

		countryListView = (ListView) findViewById(R.id.countryNameListView);
		cross = (ImageView) findViewById(R.id.countryNamePopupCross);
		searchView = (EditText) findViewById(R.id.countryNameSearchEditText);

		countryNameTitleTextView = (TextView) findViewById(R.id.countryNameTitleTextView);

		okBtn = (Button) findViewById(R.id.countryNameOkBtn);

		searchView.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = String.valueOf(searchView.getText()).toUpperCase(
						Locale.getDefault());
				if (adapter != null) {
					// No filtering happens before setAdapter has created the adapter.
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
				// Hiding first is harmless, because hide() keeps the adapter and views that
				// updateView() reads next.
				hide();

				// The method type selects which subscription list is sent back
				switch (methodType) {
				// Each case differs only in the two strings it sends. For example, methodType 22
				// sends "UpdateManageSubscriptionCity" with "strCityIdCollection".
				case 6:
					((ManageSubscription) fragment).update(
							adapter.updateView(), countryId,
							"UpdateManageSubscriptionCountry",
							"strCountryIdCollection");
					break;

				case 22:
					((ManageSubscription) fragment).update(
							adapter.updateView(), countryId,
							"UpdateManageSubscriptionCity",
							"strCityIdCollection");
					break;

				case 15:
					((ManageSubscription) fragment).update(
							adapter.updateView(), countryId,
							"UpdateManageSubscriptionAdvertiser",
							"strAdvertiserIdCollection");
					break;

				case 7:
					((ManageSubscription) fragment).update(
							adapter.updateView(), countryId,
							"UpdateManageSubscriptionCategory",
							"strCategoryIdCollection");
					break;

				case 8:
					((ManageSubscription) fragment).update(
							adapter.updateView(), countryId,
							"UpdateManageSubscriptionSectors",
							"strSectorIdCollection");
					break;

				case 9:
					((ManageSubscription) fragment).update(
							adapter.updateView(), countryId,
							"UpdateManageSubscriptionSubSectors",
							"strSubSectorIdCollection");
					break;

				}

			}
		});
	}

	public void setPopupTitle(int resId) {
		countryNameTitleTextView.setText(resId);
	}

	public void setAdapter(ArrayList<ManageSubscriptionBean> list) {
		// Builds a new adapter on every call, tied to the methodType given at construction.
		adapter = new ManageSubscriptionCityAdapter(context, list, methodType);
		countryListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Same as setAdapter(list), but also hands atype to the adapter and records it in method.
	 */
	public void setAdapter(ArrayList<ManageSubscriptionBean> list, int atype) {
		adapter = new ManageSubscriptionCityAdapter(context, list, methodType,
				atype);
		countryListView.setAdapter(adapter);
		this.method = atype;
		adapter.notifyDataSetChanged();

	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

}
