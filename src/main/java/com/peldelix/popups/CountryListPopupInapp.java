/*
 * A full-screen dialog lets the user check several countries from a searchable list and passes
 * their names and ids to an InappFragmentUIManager. After construction the caller must call
 * setAdapter, which attaches a CountryListAdapter and sets the country title. OK joins the checked
 * rows into comma-separated name and id strings, sends them and dismisses, while the cross only
 * hides the dialog.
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
import com.peldelix.adapter.CountryListAdapter;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.ui.InappFragmentUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListPopupInapp extends Dialog {
    private ListView countryListView;
    private ImageView cross;
    private EditText searchView;
    private TextView countryNameTitleTextView;
    private Context context;
    private Button okBtn;
    private CountryListAdapter adapter;

    public CountryListPopupInapp(Context context, final InappFragmentUIManager manager) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The layout must be set before the findViewById calls below, which look up its views.
        setContentView(R.layout.select_country_popup);
        this.context = context;
        countryListView = findViewById(R.id.countryNameListView);
        cross = findViewById(R.id.countryNamePopupCross);
        searchView = findViewById(R.id.countryNameSearchEditText);
        countryNameTitleTextView = findViewById(R.id.countryNameTitleTextView);
        okBtn = findViewById(R.id.countryNameOkBtn);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on the box's current text, upper-cased in the device locale. Before
                // setAdapter, adapter is null and typing has no effect.
                String text = String.valueOf(searchView.getText()).toUpperCase(Locale.getDefault());
                if (adapter != null)
                    adapter.filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding keeps the dialog and its checks for a later show(); OK dismisses instead.
                hide();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collect names and ids (row tags) of the checked rows as comma-separated lists
                String strSelection = "";
                String strId = "";
                // Every row is read as the adapter binds it from its item, so checked rows
                // scrolled off screen are returned too.
                for (int i = 0; i < countryListView.getCount(); i++) {
                    // A null convertView makes the adapter bind a new row per position, so no
                    // recycled view lends its checkbox state to another row.
                    View vChild = countryListView.getAdapter().getView(i, null, countryListView);
                    CheckBox checkBox = vChild.findViewById(R.id.countryListCheckBox);
                    if (checkBox.isChecked()) {
                        TextView countryName = vChild.findViewById(R.id.countryListCountryName);
                        strSelection = strSelection + countryName.getText() + ",";
                        strId = strId + countryName.getTag() + ",";
                    }
                }
                // Example: checked France (tag 33) and Spain (tag 34) give France,Spain, and
                // 33,34, and substring trims the last comma. With nothing checked the manager is
                // not called.
                if (!strSelection.isEmpty()) {
                    manager.setSelection(strSelection.substring(0, strSelection.length() - 1));
                    manager.setSelectionId(strId.substring(0, strId.length() - 1));
                }
                dismiss();
            }
        });
    }


    public void setAdapter(ArrayList<GetSubscriptionCountryBean> beanList) {
        // A new adapter replaces any earlier one, so only the latest list is filtered.
        adapter = new CountryListAdapter(context, beanList);
        countryListView.setAdapter(adapter);
        countryNameTitleTextView.setText(R.string.selectCountry);
    }
}
