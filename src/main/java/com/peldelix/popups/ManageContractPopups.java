/*
 * Shows a searchable list of GetSubscriptionCountryBean rows for a ManageUploadFragment. The
 * caller builds it with a MethodName code, then calls setAdapter and optionally setPopupTitle.
 * Typing passes the uppercased search text to the adapter's filter. Tapping a row sends the row's
 * name and id back with MethodName and dismisses the popup. For codes 12 and 15 an add-new button
 * is shown, which opens the fragment's add-city screen (12) or add-advertiser screen and then
 * dismisses.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.CountryListAdapterUpload;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.fragments.ManageUploadFragment;

import java.util.ArrayList;
import java.util.Locale;

public class ManageContractPopups extends Dialog {

	private ListView countryListView;

	private ImageView cross;

	private Context context;

	private EditText searchView;

	private ArrayList<GetSubscriptionCountryBean> beanList;

	private CountryListAdapterUpload adapter;

	private TextView countryNameTitleTextView;
	private Button okBtn;
	/**
	 * The code set at construction. It goes back with every selection and also decides how the
	 * add-new button is shown and what it does.
	 */
	private byte MethodName;
	private Button btn_addNew;

	private int categtype = 0;

	public ManageContractPopups(final Context context,
			final ManageUploadFragment manager, byte MethodName) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.MethodName = MethodName;
		setContentView(R.layout.select_country_popup);

		this.context = context;

		countryListView = (ListView) findViewById(R.id.countryNameListView);
		cross = (ImageView) findViewById(R.id.countryNamePopupCross);
		searchView = (EditText) findViewById(R.id.countryNameSearchEditText);

		countryNameTitleTextView = (TextView) findViewById(R.id.countryNameTitleTextView);
		okBtn = (Button) findViewById(R.id.countryNameOkBtn);
		btn_addNew = (Button) findViewById(R.id.btn_addNew);
		// OK is always hidden, because tapping a row commits the choice.
		okBtn.setVisibility(View.GONE);
		if (MethodName == 12 || MethodName == 15) {
			btn_addNew.setVisibility(View.VISIBLE);
		} else {
			btn_addNew.setVisibility(View.GONE);
		}
		// Only 12 gets the city label. Every other code gets the advertiser label, but the button
		// is visible only for 12 and 15.
		if (MethodName == 12) {
			btn_addNew.setText(R.string.addNewCity);
		} else {
			btn_addNew.setText(R.string.addNewAdvertiser);
		}
		searchView.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The whole field is read rather than only the changed span, then uppercased with
				// the default locale. For example, "fr" becomes "FR".
				String text = String.valueOf(searchView.getText()).toUpperCase(
						Locale.getDefault());
				// adapter stays null until setAdapter runs, so typing before that filters nothing.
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

		btn_addNew.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (MethodName == 12) {
					manager.showAddCityFragment();
					// dismiss() instead of hide(), because the popup is finished once the add
					// screen has been opened.
					ManageContractPopups.this.dismiss();
				} else {
					manager.showAddAdvertiserFragment();
					ManageContractPopups.this.dismiss();
				}
			}
		});

		countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Name and id go out with the same MethodName, so the fragment can route both to one
			// field. position indexes the rows shown, which a search narrows.
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				GetSubscriptionCountryBean bean = (GetSubscriptionCountryBean) arg0.getItemAtPosition(position);
				manager.setSelection(bean
						.getCountryNameEnglish(), MethodName);
				manager.setSelectionId(bean
						.getCountryIdForGettingCategories(), MethodName);
				dismiss();
			}
		});
	}

	public void setPopupTitle(int resId) {
		countryNameTitleTextView.setText(resId);
	}

	public void setAdapter(ArrayList<GetSubscriptionCountryBean> list) {
		beanList = list;
		// Each call builds a new adapter. Text already in the search box is not applied to it
		// until the next edit.
		adapter = new CountryListAdapterUpload(context, list);
		countryListView.setAdapter(adapter);

	}

	public void setCategorytype(int i) {
	}

}
