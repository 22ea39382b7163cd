/*
 * Shows the countries of the dialling-code table in a list and narrows them by search text.
 * setCountry stores the full list and reruns filter with the last text, so countriesToShow is
 * always rebuilt from countries. The RecyclerView reads only countriesToShow. A tap on a bound row
 * hands that row's Country to the listener set by setCountrySelectListener, if there is one.
 */
package com.peldelix.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelix.BaseActivity;
import com.peldelix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the country-code picker: name and dialling code. A tap on a row tells the
 * {@link CountryAdapterListener}.
 */
public class CountryRecyclerAdapter extends RecyclerView.Adapter<CountryRecyclerAdapter.CountryViewHolder> {

	private LayoutInflater inflater;
	private CountryAdapterListener countrySelectListener;
	/**
	 * every country
	 */
	private List<Country> countries = new ArrayList<>();
	/**
	 * countries matching the search text
	 */
	private List<Country> countriesToShow = new ArrayList<>();
	private String searchText = "";

	public CountryRecyclerAdapter(BaseActivity activity) {
		inflater = LayoutInflater.from(activity);
	}

	public void setCountrySelectListener(CountryAdapterListener countrySelectListener) {
		this.countrySelectListener = countrySelectListener;
	}

	/**
	 * Replaces the list; the current search text stays applied.
	 */
	public void setCountry(List<Country> countries) {
		// A null list is stored as empty, so filter never iterates null.
		this.countries = countries == null ? new ArrayList<Country>() : countries;
		filter(searchText);
	}

	/**
	 * Keeps the countries whose name, dialling code or ISO code contains the text, ignoring case.
	 * Empty text shows all.
	 */
	public void filter(String text) {
		// The trimmed text is kept so that a later setCountry applies the same search again.
		searchText = text == null ? "" : text.trim();
		String query = searchText.toUpperCase(Locale.ENGLISH);
		countriesToShow = new ArrayList<>();
		for (Country country : countries) {
			// The name is a case-insensitive substring match, and the dialling code is matched as
			// typed, e.g. "96" finds "966". The ISO code must equal the whole upper-cased query,
			// so "S" does not match "SA".
			if (query.isEmpty() || country.getName().toUpperCase(Locale.ENGLISH).contains(query)
					|| country.getCode().contains(query) || country.getIso().equals(query)) {
				countriesToShow.add(country);
			}
		}
		// The shown list is replaced outright, so the whole view is refreshed rather than single
		// rows.
		notifyDataSetChanged();
	}

	@Override
	public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CountryViewHolder(inflater.inflate(R.layout.country_code_item, parent, false));
	}

	@Override
	public void onBindViewHolder(CountryViewHolder holder, int position) {
		final Country country = countriesToShow.get(position);
		holder.name.setText(country.getName());
		holder.code.setText("+" + country.getCode());
		// The listener is read at tap time, so one set after binding still receives the tap.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (countrySelectListener != null) {
					countrySelectListener.onSelectCountry(country);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return countriesToShow.size();
	}

	static class CountryViewHolder extends RecyclerView.ViewHolder {
		private TextView name;
		private TextView code;

		CountryViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.countryCodeItemName);
			code = (TextView) itemView.findViewById(R.id.countryCodeItemCode);
		}
	}
}
