/*
 * Presents a searchable list of countries drawn from a view model and reports the chosen one
 * through a listener the caller supplies. The constructor inflates the layout, wires the cross and
 * the search field, then builds the RecyclerView adapter and starts observing the country list.
 * Because the adapter exists by the end of construction, setItemListener can be called any time
 * afterwards. Each time the observed list changes, its new contents replace the adapter's data.
 * The context passed in must be a BaseActivity, since it is cast to one to serve as view model
 * owner and lifecycle owner.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.database.Country;
import com.peldelix.database.CountryAdapterListener;
import com.peldelix.database.CountryRecyclerAdapter;
import com.peldelix.database.CountryViewModel;

import java.util.List;

public class CountryCodePopup extends Dialog {
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private CountryRecyclerAdapter adapter;

    public CountryCodePopup(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.countrycode_popup);
        findViewsAndSetLayout();
        setupCodeList((BaseActivity) context);
    }

    private void findViewsAndSetLayout() {
        ImageView crossImage = findViewById(R.id.countryCodePopupCross);
        searchEditText = findViewById(R.id.countryCodeSearchEditText);
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryCodePopup.this.hide();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //not in use
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter is created later in this constructor by setupCodeList, before any
                // user edit can reach this watcher. Unlike the other list popups, this one passes
                // the text to the filter without changing its case.
                adapter.filter(String.valueOf(searchEditText.getText()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //not in use
            }
        });
    }

    public void setItemListener(CountryAdapterListener countryAdapterListener) {
        adapter.setCountrySelectListener(countryAdapterListener);
    }

    private void setupCodeList(final BaseActivity context) {
        recyclerView = findViewById(R.id.countryCodeListView);
        adapter = new CountryRecyclerAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The view model is scoped to the activity, so every popup opened from the same activity
        // shares one instance. The observer is removed automatically when that activity is
        // destroyed.
        CountryViewModel countryViewModel = new ViewModelProvider(context).get(CountryViewModel.class);
        countryViewModel.getAllCountry().observe(context, new Observer<List<Country>>() {
            @Override
            public void onChanged(List<Country> countries) {
                adapter.setCountry(countries);
            }
        });
    }
}
