/*
 * Shows a searchable list of cities, one row per city with a name and a checkbox. The constructor
 * keeps the caller's list as the full set and copies it into listToShow, which count, item and row
 * lookups read. filter rebuilds listToShow and notifies the list view. Checkbox state goes through
 * one CheckedItems instance that stays the same across filter calls.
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
import com.peldelix.beans.GetCityBean;

import java.util.ArrayList;
import java.util.Locale;

public class CityListAdapter extends BaseAdapter
{
    /**
     * beanList is held by reference and read only by filter; listToShow is cleared and refilled on
     * each filter call.
     */
    private ArrayList<GetCityBean> beanList, listToShow;
    private LayoutInflater inflater;
    /**
     * A single holder field is reused by every getView call and only matters within that call.
     */
    private ViewHolder holder;
    private CheckedItems<GetCityBean> checkedItems = new CheckedItems<GetCityBean>();


    public CityListAdapter(Context context, ArrayList<GetCityBean> beanList)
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
        // The id is the row position in listToShow, so a city's id can change after filtering.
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

        GetCityBean bean = listToShow.get(position);

        holder.countryName.setText(bean.getStrCityNameEn());
       // The city id is stored as a string tag on the name view so it can be read back from the
       // row.
       holder.countryName.setTag(bean.getIntCityId()+"");
        // Each bind passes the checkbox and its city to the same checkedItems instance, recycled
        // rows included.
        checkedItems.bind(holder.countryListCheckBox, bean);
        return convertView;
    }

    public void filter(String text)
    {
        listToShow.clear();
        if (text == null || text.equals(""))
        {
            // A null or empty query restores all cities.
            listToShow.addAll(beanList);
        }
        else
        {
            for (GetCityBean ele : beanList)
            {
                // Only the city name is upper-cased, with the default locale. For example, "ROM"
                // keeps "Rome", but "rom" does not.
                if ((ele.getStrCityNameEn()).toUpperCase(Locale.getDefault()).contains(text))
                {
                    listToShow.add(ele);
                }
            }

        }
        // Both notifications follow the rebuild, so observers read the new listToShow.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    private class ViewHolder
    {
        private TextView countryName;
        private CheckBox countryListCheckBox;
    }
}
