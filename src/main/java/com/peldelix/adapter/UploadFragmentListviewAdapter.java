/*
 * Binds a list of UploadSummaryBean records to ListView rows. Each row shows the advertiser name,
 * short description, comment and favorite counts, date, and a logo that Glide loads. Inflated rows
 * are reused through a ViewHolder kept in the view's tag, so findViewById runs only when a row is
 * first inflated. Row backgrounds alternate by position. Tapping the comment or favorite count
 * builds a BuildingConstructionFragment carrying the record id and passes it to the hosting
 * SubscriptionActivity's manager, so the constructor's Context must be a SubscriptionActivity that
 * is also a BaseActivity.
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

public class UploadFragmentListviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list reference, so getCount and getView read whatever
     * that list holds at the time they run; a null list makes getCount throw.
     */
    private ArrayList<UploadSummaryBean> beanList;
    /**
     * Used as the Glide load context, and cast to SubscriptionActivity and BaseActivity inside the
     * click listeners; any other Context type makes a click throw ClassCastException.
     */
    private Context context;

    public UploadFragmentListviewAdapter(Context context, ArrayList<UploadSummaryBean> beanList) {
        this.inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the bean's record id widened to long instead of the position, so ListView
        // item-id callbacks receive the record id.
        return this.beanList.get(i).getIntRecordId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        UploadFragmentListviewAdapter.ViewHolder viewHolder;
        if (view == null) {
            // Inflates with a null parent and attachToRoot false, so layout_* attributes on the
            // row's root element are not applied from a parent.
            view = this.inflater.inflate(R.layout.item_upload_summary, null, false);
            viewHolder = new UploadFragmentListviewAdapter.ViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_PreviewImageView);
            viewHolder.tv_categoryName = (TextView) view.findViewById(R.id.tv_categoryName);
            viewHolder.tv_categoryDesciption = (TextView) view.findViewById(R.id.tv_categoryDesciption);
            viewHolder.tv_comments = (TextView) view.findViewById(R.id.tv_comments);
            viewHolder.tv_favorites = (TextView) view.findViewById(R.id.tv_favorites);
            viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.messageSectorBackground = (RelativeLayout) view.findViewById(R.id.messageSectorBackground);
            // Storing the holder as the tag lets a recycled row skip the view lookups below.
            view.setTag(viewHolder);
        } else {
            // Assumes any recycled view came from this adapter and carries a ViewHolder tag;
            // otherwise the cast throws.
            viewHolder = (UploadFragmentListviewAdapter.ViewHolder) view.getTag();
        }
        // Both branches set a background because a recycled row keeps its previous one; for
        // example, position 0 or 2 gets the orange line drawable and position 3 gets the preview
        // colour.
        if (position % 2 == 0) {
            viewHolder.messageSectorBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
        } else {
            viewHolder.messageSectorBackground.setBackgroundResource(R.color.color_messagePreview);
        }
        UploadSummaryBean uploadSummaryBean = this.beanList.get(position);
        viewHolder.tv_categoryName.setText(uploadSummaryBean.getStrAdvertiserNameEn());
        viewHolder.tv_categoryDesciption.setText(uploadSummaryBean.getStrShortDescription());
        // Concatenating with "" turns each value into text before it reaches setText.
        viewHolder.tv_comments.setText("" + uploadSummaryBean.getTotalComments());
        viewHolder.tv_favorites.setText("" + uploadSummaryBean.getTotalFavorites());
        viewHolder.tv_date.setText("" + uploadSummaryBean.getDtAddedDate());
        // Glide replaces any earlier load on the same ImageView, so a recycled row does not keep
        // showing the previous row's logo once this request completes.
        Glide.with(this.context).load(uploadSummaryBean.getStrAdvertiserLogo()).into(viewHolder.imageView);
        // The listener is replaced on every bind so it captures this position's bean; a listener
        // from an earlier bind would open the wrong record.
        viewHolder.tv_comments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) UploadFragmentListviewAdapter.this.context;
                BuildingConstructionFragment buildingConstructionFragment = new BuildingConstructionFragment();
                Bundle bundle = new Bundle();
                // The record id goes into the fragment arguments as a String under "strRecordId",
                // and "type" is set to an empty string.
                bundle.putString("strRecordId", "" + uploadSummaryBean.getIntRecordId());
                bundle.putString("type", "");
                buildingConstructionFragment.setArguments(bundle);
                // The same context is cast again to BaseActivity to get its support
                // FragmentManager, which the manager call then uses to show the fragment.
                FragmentManager supportFragmentManager = ((BaseActivity) UploadFragmentListviewAdapter.this.context).getSupportFragmentManager();
                subscriptionActivity.manager.showMessageSubSectorFragment(supportFragmentManager, buildingConstructionFragment);
            }
        });
        // Mirrors the comments listener exactly, so tapping either count opens the same fragment
        // with the same arguments.
        viewHolder.tv_favorites.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) UploadFragmentListviewAdapter.this.context;
                BuildingConstructionFragment buildingConstructionFragment = new BuildingConstructionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("strRecordId", "" + uploadSummaryBean.getIntRecordId());
                bundle.putString("type", "");
                buildingConstructionFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = ((BaseActivity) UploadFragmentListviewAdapter.this.context).getSupportFragmentManager();
                subscriptionActivity.manager.showMessageSubSectorFragment(supportFragmentManager, buildingConstructionFragment);
            }
        });
        return view;
    }

    /**
     * Holds the row's child views after a single lookup per inflated row; getView reads and writes
     * its private fields directly as an inner class.
     */
    private class ViewHolder {
        private ImageView imageView;
        private RelativeLayout messageSectorBackground;
        private TextView tv_categoryDesciption;
        private TextView tv_categoryName;
        private TextView tv_comments;
        private TextView tv_date;
        private TextView tv_favorites;

        private ViewHolder() {
        }
    }
}
