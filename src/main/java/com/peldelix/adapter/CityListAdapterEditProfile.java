/*
 * Shows cities with one checkbox each, lets the user pick a single city, and narrows the list with
 * a name search. The constructor copies every bean into listToShow, which getCount, getItem and
 * getView read. beanList keeps the full set, and filter rebuilds listToShow from it. Selection
 * lives on each bean's isSelected flag. A click clears the flag on every bean in beanList, sets it
 * on one bean and redraws.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.GetCityBean;

import java.util.ArrayList;
import java.util.Locale;

public class CityListAdapterEditProfile extends BaseAdapter {
	private ViewHolder holder;
	private ArrayList<GetCityBean> beanList, listToShow;
	private LayoutInflater inflater;
	/**
	 * Becomes true on the first filter call and is never set back, so every later click marks the
	 * bean taken from listToShow.
	 */
	private boolean viaSearch;

	public CityListAdapterEditProfile(Context context, ArrayList<GetCityBean> beanList) {
		this.beanList = beanList;
		listToShow = new ArrayList<GetCityBean>();
		listToShow.addAll(beanList);
		inflater = LayoutInflater.from(context);
		viaSearch = false;
	}

	@Override
	public int getCount() {
		return listToShow.size();
	}

	@Override
	public Object getItem(int position) {
		return listToShow.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.country_list_item, null, false);
			holder = new ViewHolder();
			holder.countryName = (TextView) convertView.findViewById(R.id.countryListCountryName);
			holder.countryListCheckBox = (CheckBox) convertView.findViewById(R.id.countryListCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetCityBean bean = listToShow.get(position);
		if (bean.isSelected) {
			holder.countryListCheckBox.setChecked(true);
		} else {
			holder.countryListCheckBox.setChecked(false);
		}
		holder.countryName.setText(bean.getStrCityNameEn());
		holder.countryListCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (int i = 0; i < beanList.size(); i++) {
					(beanList.get(i)).isSelected = false;
				}
				// Until filter runs, listToShow holds the same beans as beanList in the same
				// order, so position finds the same city in either list.
				if (!viaSearch) {
					(beanList.get(position)).isSelected = true;
				} else {
					(listToShow.get(position)).isSelected = true;
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void filter(final String textToFilter) {
		viaSearch = true;
		listToShow.clear();
		if (textToFilter == null || textToFilter.equals("")) {
			listToShow.addAll(beanList);
		} else {
			for (GetCityBean bean : beanList) {
				// The name is upper-cased but textToFilter is not, so only upper-case input can
				// match: "PAR" finds "Paris", while "par" finds nothing.
				if (bean.getStrCityNameEn().toUpperCase(Locale.getDefault()).contains(textToFilter)) {
					listToShow.add(bean);
				}
			}
		}
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	private class ViewHolder {
		private TextView countryName;
		private CheckBox countryListCheckBox;
	}
}
