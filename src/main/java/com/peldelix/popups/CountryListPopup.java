/*
 * Offers one multi-select list dialog for three kinds of subscription choice: countries,
 * categories or periods. It returns the checked items to the subscription screen's manager as
 * comma-separated names and ids. Whichever set method runs last installs its adapter in the shared
 * ListView and sets the matching title. On OK the dialog builds a row view for every position and
 * collects the name and tag of each row whose checkbox is checked. It passes them on only when at
 * least one row is checked, then dismisses itself. The cross hides the dialog without reporting
 * anything.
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
import com.peldelix.adapter.CategoryListAdapter;
import com.peldelix.adapter.CountryListAdapter;
import com.peldelix.adapter.PeriodListAdapter;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.GetSubscriptionPeriodBean;
import com.peldelix.ui.SubscriptionFragmentUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListPopup extends Dialog {
    /**
     * Only one of the three adapters is displayed at a time, but each field stays set once
     * created. The search watcher therefore also filters adapters that are no longer shown.
     */
    private CountryListAdapter adapter;
    private CategoryListAdapter categoryListAdapter;
    private PeriodListAdapter periodListAdapter;
    private Context context;
    private ListView countryListView;
    private ImageView cross;
    private EditText searchView;
    private TextView countryNameTitleTextView;
    private Button okBtn;

    public CountryListPopup(Context context,
                            final SubscriptionFragmentUIManager manager) {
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is upper-cased with the device locale and sent to every adapter that
                // exists. The null checks are needed because any of the three may never have been
                // created.
                String text = String.valueOf(searchView.getText()).toUpperCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
                }
                if (categoryListAdapter != null) {
                    categoryListAdapter.filter(text);
                }
                if (periodListAdapter != null) {
                    periodListAdapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryListPopup.this.hide();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String selection = "";
                String selectionId = "";
                // Every row is read as the adapter binds it from its item, so the checked state
                // comes from the data and rows scrolled out of view count too.
                for (int i = 0; i < countryListView.getCount(); i++) {
                    View child = countryListView.getAdapter().getView(i, null, countryListView);
                    CheckBox checkBox = child
                            .findViewById(R.id.countryListCheckBox);
                    if (checkBox.isChecked()) {
                        TextView selectedCountry = child
                                .findViewById(R.id.countryListCountryName);
                        selection += selectedCountry.getText() + ",";
                        // Ids are taken from each name view's tag and appended in the same order
                        // as the names. For example, checked rows named A and C with tags 3 and 7
                        // build "A,C," and "3,7,".
                        selectionId += selectedCountry.getTag() + ",";
                    }
                }
                // An empty selection means no box was checked, and the manager's earlier values
                // are left untouched. Otherwise one trailing comma is cut from each string,
                // turning "A,C," into "A,C".
                if (!selection.isEmpty()) {
                    selection = selection.substring(0, selection.length() - 1);
                    selectionId = selectionId.substring(0,
                            selectionId.length() - 1);

                    manager.setSelection(selection);
                    manager.setSelectionId(selectionId);
                }

                CountryListPopup.this.dismiss();
            }
        });
    }

    /**
     * This sets the country title and installs the country adapter. The OK handler reads whatever
     * adapter the list currently holds, so the last set method called decides what gets reported.
     */
    public void setAdapter(ArrayList<GetSubscriptionCountryBean> beanList) {
        adapter = new CountryListAdapter(context, beanList);
        countryListView.setAdapter(adapter);
        countryNameTitleTextView.setText(R.string.selectCountry);
    }

    public void setCategoryAdapter(ArrayList<GetSubscriptionCategoryBean> beanList) {
        categoryListAdapter = new CategoryListAdapter(context, beanList);
        countryListView.setAdapter(categoryListAdapter);
        countryNameTitleTextView.setText(R.string.selectCategory);
    }

    public void setPeriodAdapter(ArrayList<GetSubscriptionPeriodBean> beanList) {
        periodListAdapter = new PeriodListAdapter(context, beanList);
        countryListView.setAdapter(periodListAdapter);
        countryNameTitleTextView.setText(R.string.selectSubscriptionPeriod);
    }
}
