/*
 * Single-choice country picker with a name search. beanList keeps every country, and listToShow
 * holds the same bean objects, or a filtered subset of them. Because addAll copies references,
 * setting isSelected on a bean in listToShow also sets it for that bean in beanList. Each click
 * clears every flag, marks the clicked bean and redraws so the checkboxes follow the flags.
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
import com.peldelix.beans.GetCountryBean;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListAdapterEditProfile extends BaseAdapter {
	private ViewHolder holder;
	private ArrayList<GetCountryBean> beanList, listToShow;
	private LayoutInflater inflater;

	public CountryListAdapterEditProfile(Context context, ArrayList<GetCountryBean> beanList) {
		this.beanList = beanList;
		listToShow = new ArrayList<GetCountryBean>();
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
		GetCountryBean bean = listToShow.get(position);
		if (bean.isSelected) {
			holder.countryListCheckBox.setChecked(true);
		} else {
			holder.countryListCheckBox.setChecked(false);
		}
		holder.countryName.setText(bean.getStrCountryNameEn());
		holder.countryListCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loop clears flags across beanList, not listToShow, so a country hidden by
				// the current filter cannot stay selected alongside the new one.
				for (int i = 0; i < beanList.size(); i++) {
					(beanList.get(i)).isSelected = false;
				}
				// position refers to the shown (possibly filtered) list
				(listToShow.get(position)).isSelected = true;
				// Rebinds every visible row, which unchecks the previously chosen box now that its
				// flag is false.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void filter(final String toCompareString1) {
		listToShow.clear();
		if (toCompareString1 == null || toCompareString1.equals("")) {
			listToShow.addAll(beanList);
		} else {
			for (GetCountryBean bean : beanList) {
				// The name is upper-cased but the argument is not, so "FRA" finds "France" while
				// "fra" finds nothing. A null or empty argument restores all.
				if (bean.getStrCountryNameEn().toUpperCase(Locale.getDefault()).contains(toCompareString1)) {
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
