/*
 * Wraps the views of an in-app purchase screen: a product list, a subscribe button and a country
 * row. The fragment supplies the adapter and the listeners. After a country is picked, it calls
 * setSelection for the shown label and setSelectionId for the id that getCountrySelectionId later
 * returns.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.InappProductsAdapter;

public class InappFragmentUIManager {
	
	private ListView lv_inappProductList;
	private Button	btn_subscribe;
	private TextView subscriptionCountryTextView;
	/**
	 * Starts as an empty string, so getCountrySelectionId returns "" rather than null until a
	 * country is picked.
	 */
	private String countrySelectionId = "";
	private LinearLayout ll_country;


	public InappFragmentUIManager(View mainView) {
		
		lv_inappProductList	=	(ListView) mainView.findViewById(R.id.lv_inappProductList);
		btn_subscribe	=	(Button) mainView.findViewById(R.id.btn_subscribe);
		subscriptionCountryTextView = (TextView) mainView.findViewById(R.id.subscriptionCountryTextView);
		ll_country = (LinearLayout) mainView.findViewById(R.id.ll_country);
	}
	
	public void setAdapterInapp(InappProductsAdapter productsAdapter){
		lv_inappProductList.setAdapter(productsAdapter);
	}

	/**
	 * The same listener serves the subscribe button and the whole country row, not only the row's
	 * text.
	 */
	public void setClickListenerViews(View.OnClickListener clickListener){		
		btn_subscribe.setOnClickListener(clickListener);
		ll_country.setOnClickListener(clickListener);
	}

	public void setOnItemClickList(AdapterView.OnItemClickListener listener) {
		lv_inappProductList.setOnItemClickListener(listener);		
	}
	
	public void setSelection(String selectionString) {		
		subscriptionCountryTextView.setText(selectionString);
	}
	public void setSelectionId(String selectionId){
		countrySelectionId = selectionId;		
	}
	public String getCountrySelectionId() {
		return countrySelectionId ;		
	}
}
