/*
 * Feeds a list view with one row per left-menu category bean, showing its name, a logo fetched by
 * Glide from the bean's logo value and a subscribed mark. Rows are recycled: getView inflates the
 * layout once per new row, caches its three child views in a ViewHolder stored as the view's tag,
 * and then rebinds that holder for whatever position it is asked to draw. The bean list is held by
 * reference, so changes to it show only after the adapter is notified.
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
import com.peldelix.beans.LeftMenuCategoriesBean;

import java.util.ArrayList;

public class LeftMenucategoriesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<LeftMenuCategoriesBean> beanList;
    private Context context;

    public LeftMenucategoriesAdapter(Context context, ArrayList<LeftMenuCategoriesBean> beanList) {
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent; the findViewById lookups below run only here, once per
            // new row.
            view = inflater.inflate(R.layout.item_left_menu_categories, null, false);
            holder = new ViewHolder();
            holder.iv_categoryImage = (ImageView) view.findViewById(R.id.iv_categoryImage);
            holder.iv_isSubscribedImage = (ImageView) view.findViewById(R.id.iv_isSubscribedImage);
            holder.tv_categoryTitle = (TextView) view.findViewById(R.id.tv_categoryTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LeftMenuCategoriesBean bean = beanList.get(position);
        holder.tv_categoryTitle.setText(bean.getStrCategoryName());
        // Each bind starts a load of this row's logo into the holder's image view.
        Glide.with(context).load(bean.getStrCategoryLogo()).into(holder.iv_categoryImage);
        // A value of 1 shows the subscribed icon. Any other clears it, as the row may have shown a
        // subscribed category before.
        if (bean.getIsSubscribed() == 1) {
            holder.iv_isSubscribedImage.setImageResource(R.drawable.left_menu_subscribed_icon);
        } else {
            holder.iv_isSubscribedImage.setImageDrawable(null);
        }
        return view;
    }


    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        private ImageView iv_categoryImage, iv_isSubscribedImage;
        private TextView tv_categoryTitle;
    }
}
