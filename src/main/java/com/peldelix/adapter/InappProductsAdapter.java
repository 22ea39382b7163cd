/*
 * Lists in-app subscription products by name and price, reusing the category_list_item layout with
 * its checkbox hidden on every row. Item ids are each product's subscription id rather than its
 * position.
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
import com.peldelix.beans.InappProdcutsBean;

import java.util.ArrayList;

public class InappProductsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<InappProdcutsBean> beanList;
	private Context context;

	public InappProductsAdapter(Context context, ArrayList<InappProdcutsBean> beanList) {
		inflater = LayoutInflater.from(context);
		this.beanList = beanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return beanList.get(position).getIntInAppSubscriptionId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_list_item, null, false);
			holder = new ViewHolder();
			holder.countryName = (TextView) convertView.findViewById(R.id.countryListCountryName);
			holder.monthlyCost = (TextView) convertView.findViewById(R.id.monthlyCost);
			holder.countryListCheckBox = (CheckBox) convertView.findViewById(R.id.countryListCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, so each row stays without a checkbox whichever view the list
		// passes in.
		holder.countryListCheckBox.setVisibility(View.GONE);

		InappProdcutsBean bean = beanList.get(position);
		// Reads as the cost label, " : ", the price, then " SAR"; for example, a price of 10 gives
		// "<cost label> : 10 SAR".
		holder.monthlyCost.setText(context.getString(R.string.cost) + " : " + bean.getDecPrice()
				+ " SAR");
		holder.countryName.setText(bean.getStrInAppSubscriptionName());
		return convertView;
	}

	private class ViewHolder {
		private TextView countryName, monthlyCost;
		private CheckBox countryListCheckBox;
	}
}
