/*
 * Lists the user's subscriptions and lets each row toggle its subscription through a confirmation
 * dialog. getView fills a recycled item_my_subscription row with the category name, description,
 * logo and start and end dates. It then attaches fresh click listeners that capture the bean at
 * that position. Confirming starts a network call that reports back to this adapter as its
 * UnsubscribeSubscriptionCallBack, while the row's status is changed in the list at once and
 * redrawn. The status value chooses the button's label and colour, and the view-more link opens a
 * popup with the full description.
 */
package com.peldelix.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.MySubscriptionsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.UnsubscribeSubscriptionCallBack;
import com.peldelix.network.UnsubscribeSubscribeSubscriptionCall;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.util.ReferenceWrapper;

import java.util.ArrayList;

/**
 * Adapter used to load my subscription list
 */
public class MySubscriptionsAdapter extends BaseAdapter implements UnsubscribeSubscriptionCallBack{

    /**
     * Variable used to hold the instance of layout inflater
     */
    private LayoutInflater inflater;

    /**
     * Variable used to hold the array list
     */
    private ArrayList<MySubscriptionsBean> beanList;

    /**
     * This context is used for inflating, resources, Glide, the session lookup and the
     * AlertDialog. The dialog needs a context that can show windows, such as an Activity.
     */
    private Context context;

    /**
     * Holds the most recently opened description popup; each view-more click replaces it.
     */
    private ViewMorePopup popup;

    /**
     * Constructor used to initiate the variables
     *
     * @param context
     * @param beanList
     */

    public MySubscriptionsAdapter(Context context, ArrayList<MySubscriptionsBean> beanList) {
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
        // Row ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return i;
    }


    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_subscription, null, false);
            holder = new ViewHolder();
            holder.iv_PreviewImageView = (ImageView) convertView.findViewById(R.id.iv_PreviewImageView);
            holder.tv_categoryName = (TextView) convertView.findViewById(R.id.tv_categoryName);
            holder.tv_categoryDesciption = (TextView) convertView.findViewById(R.id.tv_categoryDesciption);
            holder.tv_subscriptionStatus = (TextView) convertView.findViewById(R.id.tv_subscriptionStatus);
            holder.tv_viewMore = (TextView) convertView.findViewById(R.id.tv_viewMore);
            holder.tv_startDate = (TextView) convertView.findViewById(R.id.tv_startDate);
            holder.tv_endDate = (TextView) convertView.findViewById(R.id.tv_endDate);
            holder.messageSectorBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions get the orange line and odd positions the blue one; it is reset on every
        // bind because recycled rows keep their old background.
        if (position % 2 == 0) {
            holder.messageSectorBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
        } else {
            holder.messageSectorBackground.setBackgroundResource(R.drawable.blue_left_line_bg);
        }
        final MySubscriptionsBean bean = beanList.get(position);
        holder.tv_categoryName.setText(bean.getStrCategoryNameEn());
        holder.tv_categoryDesciption.setText(bean.getStrDescription());
        Glide.with(context).load(bean.getStrCategoryLogo()).into(holder.iv_PreviewImageView);
        // Each date is shown as the localized label, " : " and the bean's date string as stored.
        holder.tv_startDate.setText(context.getString(R.string.startDate) + " : " + bean.getDtSubscriptionStartDate());
        holder.tv_endDate.setText(context.getString(R.string.endDate) + " : " + bean.getDtSubscriptionEndDate());

        // Listeners are set again on every bind, replacing those of the recycled row. A click
        // therefore always acts on the bean now at this position.
        holder.tv_subscriptionStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // The token and passkey come from the stored session and are sent
                                // with the user subscription record id.
                                ReferenceWrapper rw = ReferenceWrapper.getInstance(context);
                                SessionBean sessionBean = new SessionBean();
                                sessionBean.setTokenId(rw.getTokenId());
                                sessionBean.setPasskey(rw.getPasskey());
                                // The request is started and not awaited, so the local status
                                // change below happens right away.
                                new UnsubscribeSubscribeSubscriptionCall(sessionBean, String.valueOf(bean.getIntUserSubscriptionRecordId()), MySubscriptionsAdapter.this).start();
                                // The status flips like the server's: 1 shows "subscribe" (2) after
                                // the refresh below, and 2 shows "unsubscribe" (1).
                                beanList.get(position).setIntSubscriptionStatus(bean.getIntSubscriptionStatus() == 2 ? 1 : 2);
                                // Redraws the list so that the changed status picks up its new
                                // label and colour in the switch below.
                                notifyDataSetChanged();
                                break;

                            // Choosing No closes the dialog without changing anything.
                            case DialogInterface.BUTTON_NEGATIVE:

                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.areYouSure)).setPositiveButton(context.getString(R.string.Yes), dialogOnClickListener)
                        .setNegativeButton(context.getString(R.string.no), dialogOnClickListener).show();
            }
        });

        holder.tv_viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popup = new ViewMorePopup(context, context.getResources().getString(R.string.description), bean.getStrDescription());
                popup.show();
            }
        });

        // Status 1 shows a red unsubscribe button, 2 a green subscribe button and 3 a yellowish
        // expired label. For example, after confirming on a status 1 row it becomes 2 and turns
        // green.
        switch (bean.getIntSubscriptionStatus()) {
            case 1:
                holder.tv_subscriptionStatus.setText(R.string.unsubscribe);
                holder.tv_subscriptionStatus.setBackgroundColor(context.getResources().getColor(R.color.redColor));
                break;
            case 2:
                holder.tv_subscriptionStatus.setText(R.string.subscribe);
                holder.tv_subscriptionStatus.setBackgroundColor(context.getResources().getColor(R.color.greenColor));
                break;
            case 3:
                holder.tv_subscriptionStatus.setText(R.string.expired);
                holder.tv_subscriptionStatus.setBackgroundColor(context.getResources().getColor(R.color.color_yellowish));
                break;
        }

        return convertView;
    }

    /**
     * Class used to hold views
     */
    private class ViewHolder {
        private ImageView iv_PreviewImageView;
        private TextView tv_categoryName, tv_categoryDesciption, tv_viewMore, tv_subscriptionStatus, tv_startDate, tv_endDate;
        private RelativeLayout messageSectorBackground;
    }
}
