/*
 * A full-screen translucent dialog lets the user check several items from a searchable list and
 * sends the checked names and ids back to an UploadToServerFragment. The caller builds it with a
 * byte methodName and must then call setAdapter, which creates the adapter, attaches it and sets
 * the title from methodName. Typing in the search box filters that adapter. The cross hides the
 * dialog, while OK joins the checked rows into two comma-separated strings, hands both with
 * methodName to the fragment and dismisses.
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
import com.peldelix.fragments.UploadToServerFragment;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListPopupAddCitySectorSubsector extends Dialog {
    private ListView countryListView;
    private ImageView cross;
    private EditText searchView;
    private TextView countryNameTitleTextView;
    private Context context;
    private Button okBtn;
    private CountryListAdapter adapterSubSector;
    /**
     * Chosen by the caller, it picks the title in setAdapter and is passed back to the fragment
     * with both selection strings.
     */
    private byte methodName;

    public CountryListPopupAddCitySectorSubsector(Context context, byte methodName, final UploadToServerFragment manager) {
        // The full-screen theme without a title bar makes the dialog cover the whole screen.
        // setContentView must run before the findViewById calls below, or they would find no views
        // and return null.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.select_country_popup);
        this.methodName = methodName;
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
                // Reads the box's current text rather than the callback arguments and upper-cases
                // it in the device locale before filtering. Until setAdapter runs,
                // adapterSubSector is null and typing does nothing.
                String text = String.valueOf(searchView.getText()).toUpperCase(Locale.getDefault());
                if (adapterSubSector != null)
                    adapterSubSector.filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() leaves the dialog undismissed, so its list, search text and checks are
                // still there if the caller shows it again. OK uses dismiss() instead.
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
                // scrolled out of view are collected too.
                for (int i = 0; i < countryListView.getCount(); i++) {
                    // Passing null as the convertView makes the adapter build a fresh row for each
                    // position, so no recycled view carries another row's checkbox state.
                    View vChild = countryListView.getAdapter().getView(i, null, countryListView);
                    CheckBox checkBox = vChild.findViewById(R.id.countryListCheckBox);
                    if (checkBox.isChecked()) {
                        TextView countryName = vChild.findViewById(R.id.countryListCountryName);
                        strSelection = strSelection + countryName.getText() + ",";
                        // The row's tag supplies the id, appended through string concatenation, so
                        // a null tag would add the text null.
                        strId = strId + countryName.getTag() + ",";
                    }
                }
                // Example: checked rows A (tag 3) and B (tag 5) build A,B, and 3,5, and substring
                // drops the last comma to pass A,B and 3,5. With nothing checked the fragment is
                // not called and the dialog just closes.
                if (!strSelection.isEmpty()) {
                    manager.setSelection(strSelection.substring(0, strSelection.length() - 1), CountryListPopupAddCitySectorSubsector.this.methodName);
                    manager.setSelectionId(strId.substring(0, strId.length() - 1), CountryListPopupAddCitySectorSubsector.this.methodName);
                }
                dismiss();
            }
        });
    }

    public void setAdapter(ArrayList<GetSubscriptionCountryBean> beanList) {
        // Each call builds a new adapter, so the search box filters only the list given last.
        adapterSubSector = new CountryListAdapter(context, beanList);
        countryListView.setAdapter(adapterSubSector);
        // Title depends on which list the popup was opened for
        switch (methodName) {
            // Values 7, 8 and 9 pick the category, sector and subsector titles; any other value
            // leaves the layout's own title text.
            case 7:
                countryNameTitleTextView.setText(R.string.selectCategory);
                break;
            case 8:
                countryNameTitleTextView.setText(R.string.selectSector);
                break;
            case 9:
                countryNameTitleTextView.setText(R.string.selectSubSector);
                break;
        }

    }
}
