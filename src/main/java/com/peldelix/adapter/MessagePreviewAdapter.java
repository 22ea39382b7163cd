/*
 * Binds message preview beans to rows showing the advertiser name, a "country,city" subtitle, a
 * short description, a logo loaded by Glide and a status badge. Views are recycled through a
 * ViewHolder kept as the row's tag, and each bind sets the background, texts, logo and, for the
 * listed status codes, the badge.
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
import com.peldelix.beans.MessagePreviewBean;

import java.util.ArrayList;

public class MessagePreviewAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private ArrayList<MessagePreviewBean> beanList;
    private Context context;

    public MessagePreviewAdapter(Context context, ArrayList<MessagePreviewBean> beanList) {
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each bean's record id rather than the position, so an id names the record
        // wherever it sits in the list.
        return beanList.get(position).getRecordId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_preview_item, null, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.messagePreviewImageView);
            holder.messagePreviewStatus = (TextView) convertView.findViewById(R.id.messagePreviewStatusTextView);
            holder.messagePreviewTitle = (TextView) convertView.findViewById(R.id.messagePreviewTitle);
            holder.messagePreviewSubTitle = (TextView) convertView.findViewById(R.id.messagePreviewSubTitle);
            holder.messagePreviewContent = (TextView) convertView.findViewById(R.id.messagePreviewDescription);
            holder.messageSectorBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Rows alternate by position: even ones (0, 2, ...) get the orange left-line drawable, odd
        // ones the plain preview colour; both branches set it because a reused view may come from
        // the other parity.
        if (position % 2 == 0)
            holder.messageSectorBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
        else
            holder.messageSectorBackground.setBackgroundResource(R.color.color_messagePreview);


        MessagePreviewBean bean = beanList.get(position);
        holder.messagePreviewTitle.setText(bean.getAdvertiserNameEn());
        // Example: country "X" and city "Y" give "X,Y", with no space after the comma; a null name
        // shows as "null".
        holder.messagePreviewSubTitle.setText(bean.getCountryNameEn() + "," + bean.getCityNameEn());
        holder.messagePreviewContent.setText(bean.getShortDescription());
        Glide.with(context).load(bean.getAdvertiserLogo()).into(holder.imageView);

        // The record status code picks the badge text and background: 1 new, 2 extended, 3
        // expired, 4 reissue, 5 cancel, 30 contract. Any other code matches no case and sets
        // neither.
        switch (bean.getRecordStatus()) {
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
            case 4:
                holder.messagePreviewStatus.setText(R.string.reissue);
                holder.messagePreviewStatus.setBackgroundResource(R.drawable.reissue_bg);
                break;
            case 5:
                holder.messagePreviewStatus.setText(R.string.cancel);
                holder.messagePreviewStatus.setBackgroundResource(R.drawable.cancel_bg);
                break;
            case 30:
                holder.messagePreviewStatus.setText(R.string.contract);
                holder.messagePreviewStatus.setBackgroundResource(R.drawable.contract_bg);
                break;
        }
        return convertView;
    }

    /**
     * Caches the six child views looked up once when a row is first inflated.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView messagePreviewTitle, messagePreviewSubTitle, messagePreviewContent, messagePreviewStatus;
        private RelativeLayout messageSectorBackground;
    }
}
