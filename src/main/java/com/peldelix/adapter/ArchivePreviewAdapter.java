/*
 * Shows archived records as preview rows, one per element of the constructor's list, which is held
 * by reference and never filtered. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag and stripes the backgrounds by position. It then fills the title, location and
 * description text, loads the advertiser logo with Glide, and picks a status label and badge from
 * the record status.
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
import com.peldelix.beans.ArchiveDetailBean;

import java.util.ArrayList;

public class ArchivePreviewAdapter extends BaseAdapter
{

    /**
     * Count, items, ids and rows all read this list directly, so they see any change the caller
     * makes to it.
     */
    private ArrayList<ArchiveDetailBean> beanList;
    private LayoutInflater inflater;
    /**
     * Kept for Glide, which ties each logo load to this context.
     */
    private Context context;
    public ArchivePreviewAdapter(Context context, ArrayList<ArchiveDetailBean> beanList)
    {
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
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
        // Ids come from the record itself, so an id stays with its record rather than with its
        // position.
        return beanList.get(position).getIntRecordId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The holder is local: it is either new for a freshly inflated row or taken from the tag
        // of a recycled one.
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.message_preview_item, null, false);

            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.messagePreviewImageView);
            holder.messagePreviewStatus=(TextView)convertView.findViewById(R.id.messagePreviewStatusTextView);
            holder.messagePreviewTitle = (TextView) convertView.findViewById(R.id.messagePreviewTitle);
            holder.messagePreviewSubTitle = (TextView) convertView.findViewById(R.id.messagePreviewSubTitle);
            holder.messagePreviewContent = (TextView) convertView.findViewById(R.id.messagePreviewDescription);
            holder.messageSectorBackground= (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions get the orange left-line drawable and odd positions a flat colour, so
        // rows 0, 2 and 4 differ from rows 1, 3 and 5. Both branches set a background because a
        // recycled row may still carry the other one.
        if (position%2==0)
        {
            holder.messageSectorBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
        }
        else {
            holder.messageSectorBackground.setBackgroundResource(R.color.color_messagePreview);
        }
        ArchiveDetailBean bean = beanList.get(position);

        holder.messagePreviewTitle.setText(bean.getStrAdvertiserNameEn());
        // Country and city are joined by a comma with no space, giving text such as
        // "country,city".
        holder.messagePreviewSubTitle.setText(bean.getStrCountryNameEn()+","+bean.getStrCityNameEn());
        holder.messagePreviewContent.setText(bean.getStrShortDescription());
        // Glide replaces any earlier load aimed at the same image view, so a recycled row shows
        // this record's logo and not the previous one's.
        Glide.with(context)
                  .load(bean.getStrAdvertiserLogo())
                  .into(holder.imageView);

        // record status: 1 = new, 2 = extended, 3 = expired
        switch (Integer.valueOf(bean.getIntRecordStatus()))
        {
            // The switch has no default branch. A status outside 1 to 3 leaves the status view's
            // text and background as they were, either from the layout or from the row's previous
            // use.
            case 1:
                holder.messagePreviewStatus.setText(R.string._new);
                holder.messagePreviewStatus.setBackgroundResource(R.drawable.new_bg);
                break;

            case 2:
                holder.messagePreviewStatus.setText(R.string.extended);
                holder.messagePreviewStatus.setBackgroundResource(R.drawable.expanded_bg);
                break;


            case 3:
                holder.messagePreviewStatus.setText(R.string.expired);
                holder.messagePreviewStatus.setBackgroundResource(R.drawable.expired_bg);
                break;
        }

        return convertView;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder
    {
        private TextView messagePreviewTitle,
                messagePreviewSubTitle,
                messagePreviewContent,messagePreviewStatus;

        private ImageView imageView;
        private RelativeLayout messageSectorBackground;

    }

}
