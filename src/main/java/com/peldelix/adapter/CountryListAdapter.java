/*
 * Lists subscription countries, each row with a checkbox, and narrows them by name. beanList holds
 * every country and listToShow holds the ones on screen. The constructor starts the two lists
 * equal, and filter rebuilds listToShow from beanList. Checkbox state is not stored on the beans
 * here; getView hands each row's checkbox to the checkedItems helper instead.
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

public class CountryListAdapter extends BaseAdapter {
	private ViewHolder holder;
	private ArrayList<GetSubscriptionCountryBean> beanList, listToShow;
	private LayoutInflater inflater;
	/**
	 * One instance serves every row; getView passes it each row's checkbox together with the bean
	 * at that position.
	 */
	private CheckedItems<GetSubscriptionCountryBean> checkedItems = new CheckedItems<GetSubscriptionCountryBean>();

	public CountryListAdapter(Context context, ArrayList<GetSubscriptionCountryBean> beanList) {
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
			convertView = inflater.inflate(R.layout.country_list_item, null, false);
			holder = new ViewHolder();
			holder.countryName = (TextView) convertView.findViewById(R.id.countryListCountryName);
			holder.countryListCheckBox = (CheckBox) convertView.findViewById(R.id.countryListCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetSubscriptionCountryBean bean = listToShow.get(position);
		holder.countryName.setText(bean.getCountryNameEnglish());
		// Stores the country id as a string on the name view's tag, so code holding the row view
		// can tell which country it shows; for example, id 12 is stored as "12".
		holder.countryName.setTag(bean.getCountryIdForGettingCategories() + "");
		// Runs on every bind, recycled views included, so the checkbox is always handed over with
		// the bean now at this position.
		checkedItems.bind(holder.countryListCheckBox, bean);
		return convertView;
	}

	public void filter(final String toCompareString1) {
		listToShow.clear();
		if (toCompareString1 == null || toCompareString1.equals("")) {
			listToShow.addAll(beanList);
		} else {
			for (GetSubscriptionCountryBean bean : beanList) {
				// A bean is kept when its upper-cased name contains the argument exactly as given,
				// so a lower-case query matches nothing. A null or "" query restores the full list
				// in beanList order.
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
