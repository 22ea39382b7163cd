/*
 * Lets the user choose one country for the add-advertiser screen from a searchable list and hands
 * the choice to its manager. setAdapter stores the bean list, installs the country adapter and
 * sets the title; the search filters only once that adapter exists. On OK the name comes from the
 * checked row views, while the id comes from the first bean in the stored list whose isSelected
 * flag is set, so the two come from separate scans. Nothing is sent when no row is checked. OK
 * dismisses the dialog either way, while the cross only hides it.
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
import com.peldelix.ui.AddAdvertiserUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListPopupAddAdvertiser extends Dialog {
    ArrayList<GetCountryBean> beanList;
    private CountryListAdapterEditProfile adapter;
    private Context context;
    private Button okBtn;
    private ListView countryListView;
    private EditText searchView;
    private ImageView cross;
    private TextView countryNameTitleTextView;

    public CountryListPopupAddAdvertiser(Context context,
                                         final AddAdvertiserUIManager manager) {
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
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The whole field is read instead of s and upper-cased with the device locale, so
                // "fr" reaches the filter as "FR".
                String text = String.valueOf(searchView.getText()).toUpperCase(
                        Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryListPopupAddAdvertiser.this.hide();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String selection = "";
                // Every row is inspected as the adapter binds it from its item, so a checked row
                // scrolled out of view counts too.
                for (int i = 0; i < countryListView.getCount(); i++) {
                    View child = countryListView.getAdapter().getView(i, null, countryListView);
                    CheckBox checkBox = child
                            .findViewById(R.id.countryListCheckBox);
                    if (checkBox.isChecked()) {
                        TextView selectedCountry = child
                                .findViewById(R.id.countryListCountryName);
                        // Each checked row overwrites the previous value, so the last checked row
                        // supplies the name.
                        selection = selectedCountry.getText().toString();
                    }
                }
                if (!selection.isEmpty()) {
                    manager.setSelection(selection);
                    // beanList stays null until setAdapter runs, and in that case the name is sent
                    // but no id is.
                    if (beanList != null) {
                        for (int i = 0; i < beanList.size(); i++) {
                            // The scan stops at the first bean flagged as selected, so when
                            // several are flagged the lowest index supplies the id. If none is
                            // flagged, setSelectionId is not called and the manager keeps any
                            // earlier id.
                            if (beanList.get(i).isSelected) {
                                manager.setSelectionId(
                                        "" + beanList.get(i).getIntCountryId());
                                break;
                            }
                        }
                    }
                }
                // Dismissal happens whether or not anything was chosen, unlike the cross, which
                // only hides the dialog.
                CountryListPopupAddAdvertiser.this.dismiss();
            }
        });
    }

    /**
     * The OK handler's id scan reads this stored list, the same reference the adapter is built
     * from.
     */
    public void setAdapter(ArrayList<GetCountryBean> beanList) {
        this.beanList = beanList;
        adapter = new CountryListAdapterEditProfile(context, beanList);
        countryListView.setAdapter(adapter);
        countryNameTitleTextView.setText(R.string.selectCountry);
    }
}
