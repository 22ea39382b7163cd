/*
 * Shows a searchable list of bank accounts by account name. The caller's list is the full set, and
 * listToShow is the filtered copy that count, item and row lookups read. filter rebuilds
 * listToShow and then notifies the list view. Rows reuse a nationality list layout, with the flag
 * image hidden and the text set to the account name.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.BankTransferAllAccounts;

import java.util.ArrayList;
import java.util.Locale;

public class BankListAdapterBankTransfer extends BaseAdapter
{
    /**
     * beanList is held by reference and read only by filter; listToShow belongs to the adapter and
     * is cleared and refilled on each filter call.
     */
    private ArrayList<BankTransferAllAccounts> beanList,listToShow;
    private LayoutInflater inflater;
    private ViewHolder holder;
private Context context;
    public BankListAdapterBankTransfer(Context context, ArrayList<BankTransferAllAccounts> beanList)
    {
        this.beanList = beanList;
        this.context = context;
        listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        this.inflater = LayoutInflater.from(context);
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
        // The id is the row's position in the filtered list, so it changes when filtering moves a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.nationality_list_item, null, false);
            holder = new ViewHolder();
            holder.tv_nationality = (TextView) convertView.findViewById(R.id.tv_nationality);
            holder.iv_nationalityFlag = (ImageView) convertView.findViewById(R.id.iv_nationalityFlag);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        BankTransferAllAccounts item = listToShow.get(position);
        // No flag is set for accounts, so the image is hidden on every bind, including recycled
        // rows.
        holder.iv_nationalityFlag.setVisibility(View.GONE);
        holder.tv_nationality.setText(item.getStrBankAccountName());
        return convertView;

    }


    public void filter(String text)
    {
        listToShow.clear();
        // A null or empty query brings back every account.
        if (text == null || text.equals(""))
        {
            listToShow.addAll(beanList);
        }
        else
        {
            for (BankTransferAllAccounts ele : beanList)
            {
                // The account name is upper-cased with the default locale, but text is not. For
                // example, "BAN" keeps "Bank One", but "ban" does not.
                if ((ele.getStrBankAccountName()).toUpperCase(Locale.getDefault()).contains(text))
                {
                    listToShow.add(ele);
                }
            }

        }
        // Observers are told the data changed and then that it was invalidated, after listToShow
        // is complete.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    private class ViewHolder
    {
        private TextView tv_nationality;
        private ImageView iv_nationalityFlag;
    }
}
