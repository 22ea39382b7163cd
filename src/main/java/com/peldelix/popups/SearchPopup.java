/*
 * Shows a full-screen, multi-select list dialog for choosing countries, categories, cities or
 * advertisers. The flag passed in sets the title and decides which SearchFragmentUIManager setters
 * receive the result. The caller fills the list through one of the setAdapter methods. Typing in
 * the search box filters every list adapter that has been set, apart from the keyword one. OK
 * reads the checked rows, sends their joined names and tags to the UI manager, and hides the
 * dialog.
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
import com.peldelix.adapter.AdvertiserListAdapter;
import com.peldelix.adapter.CityListAdapter;
import com.peldelix.adapter.CountryListAdapter;
import com.peldelix.adapter.SearchCategoryListAdapter;
import com.peldelix.adapter.SearchKeywordAdapter;
import com.peldelix.beans.GetAdvertiserBean;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.ui.SearchFragmentUIManager;

import java.util.ArrayList;
import java.util.Locale;

public class SearchPopup extends Dialog {

	private Context context;
	private CountryListAdapter adapter;
	private SearchCategoryListAdapter categoryListAdapter;
	private AdvertiserListAdapter advertiserAdapter;
	private CityListAdapter cityAdapter;
	private SearchKeywordAdapter keywordAdapter;
	private ListView countryListView;
	private ImageView cross;
	private EditText searchView;
	private Button okBtn;
	private TextView countryNameTitleTextView;
	
	/**
	 * These null checks report whether the matching setter has been called on this instance, since
	 * each adapter field is set only by its own setter.
	 */
	public boolean isAdapterNull(){
		return adapter == null;
	}
	public boolean isCategoryAdapterNull(){
		return categoryListAdapter == null;
	}
	
	public boolean isAdvertiserAdapterNull(){
		return advertiserAdapter == null;
	}
	
	public boolean isCityAdapterNull(){
		return cityAdapter == null;
	}
	
	public boolean isKeywordAdapterNull(){
		return keywordAdapter == null;
	}
	
	public SearchPopup(Context context,final SearchFragmentUIManager uiManager,final int flag) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setContentView(R.layout.select_country_popup);
		this.context = context;

		countryListView = (ListView) findViewById(R.id.countryNameListView);
		cross = (ImageView) findViewById(R.id.countryNamePopupCross);
		searchView = (EditText) findViewById(R.id.countryNameSearchEditText);
		countryNameTitleTextView = (TextView) findViewById(R.id.countryNameTitleTextView);
		
		// Flag 1 is country, 3 city and 4 advertiser; every other value, including 2, gets the
		// category title.
		if(flag == 1){
			countryNameTitleTextView.setText(R.string.selectCountry);
		}else if(flag == 3){
			countryNameTitleTextView.setText(R.string.selectCity);
		}else if(flag==4){
			countryNameTitleTextView.setText(R.string.selectAdvertiser);
		}else{
			countryNameTitleTextView.setText(R.string.selectCategory);
		}
		
		okBtn = (Button) findViewById(R.id.countryNameOkBtn);
		
		
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The query is upper-cased with the default locale before it reaches the adapters.
				// The keyword adapter is never filtered.
				String text = String.valueOf(searchView.getText()).toUpperCase(Locale.getDefault());
				if(adapter != null){					
					adapter.filter(text);
				}
				
				if(categoryListAdapter != null){
					categoryListAdapter.filter(text);
				}
				if(advertiserAdapter != null){
					advertiserAdapter.filter(text);
				}
				if(cityAdapter != null){
					cityAdapter.filter(text);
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
		
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String countryNames = "";
				String countryIds = "";
				CheckBox checkBox;
				TextView textView;
				// Every row is read as the adapter binds it from its item, so checked rows
				// scrolled out of view count too.
				for (int i = 0; i < countryListView.getCount(); i++) {
					View child = countryListView.getAdapter().getView(i, null, countryListView);
					checkBox = (CheckBox) child.findViewById(R.id.countryListCheckBox);
					if (checkBox.isChecked()) {
						textView = (TextView)child.findViewById(R.id.countryListCountryName);
						countryNames += textView.getText() + ",";
						countryIds += textView.getTag() + ",";
					}
				}
				// An empty names string means no box was checked, so no setter is called; the
				// dialog still hides below.
				if (!countryNames.isEmpty()) {
					switch (flag) {
					case 1:
						// substring drops the final comma, so "A,B," becomes "A,B".
						uiManager.setCountries(countryNames.substring(0,
								countryNames.length() - 1));
						uiManager.setCountrySelectionId(countryIds);
						break;
					case 2:
						uiManager.setCategories(countryNames.substring(0,
								countryNames.length() - 1));
						// Category, city and advertiser ids also lose their trailing comma, so
						// "5,9," becomes "5,9".
						uiManager.setCategorySelectionId(countryIds.substring(0,
								countryIds.length() - 1));
						break;
					case 3:
						uiManager.setCities(countryNames.substring(0,
								countryNames.length() - 1));
						uiManager.setCitySelectionId(countryIds.substring(0,
								countryIds.length() - 1));
						break;
					case 4:
						uiManager.setAdvertisers(countryNames.substring(0,
								countryNames.length() - 1));
						uiManager.setAdvertiserSelectionId(countryIds.substring(0,
								countryIds.length() - 1));
						break;
					}
				}
				
				hide();
			}
		});
	}

	/**
	 * Each setter swaps the list's adapter but keeps any adapter set earlier, and those older
	 * adapters are still filtered by the search box.
	 */
	public void setAdapter(ArrayList<GetSubscriptionCountryBean> countyList) {
		adapter = new CountryListAdapter(context, countyList);
		countryListView.setAdapter(adapter);
	}
	
	public void setCategoryAdapter(ArrayList<GetSubscriptionCategoryBean> categoryList){
		categoryListAdapter= new SearchCategoryListAdapter(context, categoryList);
		
		countryListView.setAdapter(categoryListAdapter);
	}
	
	public void setCityAdapter(ArrayList<GetCityBean> cityList){
		cityAdapter = new CityListAdapter(context, cityList);
		countryListView.setAdapter(cityAdapter);
	}
	
	public void setAdvertiserAdapter(ArrayList<GetAdvertiserBean> advertiserList){
		advertiserAdapter = new AdvertiserListAdapter(context, advertiserList);
		countryListView.setAdapter(advertiserAdapter);
	}
	
	public void setKeywordAdapter(ArrayList<String> keywordList){
		keywordAdapter = new SearchKeywordAdapter(context, keywordList);
		countryListView.setAdapter(keywordAdapter);
	}
}
