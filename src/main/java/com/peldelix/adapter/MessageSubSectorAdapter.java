/*
 * Supplies rows for a list of message sub-sectors. It reuses the message_sector_item layout and
 * the same view ids as the sector list, so both lists look alike. Each call recycles or inflates a
 * row and caches its children in a ViewHolder tag. It then colours the left line by position
 * parity and fills in the MessageSubSectorBean's name, unread badge, total-records caption and
 * Glide-loaded logo.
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
import com.peldelix.beans.MessageSubSectorBean;

import java.util.ArrayList;

/**
 * Adapter used to load list of sub sectors
 */
public class MessageSubSectorAdapter extends BaseAdapter {

	/**
	 * Variable used to hold the sub sector beans
	 */
	private ArrayList<MessageSubSectorBean> beanList;	
	private LayoutInflater inflater;
	private ViewHolder holder;
	private Context context;

	/**
	 * Constructor to initiate the variables
	 * @param context : context instance
	 * @param list : array list of bean
	 */
	public MessageSubSectorAdapter(Context context, ArrayList<MessageSubSectorBean> list) {
		inflater = LayoutInflater.from(context);
		this.beanList = list;
		this.context=context;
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
		// Row ids come from the sub-sector id, not the position.
		return beanList.get(position).getIntSubsectorId();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "ResourceAsColor", "DefaultLocale" }) @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are inflated without a parent and tagged with their holder. A recycled row reuses
		// that holder, so every field below must be set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_sector_item, null, false);
			holder = new ViewHolder();
			holder.subSectorTitle = (TextView) convertView.findViewById(R.id.messageSectorTitle);	
			holder.messageBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);
			holder.messageSectorImageView = (ImageView) convertView.findViewById(R.id.messageSectorImageView);		
			holder.tv_unreadCounter = (TextView) convertView.findViewById(R.id.tv_unreadCounter);
			holder.messageSectorRecordView = (TextView) convertView.findViewById(R.id.messageSectorRecordView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		

		// Even positions draw the orange line and odd positions the blue one; for example,
		// position 1 is blue.
		if (position % 2 == 0) {
			holder.messageBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
		} else {
			holder.messageBackground.setBackgroundResource(R.drawable.blue_left_line_bg);
		}
		MessageSubSectorBean bean = beanList.get(position);
		holder.subSectorTitle.setText(bean.getSubSectorNameEn());
		// Only the exact string "0" hides the badge, and the count string must be non-null.
		if(bean.getNewRecords().equalsIgnoreCase("0"))
		{
			holder.tv_unreadCounter.setVisibility(View.GONE);
		}else
		{
			holder.tv_unreadCounter.setVisibility(View.VISIBLE);
			holder.tv_unreadCounter.setText(bean.getNewRecords());	
		}
		// The caption is the totalRecords string, " - " and the count; for example, a count of 5
		// ends the caption with " - 5".
		holder.messageSectorRecordView.setText(context.getResources().getString(R.string.totalRecords)+" - "+bean.getIntCountRecord());
		
		// Logo loading failures are printed and ignored so the row is still returned. A null logo
		// skips the load entirely.
		try{
		if(bean.getLogo()!=null)
		Glide.with(context)
		.load(bean.getLogo())
		.into(holder.messageSectorImageView);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Class used to hold the views
	 */
	public  class ViewHolder {
		private TextView subSectorTitle,tv_unreadCounter,messageSectorRecordView;
		private RelativeLayout messageBackground;
		private ImageView messageSectorImageView;
	}	
}
