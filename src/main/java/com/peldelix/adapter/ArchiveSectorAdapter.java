/*
 * Shows archive sectors as rows, one per element of the caller's list, which is held by reference
 * and not filtered. getView reuses each row through a ViewHolder kept in the row's tag. It fills
 * the row with the sector name, a total-records line, orange or blue left-line backgrounds that
 * alternate by position, and an unread counter that appears only when there are new records. Glide
 * loads the sector logo.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.ArchiveBean;

import java.util.ArrayList;

public class ArchiveSectorAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private ArrayList<ArchiveBean> beanList;
    /**
     * A shared field that every getView call overwrites; only the value set in the current call is
     * used.
     */
    private ViewHolder holder;
    private Context context;

    public ArchiveSectorAdapter(Context context, ArrayList<ArchiveBean> beanList)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
    }

    @Override
    public int getCount()
    {
        return beanList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Uses the sector id, so an id follows the sector rather than its row position.
        return beanList.get(position).getSectorId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.message_sector_item, null, false);

            holder = new ViewHolder();
            holder.messageBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);
            holder.subSectorTitle = (TextView) convertView.findViewById(R.id.messageSectorTitle);
            holder.recordView = (TextView) convertView.findViewById(R.id.messageSectorRecordView);
            holder.messageSectorImageView = (ImageView) convertView.findViewById(R.id.messageSectorImageView);
            holder.tv_unreadCounter = (TextView) convertView.findViewById(R.id.tv_unreadCounter);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        ArchiveBean bean = beanList.get(position);

        holder.subSectorTitle.setText(bean.getSectorNameEn());
        // Builds text such as "<totalRecords label> - 12", taking the label from the row's
        // resources.
        holder.recordView.setText(convertView.getResources().getString(R.string.totalRecords) + " - " + bean.getTotalRecords());
        // Both colours are set explicitly because a recycled row may hold the other one: position
        // 3 gets blue and position 4 gets orange.
        if (position % 2 == 0)
        {
            holder.messageBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
        }
        else
        {
            holder.messageBackground.setBackgroundResource(R.drawable.blue_left_line_bg);
        }
        // The counter is hidden only for the exact string "0". Any other value, such as "5", is
        // shown as it is.
        if (bean.getNewRecords().equalsIgnoreCase("0"))
        {
            holder.tv_unreadCounter.setVisibility(View.GONE);
        }
        else
        {
            // Visibility is set back to visible here because a recycled row may have had its
            // counter hidden.
            holder.tv_unreadCounter.setVisibility(View.VISIBLE);
            holder.tv_unreadCounter.setText(bean.getNewRecords());
        }
        Glide.with(context)

                .load(bean.getStrSectorLogo())
                .into(holder.messageSectorImageView);

        return convertView;
    }

    private class ViewHolder
    {
        private TextView subSectorTitle, recordView, tv_unreadCounter;

        private RelativeLayout messageBackground;
        ImageView messageSectorImageView;
    }

}
