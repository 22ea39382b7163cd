/*
 * Shows a full-screen, single-choice list dialog for picking a country-style bean, reporting the
 * choice to UploadToServerFragment. methodCode controls the extra "add new" button and is passed
 * back with every selection. The caller must call setAdapter, and setPopupTitle for a title,
 * before showing the dialog. A tap on a row sends both the name and the id to the fragment, then
 * dismisses the dialog.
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
import com.peldelix.fragments.UploadToServerFragment;

import java.util.ArrayList;
import java.util.Locale;

public class UploadToServerPopups extends Dialog {

    private int categtype = 0;
    private Context context;
    private CountryListAdapterUpload adapter;
    private ListView countryListView;
    private ImageView cross;
    private EditText searchView;
    private Button okBtn;
    private Button btn_addNew;
    private TextView countryNameTitleTextView;
    private byte methodCode;
    private ArrayList<GetSubscriptionCountryBean> beanList;

    public UploadToServerPopups(Context context,final UploadToServerFragment uiManager, final byte methodCode) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.methodCode = methodCode;
        setContentView(R.layout.select_country_popup);
        this.context = context;

        countryListView = (ListView) findViewById(R.id.countryNameListView);
        cross = (ImageView) findViewById(R.id.countryNamePopupCross);
        searchView = (EditText) findViewById(R.id.countryNameSearchEditText);
        countryNameTitleTextView = (TextView) findViewById(R.id.countryNameTitleTextView);
        okBtn = (Button) findViewById(R.id.countryNameOkBtn);

        btn_addNew = (Button) findViewById(R.id.btn_addNew);
        // Only a tap on a row confirms a choice here, so the shared layout's OK button is hidden.
        okBtn.setVisibility(View.GONE);

        // Codes 12 and 15 show the add button. Code 12 labels it for cities; any other code, 15
        // included, labels it for advertisers.
        if(methodCode == 12 || methodCode == 15){
            btn_addNew.setVisibility(View.VISIBLE);
        }else{
            btn_addNew.setVisibility(View.GONE);
        }

        if(methodCode== 12){
            btn_addNew.setText(R.string.addNewCity);
        }else{
            btn_addNew.setText(R.string.addNewAdvertiser);
        }

             searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = String.valueOf(searchView.getText()).toUpperCase(Locale.getDefault());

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
                hide();
            }
        });

        // Which fragment opens depends only on whether methodCode is 12. The dialog is dismissed
        // after the fragment is shown.
        btn_addNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(methodCode == 12){
                    uiManager.showAddCityFragment();
                    UploadToServerPopups.this.dismiss();
                }else{
                    uiManager.showAddAdvertiserFragment();
                    UploadToServerPopups.this.dismiss();
                }
            }
        });

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty search the list is unfiltered, so the row position indexes
                // beanList directly. This branch needs setAdapter to have run first, or beanList
                // is null.
                if(searchView.getText().toString().trim().isEmpty() )
                {
                    uiManager.setSelection(beanList.get(position).getCountryNameEnglish(),methodCode);
                    uiManager.setSelectionId(beanList.get(position).getCountryIdForGettingCategories(),methodCode);

                }
                else
                {
                    // Once a search filters the list, positions no longer line up with beanList,
                    // so the name and id come from the tapped row's text and tag. Any exception is
                    // printed, and the dialog is still dismissed below.
                    try {
                       TextView countryName= ((TextView) view.findViewById(R.id.countryListCountryName));
                        uiManager.setSelection(countryName.getText().toString(),methodCode);
                        uiManager.setSelectionId(countryName.getTag().toString(),methodCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                UploadToServerPopups.this.dismiss();

            }
        });

    }

    public void setPopupTitle(int resourceId){
        countryNameTitleTextView.setText(resourceId);
    }

    public void setAdapter(ArrayList<GetSubscriptionCountryBean> countyList) {
        // The unfiltered list is kept here so that an item click with an empty search can look the
        // item up by position.
        this.beanList = countyList;
        adapter = new CountryListAdapterUpload(context, countyList);
        countryListView.setAdapter(adapter);
    }

    public void setCategorytype(int categtype){


    }


}
