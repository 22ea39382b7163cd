/*
 * Shows the user's payment transactions, with one item_listview_my_transaction row per
 * MyTransactionsBean showing the amount, status, date and payment type. Known status codes replace
 * the status text with a localized word and a colour. Each row's send link shares the
 * transaction's invoice text through the system share chooser.
 */
package com.peldelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.MyTransactionsBean;

import java.util.ArrayList;

/**
 * Adapter used to load transaction list
 *
 */
public class MyTransactionsAdapter extends BaseAdapter {

    /**
     * Variable used to hold the instance of layout inflater
     */
    private LayoutInflater inflater;

    /**
     * Variable used to hold the array list
     */
    private ArrayList<MyTransactionsBean> beanList;
    private Context context;

    /**
     * Constructor used to initiate the variables
     * @param context
     * @param beanList
     */
    public MyTransactionsAdapter(Context context, ArrayList<MyTransactionsBean> beanList) {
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
    public long getItemId(int i) {
        // Row ids are just positions, not transaction keys.
        return i;
    }


    @SuppressLint({"ResourceType", "DefaultLocale"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflated rows cache their five text views in a tagged holder. Recycled rows reuse that
        // holder, so each bind below rewrites every field.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_my_transaction, null, false);
            holder = new ViewHolder();
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_paymentDate = (TextView) convertView.findViewById(R.id.tv_paymentDate);
            holder.tv_paymentType = (TextView) convertView.findViewById(R.id.tv_paymentType);
            holder.tv_send = (TextView) convertView.findViewById(R.id.tv_send);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyTransactionsBean bean = beanList.get(position);
        holder.tv_price.setText(bean.getDecAmount());
        // The server's status text is the fallback; it stays only when the numeric status is not
        // 1, 2 or 3.
        holder.tv_status.setText(bean.getStatus());
        holder.tv_paymentDate.setText(bean.getDtTransactionDate());
        holder.tv_paymentType.setText(bean.getPaymentType());

        // Status 1 is pending in blue, 2 is completed in green and 3 is cancelled in red. For
        // example, a bean with intStatus 2 shows the completed string whatever getStatus returned.
        switch (bean.getIntStatus()) {

            case 1:
                holder.tv_status.setText(R.string.pending);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.blueColor));
                break;
            case 2:
                holder.tv_status.setText(R.string.completed);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.greenColor));
                break;
            case 3:
                holder.tv_status.setText(R.string.cancelled);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.redColor));
                break;
        }

        // The listener is replaced on every bind and captures this position's bean, so sharing
        // always sends the invoice for the row that was tapped.
        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A plain-text ACTION_SEND with the invoice as EXTRA_TEXT lets any app that
                // accepts text receive it.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, bean.getInvoice());
                Intent shareIntent = Intent.createChooser(intent, context.getResources().getString(R.string.shareWith));
                // NEW_TASK is needed when the adapter's context is not an Activity, because
                // starting an activity from any other context requires it.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
            }
        });

        return convertView;
    }

    /**
     * Class used to hold views
     */
    private class ViewHolder {
        private TextView tv_status, tv_price, tv_paymentDate,tv_paymentType,tv_send;
    }
}
