/*
 * Lists user notifications, with one item_notification_list row per UserNotificationsBean showing
 * the message, the send date and a Glide-loaded logo. Rows are recycled through a tagged
 * ViewHolder. Their background alternates by position, using a drawable on even rows and a plain
 * colour on odd rows.
 */
package com.peldelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.UserNotificationsBean;

import java.util.ArrayList;

/**
 * Adapter used to load list of user notifications
 */
public class NotificationAdapter extends BaseAdapter {

    /**
     * Variable used to hold the instance of layout inflater
     */
    private LayoutInflater inflater;

    /**
     * Variable used to hold the array list
     */
    private ArrayList<UserNotificationsBean> beanList;
    private Context context;

    /**
     * Constructor used to initiate the variables
     *
     * @param context
     * @param beanList
     */
    public NotificationAdapter(Context context, ArrayList<UserNotificationsBean> beanList) {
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
        // Row ids are the notification ids rather than positions, so a click handler given an id
        // can identify the notification directly.
        return beanList.get(i).getIntNotificationId();
    }


    @SuppressLint({"ResourceAsColor", "DefaultLocale"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated without a parent. Their four child views are found once and kept
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notification_list, null, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_PreviewImageView);
            holder.tv_Notification = (TextView) convertView.findViewById(R.id.tv_Notification);
            holder.tv_notificationDate = (TextView) convertView.findViewById(R.id.tv_notificationDate);
            holder.messageSectorBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions get the orange line drawable and odd positions the color_messagePreview
        // colour resource; for example, position 2 is orange and position 5 is the flat colour. It
        // is set every time because recycled rows keep their old background.
        if (position % 2 == 0) {
            holder.messageSectorBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
        } else {
            holder.messageSectorBackground.setBackgroundResource(R.color.color_messagePreview);
        }

        UserNotificationsBean bean = beanList.get(position);
        holder.tv_Notification.setText(bean.getStrMessage());
        holder.tv_notificationDate.setText(bean.getDtSendOn());
        // Glide ties the load to this image view and cancels any earlier load for it, so a
        // recycled row ends up showing this item's logo.
        Glide.with(context).load(bean.getLogo()).into(holder.imageView);

        return convertView;
    }

    /**
     * Class used to hold the views
     */
    private class ViewHolder {
        private TextView tv_Notification, tv_notificationDate;
        private RelativeLayout messageSectorBackground;
        private ImageView imageView;
    }
}
