/*
 * Lists keyword strings, each with a delete control. Clicking delete starts a deleteKeywordCall
 * with the token and passkey from ReferenceWrapper and the keyword, then, right after starting it,
 * drops the keyword from the list and refreshes the rows.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.network.deleteKeywordCall;
import com.peldelix.util.ReferenceWrapper;

import java.util.ArrayList;

public class ManageSubscriptionKeywordPopupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, so removals here change the caller's list too.
     */
    private ArrayList<String> list;
    private Context context;

    public ManageSubscriptionKeywordPopupAdapter(ArrayList<String> list, Context context) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.manage_subscription_keyword_item, null, false);
            holder = new ViewHolder();
            holder.keywordView = (TextView) view.findViewById(R.id.manageSubscriptionKeywordItemTextView);
            holder.deleteView = (RelativeLayout) view.findViewById(R.id.manageSubscriptionKeywordItemDeleteView);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        holder.keywordView.setText(list.get(position));
        // The listener captures this bind's position; the refresh after each removal rebinds rows
        // so positions follow the shortened list.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferenceWrapper refWrapper = ReferenceWrapper.getInstance(context);
                // The keyword is read before list.remove, since removing first would shift the
                // next keyword into this position and send that one instead.
                new deleteKeywordCall(refWrapper.getTokenId(), refWrapper.getPasskey(), list.get(position), ManageSubscriptionKeywordPopupAdapter.this).start();
                list.remove(position);
                ManageSubscriptionKeywordPopupAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView keywordView;
        private RelativeLayout deleteView;
    }
}
