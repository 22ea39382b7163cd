/*
 * Shows subscription categories with a checkbox and, when a price is set, a monthly cost line, and
 * narrows them by name. The constructor copies the full list into listToShow; every count, item
 * and row is read from that copy, while filter rebuilds it from beanList, which it never changes.
 * Checkbox state goes through the adapter-wide checkedItems on each bind instead of living in the
 * row.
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
import com.peldelix.beans.GetSubscriptionCategoryBean;

import java.util.ArrayList;
import java.util.Locale;

public class SearchCategoryListAdapter extends BaseAdapter {

    private ArrayList<GetSubscriptionCategoryBean> beanList;
    private ArrayList<GetSubscriptionCategoryBean> listToShow;
    private LayoutInflater inflater;
    Context context;

    public SearchCategoryListAdapter(Context context, ArrayList<GetSubscriptionCategoryBean> beanList) {
        this.beanList = beanList;
        this.listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        inflater = LayoutInflater.from(context);
        this.context=context;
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

    private ViewHolder holder;
    /**
     * One instance for the adapter's lifetime, so it outlives both filtering and view recycling.
     */
    private CheckedItems<GetSubscriptionCategoryBean> checkedItems = new CheckedItems<GetSubscriptionCategoryBean>();

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.category_list_item, null, false);
            holder = new ViewHolder();
            holder.countryName = (TextView) view.findViewById(R.id.countryListCountryName);
            holder.monthlyCost = (TextView) view.findViewById(R.id.monthlyCost);
            holder.countryListCheckBox = (CheckBox) view.findViewById(R.id.countryListCheckBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GetSubscriptionCategoryBean bean = listToShow.get(position);
        holder.countryName.setText(bean.getCategoryNameEn());
        // Concatenating with "" stores the category id as a String tag on the name view.
        holder.countryName.setTag(""+bean.getCategoryId());
        if(bean.getDecPrice()!=null) {
            // a recycled row may have been hidden for an item without a price
            holder.monthlyCost.setVisibility(View.VISIBLE);
            // With price 25.00 and code AE the line reads the monthlyCost string, " - 25.00 ", the
            // forText string, then " AE".
            holder.monthlyCost.setText(context.getResources().getString(R.string.monthlyCost)+" - "+ bean.getDecPrice()+ " "+context.getResources().getString(R.string.forText)+" " + bean.getCountryISOCode());
        }else{
            holder.monthlyCost.setVisibility(View.GONE);

        }
        checkedItems.bind(holder.countryListCheckBox, bean);
        return view;
    }

    private class ViewHolder {
        private TextView countryName,monthlyCost;
        private CheckBox countryListCheckBox;
    }

    /**
     * A null or empty charText restores every category; otherwise a category stays when its name,
     * upper-cased in the default locale, contains charText as given, so "STEEL" keeps "Steel
     * works" but "steel" does not.
     */
    public void filter(String charText){
        listToShow.clear();
        if(charText != null && !charText.equals("")) {
            for (GetSubscriptionCategoryBean bean : beanList) {
                if (bean.getCategoryNameEn().toUpperCase(Locale.getDefault()).contains(charText)) {
                    listToShow.add(bean);
                }
            }
        }
        else{
            listToShow.addAll(beanList);
        }

        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

}
