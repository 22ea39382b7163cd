/*
 * Lists advertisers with a show/hide button each, and narrows the list by name. beanList keeps
 * every advertiser while listToShow holds the ones currently displayed; filter rebuilds listToShow
 * from beanList and notifies the view. Toggling a button adds or removes its bean in shownList,
 * which getView reads back so a recycled row shows the state of the bean it now holds.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.ManageSubscriptionBean;

import java.util.ArrayList;
import java.util.Locale;

public class ManageSubscriptionAdvertiserAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * beanList is the full set, held by reference; listToShow is a copy the adapter owns and
     * rewrites when filtering.
     */
    private ArrayList<ManageSubscriptionBean> beanList, listToShow;
    /**
     * Shared across calls and overwritten on every getView, so it only means something during one
     * bind.
     */
    private ViewHolder holder;
    /** The advertisers set to show. It is kept with the data, as row views are reused for others. */
    private ArrayList<ManageSubscriptionBean> shownList = new ArrayList<>();
    Context context;

    public ManageSubscriptionAdvertiserAdapter(Context context, ArrayList<ManageSubscriptionBean> beanList) {
        this.beanList = beanList;
        listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        inflater = LayoutInflater.from(context);
        this.context = context;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.advertiser_list_item, null, false);
            holder = new ViewHolder();
            holder.countryName = (TextView) convertView.findViewById(R.id.countryListCountryName);
            holder.countryListCheckBox = (TextView) convertView.findViewById(R.id.countryListCheckBox);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final ManageSubscriptionBean bean = listToShow.get(position);
        holder.countryName.setText(bean.getAdvertiserNameEn());
        // The advertiser id, turned into a string by concatenation, is kept as the name view's
        // tag.
        holder.countryName.setTag(bean.getAdvertiserId() + "");
        // The button shows this advertiser's own choice, as the row may have shown another one.
        boolean shown = shownList.contains(bean);
        holder.countryListCheckBox.setTag(shown ? "y" : "n");
        holder.countryListCheckBox.setTextColor(shown ? Color.WHITE : context.getResources().getColor(R.color.text_color_dark_grey));
        holder.countryListCheckBox.setBackgroundResource(shown ? R.drawable.show_bg : R.drawable.lightgrey_border_bg);
        holder.countryListCheckBox.setText(shown ? R.string.show : R.string.hide);
        // A new listener is set on each bind, capturing this position's bean, so a click updates
        // the bean now shown in the row.
        holder.countryListCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle the clicked row's button, not the last bound row
                TextView checkBox = (TextView) v;
                // The button's tag holds "y" or "n", set when the row is bound. Each click flips
                // it, keeps it with the advertiser and restyles the button to match.
                if (checkBox.getTag().toString().equalsIgnoreCase("n")) {
                    checkBox.setTag("y");
                    shownList.add(bean);
                    checkBox.setTextColor(Color.WHITE);
                    checkBox.setBackgroundResource(R.drawable.show_bg);
                    checkBox.setText(R.string.show);
                }
                else {
                    checkBox.setTag("n");
                    shownList.remove(bean);
                    checkBox.setTextColor(context.getResources().getColor(R.color.text_color_dark_grey));
                    checkBox.setBackgroundResource(R.drawable.lightgrey_border_bg);
                    checkBox.setText(R.string.hide);
                }
            }
        });
        return convertView;
    }


    /**
     * Rebuilds listToShow from the full list: null or empty text restores everything; otherwise
     * each name is upper-cased with the default locale and kept if it contains text exactly as
     * given. Example: the name "Alpha" becomes "ALPHA", which contains "AL" and is kept, but does
     * not contain "al".
     */
    public void filter(String text) {
        listToShow.clear();
        if (text == null || text.equals("")) {
            listToShow.addAll(beanList);
        } else {
            for (ManageSubscriptionBean userData : beanList) {
                if (userData.getAdvertiserNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                    listToShow.add(userData);
                }
            }
        }
        // Observers are told of both a change and an invalidation after the rebuild.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    private class ViewHolder {
        private TextView countryName;
        private TextView countryListCheckBox;
    }
}
