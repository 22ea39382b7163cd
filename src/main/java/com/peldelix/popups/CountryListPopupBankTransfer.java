/*
 * A full-screen dialog shows a searchable country list for a BankTransferFragmentUIManager and
 * returns one country when a row is tapped. After construction the caller must call setAdapter,
 * which keeps the bean list, attaches a CountryListAdapterBankTransfer and sets the country title.
 * A tap sends the country's id as a string and its English name to the manager, then dismisses.
 * The OK button is removed at construction, and the cross only hides the dialog.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.CountryListAdapterBankTransfer;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.ui.BankTransferFragmentUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListPopupBankTransfer extends Dialog {
    private Context context;
    private CountryListAdapterBankTransfer adapter;
    /**
     * Set only by setAdapter; stays null until then.
     */
    ArrayList<GetCountryBean> beanList;

    private ListView countryListView;
    private ImageView cross;
    private EditText searchView;
    private TextView countryNameTitleTextView;
    private Button okBtn;

    public CountryListPopupBankTransfer(Context context, final BankTransferFragmentUIManager manager) {
        // A translucent, full-screen, title-less theme. setContentView comes first so the
        // findViewById calls below can find the layout's views.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.select_country_popup);
        this.context = context;
        countryListView = findViewById(R.id.countryNameListView);
        cross = findViewById(R.id.countryNamePopupCross);
        searchView = findViewById(R.id.countryNameSearchEditText);
        countryNameTitleTextView = findViewById(R.id.countryNameTitleTextView);
        okBtn = findViewById(R.id.countryNameOkBtn);
        // With the OK button gone, a country is picked by tapping its row.
        okBtn.setVisibility(View.GONE);

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the rows shown, which a search narrows, so the bean is the
                // list's item there. The int id is passed on as a string.
                GetCountryBean bean = (GetCountryBean) adapterView.getItemAtPosition(i);
                // Concatenating with an empty string turns the int id into its decimal text, for
                // example 42 becomes "42".
                manager.setCountrySelectionId(bean.getIntCountryId() + "");
                manager.setSelection(bean.getStrCountryNameEn());
                // Unlike the cross, which only hides the dialog, a pick dismisses it.
                dismiss();
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The current text is upper-cased in the device locale and handed to the adapter's
                // filter; before setAdapter the adapter is null and nothing happens.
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
                // hide() keeps the dialog undismissed, so its list and search text remain if it is
                // shown again.
                hide();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strSelection = "";
                // Only the row views currently attached to the list are examined, and each checked
                // one overwrites strSelection, so the last checked row on screen gives the name.
                for (int i = 0; i < countryListView.getChildCount(); i++) {
                    View vChild = countryListView.getChildAt(i);
                    CheckBox checkBox = vChild.findViewById(R.id.countryListCheckBox);
                    if (checkBox.isChecked()) {
                        TextView countryName = vChild.findViewById(R.id.countryListCountryName);
                        strSelection = countryName.getText().toString();
                    }
                }
                if (!strSelection.isEmpty()) {
                    manager.setSelection(strSelection);
                    // The id is looked up separately, from the first bean in the kept list whose
                    // isSelected flag is set; a null list skips the lookup.
                    if (beanList != null)
                        for (int j = 0; j < beanList.size(); j++)
                            if (beanList.get(j).isSelected) {
                                manager.setCountrySelectionId("" + beanList.get(j).getIntCountryId());
                                break;
                            }
                }
                dismiss();
            }
        });
    }


    public void setAdapter(ArrayList<GetCountryBean> beanList) {
        // Kept for the OK button, which looks up the bean flagged isSelected.
        this.beanList = beanList;
        // Each call makes a new adapter, so the search box filters only the list given last.
        adapter = new CountryListAdapterBankTransfer(context, beanList);
        countryListView.setAdapter(adapter);
        countryNameTitleTextView.setText(R.string.selectCountry);
    }

}
