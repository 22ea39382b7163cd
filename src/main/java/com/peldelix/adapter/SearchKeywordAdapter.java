/*
 * Lists plain keyword strings in country_list_item rows and narrows them by prefix. listToShow,
 * copied from the caller's list in the constructor, is what the list displays, and filter refills
 * it from beanList, which stays whole.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelix.R;

import java.util.ArrayList;
import java.util.Locale;

public class SearchKeywordAdapter extends BaseAdapter {

    private ArrayList<String> beanList;
    private ArrayList<String> listToShow;
    private LayoutInflater inflater;

    public SearchKeywordAdapter(Context context, ArrayList<String> beanList) {
        this.beanList = beanList;
        this.listToShow = new ArrayList<>();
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
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on every getView, so it only refers to the row being bound.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.country_list_item, null, false);
            holder = new ViewHolder();
            holder.countryName = (TextView) view.findViewById(R.id.countryListCountryName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String keyword = listToShow.get(position);
        holder.countryName.setText(keyword);
        return view;
    }

    private class ViewHolder {
        private TextView countryName;
    }

    /**
     * A null or empty charText shows every keyword again; otherwise a keyword stays if its
     * default-locale upper-case form starts with charText, so "CON" keeps "concrete" but not
     * "reconstruction", and lower-case "con" keeps neither.
     */
    public void filter(String charText){
        listToShow.clear();
        if(charText != null && !charText.equals("")) {
            for (String keyword : beanList) {
                if (keyword.toUpperCase(Locale.getDefault()).startsWith(charText)) {
                    listToShow.add(keyword);
                }
            }
        }
        else{
            listToShow.addAll(beanList);
        }

        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

}
