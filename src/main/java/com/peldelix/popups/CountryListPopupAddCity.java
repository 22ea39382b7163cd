/*
 * Lets the user pick a country for the add-city screen and reports its name and id to that
 * screen's manager. setAdapter installs the list, sets the title and keeps the bean list that the
 * OK handler later scans for an id. Before setAdapter runs, the search does nothing and OK finds
 * no rows. OK takes the name from the checked row views and the id from the first bean flagged
 * isSelected, sends them only if a name was found, and dismisses the dialog. The cross merely
 * hides it.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.CountryListAdapterEditProfile;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.ui.AddCityUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListPopupAddCity extends Dialog {
    ArrayList<GetCountryBean> beanList;
    private CountryListAdapterEditProfile adapter;
    private Context context;
    private Button okBtn;
    private ListView countryListView;
    private EditText searchView;
    private ImageView cross;
    private TextView countryNameTitleTextView;

    public CountryListPopupAddCity(Context context,
                                   final AddCityUIManager manager) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.setContentView(R.layout.select_country_popup);
        this.context = context;
        countryListView = findViewById(R.id.countryNameListView);
        cross = findViewById(R.id.countryNamePopupCross);
        searchView = findViewById(R.id.countryNameSearchEditText);
        countryNameTitleTextView = findViewById(R.id.countryNameTitleTextView);
        okBtn = findViewById(R.id.countryNameOkBtn);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Case is normalized with the device locale before filtering, and the whole field
                // text is read rather than the s argument.
                String text = String.valueOf(searchView.getText()).toUpperCase(
                        Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps this dialog instance and its search text for the next show().
                CountryListPopupAddCity.this.hide();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String selection = "";
                // The loop reads checkbox state from every row as the adapter binds it from its
                // item, so a checked row scrolled out of view counts too.
                for (int i = 0; i < countryListView.getCount(); i++) {
                    View child = countryListView.getAdapter().getView(i, null, countryListView);
                    CheckBox checkBox = child
                            .findViewById(R.id.countryListCheckBox);
                    if (checkBox.isChecked()) {
                        TextView selectedCountry = child
                                .findViewById(R.id.countryListCountryName);
                        // Each checked row overwrites the previous name, so with rows 2 and 5
                        // checked the name from row 5 is kept.
                        selection = selectedCountry.getText().toString();
                    }
                }

                // An empty name means no checked row was found, and the manager is left unchanged.
                if (!selection.isEmpty()) {
                    manager.setSelection(selection);

                    // Without a prior setAdapter call beanList is null, so only the name is sent.
                    // The id loop stops at the first flagged bean, so the lowest index wins when
                    // several beans are flagged.
                    if (beanList != null) {
                        for (int i = 0; i < beanList.size(); i++) {
                            if (beanList.get(i).isSelected) {
                                manager.setSelectionId(
                                        "" + beanList.get(i).getIntCountryId());
                                break;
                            }
                        }
                    }
                }
                CountryListPopupAddCity.this.dismiss();
            }
        });
    }

    /**
     * Calling this again replaces both the displayed adapter and the list the OK handler scans.
     */
    public void setAdapter(ArrayList<GetCountryBean> beanList) {
        this.beanList = beanList;
        adapter = new CountryListAdapterEditProfile(context, beanList);
        countryListView.setAdapter(adapter);
        countryNameTitleTextView.setText(R.string.selectCountry);
    }
}
