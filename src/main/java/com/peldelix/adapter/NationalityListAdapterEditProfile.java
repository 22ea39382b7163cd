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
import com.peldelix.beans.NationalityBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter used to load countryBean
 */
public class NationalityListAdapterEditProfile extends BaseAdapter {

    /**
     * Variable used to hold array list
     */
    private ArrayList<NationalityBean> beanList = null;

    /**
     * Variable used to hold array list to show
     */
    private ArrayList<NationalityBean> listToShow;

    /**
     * Variable used to hold the instance of layout inflater
     */
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Context context;

    /**
     * Constructor to initiate the variables
     *
     * @param context
     * @param beanList
     */
    public NationalityListAdapterEditProfile(Context context, ArrayList<NationalityBean> beanList) {

        // beanList is the full list, held by reference. listToShow is a separate copy that filter
        // rewrites, and count, items and positions all refer to it.
        this.beanList = beanList;
        this.context = context;
        listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        inflater = LayoutInflater.from(context);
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
    public long getItemId(int i) {
        // The id is the position in the filtered list, so the same id can point to a different
        // nationality after filtering.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nationality_list_item, null, false);
            holder = new ViewHolder();
            holder.tv_nationality = (TextView) convertView.findViewById(R.id.tv_nationality);
            holder.iv_nationalityFlag = (ImageView) convertView.findViewById(R.id.iv_nationalityFlag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NationalityBean bean = listToShow.get(position);
        Glide.with(context).load(bean.getStrCountryFlagUrl()).into(holder.iv_nationalityFlag);
        holder.tv_nationality.setText(bean.getStrNationality());
        return convertView;
    }

    /**
     * Filters the shown list to nationalities whose upper-cased name contains the given text
     *
     * @param text
     */
    public void filter(String text) {

        // Cleared first so repeated filter calls do not pile up matches.
        listToShow.clear();

        // Null or empty text restores the full list.
        if (text == null || text.equals("")) {
            listToShow.addAll(beanList);
        } else {
            for (NationalityBean bean : beanList) {
                // The name is upper-cased with the default locale, while the text is matched as
                // passed in.
                if (bean.getStrNationality().toUpperCase(Locale.getDefault()).contains(text)) {
                    listToShow.add(bean);
                }
            }
        }
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Inner class used to hold view items
     */
    private class ViewHolder {
        private TextView tv_nationality;
        private ImageView iv_nationalityFlag;

    }
}
