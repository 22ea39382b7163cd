/*
 * Lets the user pick one bank account from a searchable list and passes its id and name to the
 * bank transfer screen's manager. The dialog reuses the country-selection layout and adapts it:
 * the constructor hides the OK button, and setAdapter sets the bank title while installing the
 * list. A tap on a row is therefore the only way to choose, and it dismisses the dialog. The
 * search does nothing until setAdapter has created the adapter.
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
import com.peldelix.adapter.BankListAdapterBankTransfer;
import com.peldelix.beans.BankTransferAllAccounts;
import com.peldelix.ui.BankTransferFragmentUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class BankListPopupBankTransfer extends Dialog {
    ArrayList<BankTransferAllAccounts> beanList;
    private BankListAdapterBankTransfer adapter;
    private Context context;
    private Button okBtn;
    private ListView countryListView;
    private EditText searchView;
    private ImageView cross;
    private TextView countryNameTitleTextView;

    public BankListPopupBankTransfer(Context context, BankTransferFragmentUIManager manager) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.setContentView(R.layout.select_country_popup);
        this.context = context;
        countryListView = findViewById(R.id.countryNameListView);
        cross = findViewById(R.id.countryNamePopupCross);
        searchView = findViewById(R.id.countryNameSearchEditText);
        countryNameTitleTextView = findViewById(R.id.countryNameTitleTextView);
        okBtn = findViewById(R.id.countryNameOkBtn);
        // Selection commits on a row tap, so the shared layout's OK button is set to GONE, which
        // removes it from the layout flow instead of leaving an empty gap.
        okBtn.setVisibility(View.GONE);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position indexes the rows shown, which a search narrows, so the bean is the
                // list's item there. The manager receives the id as a decimal string.
                BankTransferAllAccounts bean = (BankTransferAllAccounts) parent.getItemAtPosition(position);
                manager.setBankSelectionId("" + bean.getIntBankAccountId());
                manager.setBankSelection(bean.getStrBankAccountName());
                dismiss();
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field is read instead of s and upper-cased with the device locale
                // before it reaches the adapter's filter, so typing "abc" passes "ABC".
                String text = String.valueOf(searchView.getText()).toUpperCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filter(text);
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
                // hide() keeps this dialog, its search text and its list, so a later show()
                // resumes where the user left off.
                BankListPopupBankTransfer.this.hide();
            }
        });
    }

    /**
     * Each call replaces the adapter with a new one over beanList. The search field keeps whatever
     * text it holds until the next edit filters again.
     */
    public void setAdapter(ArrayList<BankTransferAllAccounts> beanList) {
        this.beanList = beanList;
        adapter = new BankListAdapterBankTransfer(context, beanList);
        countryListView.setAdapter(adapter);
        countryNameTitleTextView.setText(R.string.selectBank);
    }
}
