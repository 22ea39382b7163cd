/*
 * Lists payment methods: each PaymentBean in the caller's list becomes a row showing its name and
 * a logo that Glide loads from the bean's logo value into the row's image. Views are looked up
 * once per inflated row and cached in a ViewHolder kept as the view's tag.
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
import com.peldelix.beans.PaymentBean;

import java.util.ArrayList;

public class PaymentMethodAdapter extends BaseAdapter {

    private ArrayList<PaymentBean> beanList;
    private LayoutInflater inflater;
    /**
     * Reassigned on each getView, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private Context context;

    private class ViewHolder {
        private TextView payment_method_name;
        private ImageView payment_method_image;
    }

    public PaymentMethodAdapter(Context context, ArrayList<PaymentBean> beanList) {
        this.beanList = beanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.payment_methods_list, null, false);
            holder = new ViewHolder();
            holder.payment_method_name = (TextView) view.findViewById(R.id.payment_method_name);
            holder.payment_method_image = (ImageView) view.findViewById(R.id.payment_method_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Name and logo are both set on every bind, so a recycled row drops the previous method's
        // text and Glide gets a new load request for the same ImageView.
        PaymentBean paymentBean = beanList.get(position);

        holder.payment_method_name.setText(paymentBean.getStrPaymentMethodName());
        Glide.with(context).load(paymentBean.getStrLogo()).into(holder.payment_method_image);
        return view;
    }
}
