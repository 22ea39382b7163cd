/*
 * A full-screen dialog acts as a picker for an EditProfileFragmentUIManager, showing countries,
 * cities or nationalities depending on which setter the caller uses after construction. Each
 * setter keeps its bean list, builds its own adapter, makes it the list's adapter and sets a
 * matching title; the nationality setter also hides OK. A tap on a row reports a nationality only
 * when the manager's getVisiblePopup returns 14. Otherwise picking goes through checkboxes and OK,
 * which sends the last checked name and the id of a bean flagged isSelected. Typing filters every
 * adapter that exists, and the cross only hides the dialog.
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
import com.peldelix.adapter.CityListAdapterEditProfile;
import com.peldelix.adapter.CountryListAdapterEditProfile;
import com.peldelix.adapter.NationalityListAdapterEditProfile;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.NationalityBean;
import com.peldelix.ui.EditProfileFragmentUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListPopupEditProfile extends Dialog {
    private ListView countryListView;
    private ImageView cross;
    private EditText searchView;
    private TextView countryNameTitleTextView;
    private Context context;
    private Button okBtn;
    /**
     * adapter is built by setAdapter for countries; the city and nationality adapters come from
     * their own setters.
     */
    private CountryListAdapterEditProfile adapter, categoryListAdapter;
    private CityListAdapterEditProfile adapterCity;
    private NationalityListAdapterEditProfile nationalityAdapter;

    /**
     * Kept so OK can look up an id by the isSelected flag; each list is set only by its matching
     * setter and stays null until then.
     */
    ArrayList<GetCountryBean> beanList;
    ArrayList<GetCityBean> beanListCity;
    ArrayList<NationalityBean> beanListNationality;

    public CountryListPopupEditProfile(final Context context, final EditProfileFragmentUIManager manager) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.select_country_popup);
        this.context = context;
        // setContentView above must come before these lookups, which search the popup layout for
        // its views.
        countryListView = findViewById(R.id.countryNameListView);
        cross = findViewById(R.id.countryNamePopupCross);
        searchView = findViewById(R.id.countryNameSearchEditText);
        countryNameTitleTextView = findViewById(R.id.countryNameTitleTextView);
        okBtn = findViewById(R.id.countryNameOkBtn);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the nationality list is picked by a single tap
                switch (manager.getVisiblePopup()) {
                    // 14 is compared with the value the manager reports, not with the adapter
                    // attached here; for any other value a tap does nothing in this listener.
                    case 14:
                        // Position i indexes the rows shown, which a search narrows, so the bean
                        // is the list's item there.
                        NationalityBean bean = (NationalityBean) adapterView.getItemAtPosition(i);
                        // Concatenation turns the int id into its decimal string, e.g. 7 becomes
                        // "7". The id is set before the name, and then the dialog is dismissed.
                        manager.setSelectionId(bean.getIntNationalityId() + "");
                        manager.setSelection(bean.getStrNationality());
                        dismiss();
                        break;
                }
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every adapter that has been created is filtered, not only the one showing, so a
                // list set earlier on this instance is filtered as well. Null checks make typing
                // harmless before any setter runs.
                String text = String.valueOf(searchView.getText()).toUpperCase(Locale.getDefault());
                if (adapter != null)
                    adapter.filter(text);
                if (adapterCity != null)
                    adapterCity.filter(text);
                if (nationalityAdapter != null)
                    nationalityAdapter.filter(text);
                if (categoryListAdapter != null)
                    categoryListAdapter.filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() leaves the dialog undismissed, so the checks and search text remain if it
                // is shown again.
                hide();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strSelection = "";
                // Every row is read as the adapter binds it from its item, and each checked row
                // overwrites the last, so the last checked row gives the name.
                for (int i = 0; i < countryListView.getCount(); i++) {
                    View vChild = countryListView.getAdapter().getView(i, null, countryListView);
                    CheckBox checkBox = vChild.findViewById(R.id.countryListCheckBox);
                    if (checkBox.isChecked()) {
                        TextView countryName = vChild.findViewById(R.id.countryListCountryName);
                        strSelection = countryName.getText().toString();
                    }
                }
                // With no checked row nothing is sent and the dialog just closes.
                if (!strSelection.isEmpty()) {
                    manager.setSelection(strSelection);
                    // The id comes from the list that is showing, even if another list was set on
                    // this instance before. It is taken from the first bean flagged isSelected.
                    if (countryListView.getAdapter() == adapter) {
                        // beanList was set by the same call that created adapter, so it is
                        // non-null whenever this branch runs.
                        for (int j = 0; j < beanList.size(); j++)
                            if (beanList.get(j).isSelected) {
                                manager.setSelectionId("" + beanList.get(j).getIntCountryId());
                                break;
                            }
                    } else if (countryListView.getAdapter() == adapterCity) {
                        // beanListCity is likewise set together with adapterCity, so it is
                        // non-null in this branch.
                        for (int j = 0; j < beanListCity.size(); j++)
                            if (beanListCity.get(j).isSelected) {
                                manager.setSelectionId("" + beanListCity.get(j).getIntCityId());
                                break;
                            }
                    } else if (beanListNationality != null) {
                        for (int j = 0; j < beanListNationality.size(); j++)
                            if (beanListCity.get(j).isSelected) {
                                manager.setSelectionId("" + beanListCity.get(j).getIntCityId());
                                break;
                            }
                    }
                }
                dismiss();
            }
        });
    }


    public void setAdapter(ArrayList<GetCountryBean> beanList) {
        this.beanList = beanList;
        // Replacing the attached adapter leaves the other lists' adapters and beans in their
        // fields, which is why OK compares against the adapter that is showing.
        adapter = new CountryListAdapterEditProfile(context, beanList);
        countryListView.setAdapter(adapter);
        countryNameTitleTextView.setText(R.string.selectCountry);
    }

    public void setAdapterForCity(ArrayList<GetCityBean> beanList) {
        this.beanListCity = beanList;
        adapterCity = new CityListAdapterEditProfile(context, beanList);
        // Switches the shared ListView to cities; the country adapter, if one exists, stays in its
        // field and still receives filter calls.
        countryListView.setAdapter(adapterCity);
        countryNameTitleTextView.setText(R.string.selectCity);
    }
    public void setAdapterForNationality(ArrayList<NationalityBean> beanList) {
        this.beanListNationality = beanList;
        nationalityAdapter = new NationalityListAdapterEditProfile(context, beanList);
        countryListView.setAdapter(nationalityAdapter);
        countryNameTitleTextView.setText(R.string.selectNationality);
        // Nothing in this class makes OK visible again, so it stays gone if another setter is
        // called afterwards.
        okBtn.setVisibility(View.GONE);
    }
}
