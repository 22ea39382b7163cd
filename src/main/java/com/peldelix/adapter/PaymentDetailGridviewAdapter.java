/*
 * Shows subscription detail rows in a grid: each SubscriptionDetailBean in the caller's list
 * becomes a row with country, category, price and duration, on alternating backgrounds. getView
 * inflates a row once, caches its four TextViews in a ViewHolder stored as the view's tag, and
 * refills them on each bind from the bean at that position.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.SubscriptionDetailBean;

import java.util.ArrayList;

public class PaymentDetailGridviewAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as passed, so the count and rows follow its current contents
     * whenever the grid asks again.
     */
    private ArrayList<SubscriptionDetailBean> beanList;
    private LayoutInflater inflater;
    private Context context;

    public PaymentDetailGridviewAdapter(Context context,
                                        ArrayList<SubscriptionDetailBean> beanList) {
        this.beanList = beanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private class ViewHolder {
        private TextView payment_detail_country, payment_detail_category,
                payment_detail_cost, payment_detail_duration;
    }

    /**
     * Only holds the holder of the row being bound, since it is reassigned at the start of every
     * getView.
     */
    private ViewHolder holder;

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
        // The id is just the position; no bean field is used.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A null view means there is no recycled row, so the layout is inflated and its views are
        // looked up once; otherwise the holder tagged on during that earlier inflation is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.payment_detail_gridview, null,
                    false);
            holder = new ViewHolder();
            holder.payment_detail_country = (TextView) view
                    .findViewById(R.id.payment_detail_country);
            holder.payment_detail_category = (TextView) view
                    .findViewById(R.id.payment_detail_category);
            holder.payment_detail_duration = (TextView) view
                    .findViewById(R.id.payment_detail_duration);
            holder.payment_detail_cost = (TextView) view
                    .findViewById(R.id.payment_detail_cost);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set a colour because a recycled row keeps its old one: position 0 is
        // white, 1 takes paymentGridfooterBg, 2 is white again.
        if (position % 2 != 0) {
            view.setBackgroundColor(context.getResources().getColor(
                    R.color.paymentGridfooterBg));
        } else {
            view.setBackgroundColor(context.getResources().getColor(
                    R.color.text_color_white));
        }

        SubscriptionDetailBean subscriptionDetailBean = beanList.get(position);

        holder.payment_detail_category.setText(subscriptionDetailBean
                .getStrCategoryNameEn());
        holder.payment_detail_cost.setText(subscriptionDetailBean
                .getDecPrice());
        holder.payment_detail_country.setText(subscriptionDetailBean
                .getStrCountryNameEn());

        // Only exactly 1 picks the singular string, so 1 shows "1 " plus month, while 0, 3 and
        // every other value use months.
        if (subscriptionDetailBean.getIntSubscriptionMonth() == 1) {
            holder.payment_detail_duration.setText(""
                    + subscriptionDetailBean.getIntSubscriptionMonth() + " "
                    + context.getResources().getString(R.string.month));
        } else {
            holder.payment_detail_duration.setText(""
                    + subscriptionDetailBean.getIntSubscriptionMonth() + " "
                    + context.getResources().getString(R.string.months));
        }

        return view;
    }
}
