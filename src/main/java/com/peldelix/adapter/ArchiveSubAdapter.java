/*
 * Shows the sub-sectors of an archive as rows built from the caller's list, which is held by
 * reference and never filtered. Each getView call reuses or inflates the sector row layout and
 * keeps its child views in a ViewHolder tag. It stripes the background by position, sets the name,
 * an unread counter and a total-records line, and has Glide load the sub-sector logo.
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
import com.peldelix.beans.ArchiveSubSectorBean;

import java.util.ArrayList;

public class ArchiveSubAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private ArrayList<ArchiveSubSectorBean> beanList;
    private Context context;

    public ArchiveSubAdapter(Context context, ArrayList<ArchiveSubSectorBean> beanList)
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
        // The id is the sub-sector id, so it follows the item rather than its position.
        return beanList.get(position).getIntSubSectorId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // Inflates the same row layout as the sector rows and fills its view ids with
            // sub-sector data.
            convertView = inflater.inflate(R.layout.message_sector_item, null, false);

            holder = new ViewHolder();

            holder.subSectorTitle = (TextView) convertView.findViewById(R.id.messageSectorTitle);
            holder.archiveBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);
            holder.recordView = (TextView) convertView.findViewById(R.id.messageSectorRecordView);
            holder.tv_unreadCounter = (TextView) convertView.findViewById(R.id.tv_unreadCounter);
            holder.messageSectorImageView = (ImageView) convertView.findViewById(R.id.messageSectorImageView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The stripe is chosen by position alone, before the bean is read: even positions are
        // orange and odd positions blue, and both are set so recycled rows never keep a stale
        // colour.
        if (position % 2 == 0)
        {
            holder.archiveBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
        }
        else
        {
            holder.archiveBackground.setBackgroundResource(R.drawable.blue_left_line_bg);
        }
        ArchiveSubSectorBean bean = beanList.get(position);

        holder.subSectorTitle.setText(bean.getStrSubSectorNameEn());
        // Only the exact string "0" hides the counter; "0" gives GONE and "4" shows "4".
        if (bean.getNewRecords().equalsIgnoreCase("0"))
        {
            holder.tv_unreadCounter.setVisibility(View.GONE);
        }
        else
        {
            // Visibility is restored here because a recycled row may have had its counter hidden.
            holder.tv_unreadCounter.setVisibility(View.VISIBLE);
            holder.tv_unreadCounter.setText(bean.getNewRecords());
        }
        // The label comes from the stored context's resources, so a total of "7" gives "<label> -
        // 7".
        holder.recordView.setText(context.getResources().getString(R.string.totalRecords) + " - " + bean.getTotalRecords());
        Glide.with(context)

                .load(bean.getStrSubSectorLogo())
                .into(holder.messageSectorImageView);

        return convertView;
    }

    /**
     * The class is public, but its fields are private, so only this adapter can read them.
     */
    public class ViewHolder
    {
        private TextView subSectorTitle, recordView, tv_unreadCounter;

        private RelativeLayout archiveBackground;
        private ImageView messageSectorImageView;
    }

}
