/*
 * Lists subscription countries by English name in the popup_uploadtoserver_list_item row layout
 * and narrows them by a name search. beanList keeps every country and listToShow holds the rows on
 * screen. The constructor copies all beans, and filter rebuilds the shown list. Each row's name
 * view carries the country id as a tag.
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
import com.peldelix.beans.GetSubscriptionCountryBean;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListAdapterUpload extends BaseAdapter {
	private ViewHolder holder;
	private ArrayList<GetSubscriptionCountryBean> beanList, listToShow;
	private LayoutInflater inflater;

	public CountryListAdapterUpload(Context context, ArrayList<GetSubscriptionCountryBean> beanList) {
		this.beanList = beanList;
		listToShow = new ArrayList<GetSubscriptionCountryBean>();
		listToShow.addAll(beanList);
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_uploadtoserver_list_item, null, false);
			holder = new ViewHolder();
			holder.countryListCheckBox = (CheckBox) convertView.findViewById(R.id.countryListCheckBox);
			holder.countryName = (TextView) convertView.findViewById(R.id.countryListCountryName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetSubscriptionCountryBean bean = listToShow.get(position);
		holder.countryName.setText(bean.getCountryNameEnglish());
		// The tag lets code holding the row find the country's id; for example, id 7 is stored as
		// "7".
		holder.countryName.setTag(bean.getCountryIdForGettingCategories() + "");
		return convertView;
	}

	/**
	 * A null or "" argument restores every country. Otherwise filter keeps each bean whose
	 * upper-cased name contains the argument unchanged, so only upper-case queries match. It then
	 * notifies the list to redraw.
	 */
	public void filter(final String toCompareString1) {
		listToShow.clear();
		if (toCompareString1 == null || toCompareString1.equals("")) {
			listToShow.addAll(beanList);
		} else {
			for (GetSubscriptionCountryBean bean : beanList) {
				if (bean.getCountryNameEnglish().toUpperCase(Locale.getDefault()).contains(toCompareString1)) {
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
