/*
 * Lists countries, each row a flag image loaded from a URL beside the English name, and narrows
 * them by a name search. beanList keeps every country and listToShow holds the rows on screen. The
 * constructor starts the two lists equal, and filter rebuilds listToShow from beanList before both
 * notify calls redraw the list.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.GetCountryBean;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListAdapterBankTransfer extends BaseAdapter {
	private ViewHolder holder;
	private ArrayList<GetCountryBean> beanList, listToShow;
	private LayoutInflater inflater;
	/**
	 * Kept so getView can start a Glide load for each row's flag.
	 */
	private Context context;

	public CountryListAdapterBankTransfer(Context context, ArrayList<GetCountryBean> beanList) {
		this.beanList = beanList;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nationality_list_item, null, false);
			holder = new ViewHolder();
			holder.tv_nationality = (TextView) convertView.findViewById(R.id.tv_nationality);
			holder.iv_nationalityFlag = (ImageView) convertView.findViewById(R.id.iv_nationalityFlag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetCountryBean bean = listToShow.get(position);
		// Requested on every bind, since a recycled row's image view still holds the flag of the
		// country it showed before.
		Glide.with(context).load(bean.getStrCountryFlagUrl()).into(holder.iv_nationalityFlag);
		holder.tv_nationality.setText(bean.getStrCountryNameEn());
		return convertView;
	}

	/**
	 * A null or empty argument shows all countries. Otherwise filter keeps, in beanList order,
	 * each bean whose upper-cased name contains the argument as given, so callers must pass
	 * upper-case text. For example, "IND" matches "India" but "ind" does not.
	 */
	public void filter(final String toCompareString1) {
		listToShow.clear();
		if (toCompareString1 == null || toCompareString1.equals("")) {
			listToShow.addAll(beanList);
		} else {
			for (GetCountryBean bean : beanList) {
				if (bean.getStrCountryNameEn().toUpperCase(Locale.getDefault()).contains(toCompareString1)) {
					listToShow.add(bean);
				}
			}
		}
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	private class ViewHolder {
		private TextView tv_nationality;
		private ImageView iv_nationalityFlag;
	}
}
