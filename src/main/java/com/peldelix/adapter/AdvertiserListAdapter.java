/*
 * Shows a searchable list of advertisers, one row per advertiser with a name and a checkbox. The
 * constructor keeps the given list as the full set and copies it into listToShow, which every
 * count, item and row lookup reads. filter rebuilds listToShow from the full set and then notifies
 * the list view. Checkbox state goes through one CheckedItems instance that is created with the
 * adapter and kept across filter calls.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.GetAdvertiserBean;

import java.util.ArrayList;
import java.util.Locale;

public class AdvertiserListAdapter extends BaseAdapter
{
   /**
    * beanList is the caller's list, held by reference and read only by filter; listToShow is this
    * adapter's own list of the rows currently shown.
    */
   private ArrayList<GetAdvertiserBean> beanList, listToShow;
    private LayoutInflater inflater;
    /**
     * A single holder field is overwritten on each getView call and is only meaningful inside that
     * call.
     */
    private ViewHolder holder;
    private CheckedItems<GetAdvertiserBean> checkedItems = new CheckedItems<GetAdvertiserBean>();

    public AdvertiserListAdapter(Context context, ArrayList<GetAdvertiserBean> beanList)
    {
        this.beanList = beanList;
        listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return listToShow.size();
    }

    @Override
    public Object getItem(int position)
    {
        return listToShow.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the row's place in listToShow, so the same advertiser can get a different id
        // after filter changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.country_list_item, null, false);

            holder = new ViewHolder();

            holder.countryName = (TextView) convertView.findViewById(R.id.countryListCountryName);
            holder.countryListCheckBox = (CheckBox) convertView.findViewById(R.id.countryListCheckBox);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        GetAdvertiserBean bean = listToShow.get(position);

        holder.countryName.setText(bean.getStrAdvertiserNameEn());
       // The advertiser id is stored as a string tag on the name view, so it can be read back from
       // the row through getTag.
       holder.countryName.setTag(bean.getIntAdvertiserId()+"");
        checkedItems.bind(holder.countryListCheckBox, bean);
        return convertView;
    }

    public void filter(String text)
    {
        listToShow.clear();
        // A null or empty query restores every advertiser in the caller's order.
        if (text == null || text.equals(""))
        {
            listToShow.addAll(beanList);
        }
        else
        {
            for (GetAdvertiserBean ele : beanList)
            {
                // Only the name is upper-cased, with the default locale, and text is compared as
                // given. For example, text "LP" keeps "Alpha" because "ALPHA" contains it, but
                // "lp" does not.
                if ((ele.getStrAdvertiserNameEn()).toUpperCase(Locale.getDefault()).contains(text))
                {
                    listToShow.add(ele);
                }
            }

        }
        // Both observer callbacks fire, changed first and then invalidated, once the new rows are
        // in place.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    private class ViewHolder
    {
        private TextView countryName;
        private CheckBox countryListCheckBox;
    }
}
