/*
 * Lists upload summary records with advertiser name, short description, comment and favourite
 * counts, a date and a Glide-loaded logo, striped by position. Tapping either count opens a
 * BuildingConstructionFragment for that record through the manager of the hosting
 * SubscriptionActivity. Views are cached per inflated row in a ViewHolder held as the tag, and
 * both click listeners are set again on each bind so a reused row acts for the record it now
 * shows.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.UploadSummaryBean;
import com.peldelix.fragments.BuildingConstructionFragment;

import java.util.ArrayList;

public class UploadContractFragmentListviewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<UploadSummaryBean> beanList;

    public UploadContractFragmentListviewAdapter(Context context,
                                                 ArrayList<UploadSummaryBean> beanList) {
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
    }

    private class ViewHolder {
        private RelativeLayout messageSectorBackground;
        private ImageView imageView;
        private TextView tv_categoryName, tv_categoryDesciption, tv_comments,
                tv_favorites, tv_date;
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
        // The record id, not the position, serves as the item id, so an id follows its record when
        // the list changes order.
        return beanList.get(position).getIntRecordId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A local holder, so nothing carries over between getView calls.
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_contract_upload_summary,
                    null, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view
                    .findViewById(R.id.iv_PreviewImageView_contract);
            holder.tv_categoryName = (TextView) view
                    .findViewById(R.id.tv_categoryName_contract);
            holder.tv_categoryDesciption = (TextView) view
                    .findViewById(R.id.tv_categoryDesciption_contract);
            holder.tv_comments = (TextView) view
                    .findViewById(R.id.tv_comments_contract);
            holder.tv_favorites = (TextView) view
                    .findViewById(R.id.tv_favorites_contract);
            holder.tv_date = (TextView) view
                    .findViewById(R.id.tv_date_contract);
            holder.messageSectorBackground = (RelativeLayout) view
                    .findViewById(R.id.messageSectorBackground_contract);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Even positions get the orange_left_line_bg drawable and odd ones the
        // color_messagePreview colour resource; both branches set a background since a recycled
        // row keeps its last one.
        if (position % 2 == 0) {
            holder.messageSectorBackground
                    .setBackgroundResource(R.drawable.orange_left_line_bg);
        } else {
            holder.messageSectorBackground
                    .setBackgroundResource(R.color.color_messagePreview);

        }

        final UploadSummaryBean bean = beanList.get(position);

        holder.tv_categoryName.setText(bean.getStrAdvertiserNameEn());
        holder.tv_categoryDesciption.setText(bean.getStrShortDescription());
        // Appending "" hands setText a String whatever the getters return, so a number is shown as
        // its digits.
        holder.tv_comments.setText(bean.getTotalComments() + "");
        holder.tv_favorites.setText(bean.getTotalFavorites() + "");
        holder.tv_date.setText(bean.getDtWinningDate() + "");

        // Glide gets a new load on every bind for the reused ImageView.
        Glide.with(context).load(bean.getStrAdvertiserLogo()).into(holder.imageView);

        // The listener captures this bind's final bean and passes its record id as the string
        // strRecordId, with an empty type, in the fragment's arguments.
        holder.tv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildingConstructionFragment buildingConstructionFragment = new BuildingConstructionFragment();
                Bundle args = new Bundle();
                args.putString("strRecordId", bean.getIntRecordId() + "");
                args.putString("type", "");
                // The context given to the constructor has to be both a SubscriptionActivity and a
                // BaseActivity, or these casts throw ClassCastException when a count is tapped.
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) context;
                buildingConstructionFragment.setArguments(args);
                FragmentManager fragmentManager = ((BaseActivity) context)
                        .getSupportFragmentManager();
                subscriptionActivity.manager.showMessageSubSectorFragment(
                        fragmentManager, buildingConstructionFragment);
            }
        });

        // Same as the comments listener, so tapping favourites opens the same fragment with the
        // same arguments for this record.
        holder.tv_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildingConstructionFragment buildingConstructionFragment = new BuildingConstructionFragment();
                Bundle args = new Bundle();
                args.putString("strRecordId", bean.getIntRecordId() + "");
                args.putString("type", "");
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) context;
                buildingConstructionFragment.setArguments(args);
                FragmentManager fragmentManager = ((BaseActivity) context)
                        .getSupportFragmentManager();
                subscriptionActivity.manager.showMessageSubSectorFragment(
                        fragmentManager, buildingConstructionFragment);
            }
        });
        return view;
    }
}
