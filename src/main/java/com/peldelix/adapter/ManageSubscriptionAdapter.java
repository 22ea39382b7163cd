/*
 * Drives an expandable list with a single header group, whose children are the beans in the first
 * inner list, each shown by a name and a flag image loaded with Glide. The group count comes from
 * groupList, which has one entry, while getChildrenCount and getChild index the outer list by
 * group position, so the outer list needs at least as many inner lists as there are groups.
 * Drawing the header expanded restyles it and calls back into the owning ManageSubscription
 * fragment; drawing it collapsed restyles it and resets count.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.fragments.ManageSubscription;

import java.util.ArrayList;

public class ManageSubscriptionAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Only its length is read; the header text comes from a string resource instead.
     */
    private String[] groupList = {"Select Country"};
    private ArrayList<ArrayList<ManageSubscriptionBean>> expandableList;
    Context context;
    private int nonExpandedColor;
    private int expandedColor;
    ManageSubscription frag;
    int count = 0;

    public ManageSubscriptionAdapter(Context context, ArrayList<ArrayList<ManageSubscriptionBean>> expandableList, ManageSubscription frag) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        Resources resources = context.getResources();
        this.expandableList = expandableList;
        // Both header colours are resolved once here rather than on every header bind.
        nonExpandedColor = resources.getColor(R.color.text_color_dark_grey);
        expandedColor = resources.getColor(R.color.text_color_blue);
        this.frag = frag;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return (expandableList.get(groupPosition)).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (expandableList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are all 0 and hasStableIds returns false, so the list cannot track rows by id.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group object is kept; callers get null for the header.
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupList.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.manage_subscription_header_item, null, false);
            holder = new GroupHolder();
            holder.manageSubscription = (TextView) view.findViewById(R.id.manageSubscriptionHeaderTitle);
            holder.groupIndicator = (ImageView) view.findViewById(R.id.groupIndicator);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        holder.manageSubscription.setText(context.getString(R.string.selectCity));

        // isExpanded is passed in on every redraw, so setCOuntry on the fragment runs each time
        // the expanded header is bound, not once per expand.
        if (isExpanded) {
            frag.setCOuntry();
            holder.manageSubscription.setTextColor(expandedColor);
            holder.groupIndicator.setImageResource(R.drawable.accordion_minus_icon);
        } else {
            count = 0;
            holder.manageSubscription.setTextColor(nonExpandedColor);
            holder.groupIndicator.setImageResource(R.drawable.accordion_plus_icon);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        ChildHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.manage_list_item, null, false);
            holder = new ChildHolder();
            holder.manageListItemTextView = (TextView) view.findViewById(R.id.manageListItemTextView);
            holder.manageListItemImageView = (ImageView) view.findViewById(R.id.manageListItemImageView);
            view.setTag(holder);
        } else
            holder = (ChildHolder) view.getTag();

        ManageSubscriptionBean bean = expandableList.get(groupPosition).get(childPosition);

        // The group position picks which name field is shown: 0 country, 1 category, 2 sector, 3
        // sub-sector.
        switch (groupPosition) {
            case 0:
                holder.manageListItemTextView.setText(bean.getCountryNameEn());
                break;
            case 1:
                holder.manageListItemTextView.setText(bean.getCategoryNameEn());
                break;
            case 2:
                holder.manageListItemTextView.setText(bean.getSectorNameEn());
                break;
            case 3:
                holder.manageListItemTextView.setText(bean.getSubSectorNameEn());
                break;
        }
        // The image always comes from the country flag URL, whatever name field the row shows.
        Glide.with(context).load(bean.getStrCountryFlagUrl()).into(holder.manageListItemImageView);

        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, so child clicks reach the list's child click listener.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Holders for the header and child layouts, stored as view tags so recycled views skip
     * findViewById.
     */
    private class GroupHolder {
        private TextView manageSubscription;
        private ImageView groupIndicator;
    }

    private class ChildHolder {
        private TextView manageListItemTextView;
        private ImageView manageListItemImageView;
    }
}
