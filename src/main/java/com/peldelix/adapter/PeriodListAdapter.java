package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.GetSubscriptionPeriodBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Checkbox list of subscription periods. listToShow is the filtered subset of beanList, and it
 * backs every count, item and position.
 */
public class PeriodListAdapter extends BaseAdapter {

    private ArrayList<GetSubscriptionPeriodBean> beanList;
    private ArrayList<GetSubscriptionPeriodBean> listToShow;
    private LayoutInflater inflater;

    public PeriodListAdapter(Context context, ArrayList<GetSubscriptionPeriodBean> beanList) {
        this.beanList = beanList;
        // A separate copy lets filter clear and refill it without changing beanList.
        this.listToShow = new ArrayList<>();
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

    private ViewHolder holder;
    /**
     * The period the user checked. Checking another one unchecks it, so at most one stays checked.
     * It is kept with the data, as row views are reused for other periods.
     */
    private GetSubscriptionPeriodBean checkedPeriod;

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.country_list_item, null, false);
            holder = new ViewHolder();
            holder.countryName = (TextView) view.findViewById(R.id.countryListCountryName);
            holder.periodCheckBox = (CheckBox) view.findViewById(R.id.countryListCheckBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GetSubscriptionPeriodBean bean = listToShow.get(position);
        holder.countryName.setText(bean.getIntSubscriptionPeriod());
        // The period id is kept as a string tag on the name view so it can be read back from the
        // row.
        holder.countryName.setTag("" + bean.getIntSubscriptionPeriodId());
        // The box shows whether this row's period is the checked one, and the listener is replaced
        // on every bind, so a recycled checkbox acts for the row it now shows.
        holder.periodCheckBox.setOnCheckedChangeListener(null);
        holder.periodCheckBox.setChecked(bean == checkedPeriod);
        holder.periodCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Binding the rows again unchecks the box of the period checked before.
                PeriodListAdapter.this.checkedPeriod = isChecked ? bean : null;
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView countryName;
        private CheckBox periodCheckBox;
    }

    /**
     * Each uppercased period is tested for a substring match against charText as given, so only an
     * uppercase query can match. Null or empty restores the full list.
     */
    public void filter(String charText){
        listToShow.clear();
        if(charText != null && !charText.equals("")) {
            for (GetSubscriptionPeriodBean bean : beanList) {
                if (bean.getIntSubscriptionPeriod().toUpperCase(Locale.getDefault()).contains(charText)) {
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
