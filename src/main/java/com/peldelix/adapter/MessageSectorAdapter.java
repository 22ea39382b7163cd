/*
 * Supplies rows for a list of message sectors, with one MessageSectorBean per row. It inflates
 * message_sector_item and reuses it through a tagged ViewHolder. Each row alternates its left-line
 * background by position and shows the sector name, a total-records caption and an unread badge.
 * The sector logo is loaded with Glide. The list is held by reference, so later changes by the
 * caller appear only after notifyDataSetChanged.
 */
package com.peldelix.adapter;

import android.annotation.SuppressLint;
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
import com.peldelix.beans.MessageSectorBean;

import java.util.ArrayList;

/**
 * Adapter used to load list of sectors
 */
public class MessageSectorAdapter  extends BaseAdapter {

	/**
	 * Variable used to hold Array list of bean.
	 */
	private ArrayList<MessageSectorBean> beanlist;

	/**
	 * Variable used to hold the Viewholder instance
	 */
	private ViewHolder holder;

	/**
	 * Variable used to hold the layout inflater
	 */
	private LayoutInflater inflater; 
	/**
	 * Variable used to hold activity context
	 */
	private Context context;

	/**
	 * Constructor used to initiate variables
	 * @param context : activity context
	 * @param beanlist : array list of beans
	 */
	public MessageSectorAdapter(Context context, ArrayList<MessageSectorBean> beanlist) {
		inflater = LayoutInflater.from(context);
		this.beanlist = beanlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanlist.size();
	}

	@Override
	public Object getItem(int position) {
		return beanlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the sector id rather than the position, so a listener that receives an id
		// gets the sector's own key.
		return beanlist.get(position).getSectorId();
	}

	@SuppressLint("DefaultLocale") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no view to recycle. Its child views are looked
		// up once and cached in the tag, so later calls skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_sector_item, null, false);
			holder = new ViewHolder();
			holder.messageBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);
			holder.sectorTitle = (TextView) convertView.findViewById(R.id.messageSectorTitle);
			holder.recordCountView = (TextView) convertView.findViewById(R.id.messageSectorRecordView);			
			holder.messageSectorImageView = (ImageView) convertView.findViewById(R.id.messageSectorImageView);	
			holder.tv_unreadCounter = (TextView) convertView.findViewById(R.id.tv_unreadCounter);	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		
		// Even positions get the orange line and odd positions the blue one, so position 0 is
		// orange and position 3 is blue. It is set on every call because a recycled row keeps its
		// old background.
		if (position % 2 == 0) {
			holder.messageBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
		} else {
			holder.messageBackground.setBackgroundResource(R.drawable.blue_left_line_bg);
		}
		MessageSectorBean bean = beanlist.get(position);
		holder.sectorTitle.setText(bean.getStrSectorNameEn());
		// The caption is the totalRecords string, then " - ", then the count. For example, a count
		// of 12 ends the caption with " - 12".
		holder.recordCountView.setText(context.getResources().getString(R.string.totalRecords)+" - "+bean.getIntCountRecord());
		// The badge is hidden only for the exact string "0". Any other value, including an empty
		// string, is shown as the badge text. getNewRecords must not return null here.
		if(bean.getNewRecords().equalsIgnoreCase("0")){
		holder.tv_unreadCounter.setVisibility(View.GONE);
		}else{
			holder.tv_unreadCounter.setVisibility(View.VISIBLE);
			holder.tv_unreadCounter.setText(bean.getNewRecords());	
		}
		// Glide errors are printed and swallowed so that one bad logo does not stop the row from
		// being returned.
		try{
			if(bean.getStrSectorLogo()!=null)
			Glide.with(context)
			.load(bean.getStrSectorLogo())
			.into(holder.messageSectorImageView);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		return convertView;
	}

	/**
	 * Class used to hold view items
	 */
	private class ViewHolder {
		private TextView sectorTitle, recordCountView,tv_unreadCounter;
		private RelativeLayout messageBackground;
		private ImageView messageSectorImageView;
	}	
}
