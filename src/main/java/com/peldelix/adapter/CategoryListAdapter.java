/*
 * Shows a searchable, checkable list of subscription categories. Each row shows the category name,
 * an optional monthly-cost line and a checkbox. The constructor copies the caller's list into
 * listToShow, which every count, item and row lookup reads. filter rebuilds listToShow from the
 * full list and notifies the list view. Checkbox state goes through one CheckedItems instance that
 * lasts as long as the adapter.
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
import com.peldelix.beans.GetSubscriptionCategoryBean;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryListAdapter extends BaseAdapter
{
    /**
     * beanList is the caller's full list, held by reference; listToShow is the adapter's own list
     * of visible rows.
     */
    private ArrayList<GetSubscriptionCategoryBean> beanList, listToShow;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private CheckedItems<GetSubscriptionCategoryBean> checkedItems = new CheckedItems<GetSubscriptionCategoryBean>();

    /**
     * Used to read the monthly-cost and "for" label strings.
     */
    Context context;
    public CategoryListAdapter(Context context, ArrayList<GetSubscriptionCategoryBean> beanList)
    {
        this.beanList = beanList;
        listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        inflater = LayoutInflater.from(context);
        this.context = context;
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
        // The id is the row position, so it shifts after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.category_list_item, null, false);

            holder = new ViewHolder();

            holder.countryName = (TextView) convertView.findViewById(R.id.countryListCountryName);
            holder.monthlyCost = (TextView) convertView.findViewById(R.id.monthlyCost);
            holder.countryListCheckBox = (CheckBox) convertView.findViewById(R.id.countryListCheckBox);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        GetSubscriptionCategoryBean bean = listToShow.get(position);

        holder.countryName.setText(bean.getCategoryNameEn());
        // The subscription settings id is stored as a string tag on the name view, so it can be
        // read back from the row.
        holder.countryName.setTag(bean.getIntSubscriptionSettingsId()+"");
        // A null price hides the cost line, and visibility is set in both branches because rows
        // are recycled. With a price of 5 and an ISO code of "XY", the line reads "<monthlyCost> -
        // 5 <forText> XY".
        if(bean.getDecPrice()!=null)
        {
            holder.monthlyCost.setVisibility(View.VISIBLE);
            holder.monthlyCost.setText(context.getResources().getString(R.string.monthlyCost) +" - "+ bean.getDecPrice()+" "
                    +context.getResources().getString(R.string.forText)+" "+bean.getCountryISOCode());
        }
        else {
            holder.monthlyCost.setVisibility(View.GONE);
        }
        // The checkbox and its category go to the shared checkedItems field on every bind,
        // including binds of recycled rows.
        checkedItems.bind(holder.countryListCheckBox, bean);
        return convertView;
    }

    public void filter(String text)
    {
        listToShow.clear();
        if (text == null || text.equals(""))
        {
            listToShow.addAll(beanList);
        }
        else
        {
            for (GetSubscriptionCategoryBean ele : beanList)
            {
                // Matching compares the upper-cased category name with text as given. For example,
                // "SPO" matches "Sports", but "spo" does not.
                if ((ele.getCategoryNameEn()).toUpperCase(Locale.getDefault()).contains(text))
                {
                    listToShow.add(ele);
                }
            }

        }
        // Both notifications are sent only after listToShow has been fully rebuilt.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    private class ViewHolder
    {
        private TextView countryName;
        private TextView monthlyCost;
        private CheckBox countryListCheckBox;
    }
}
