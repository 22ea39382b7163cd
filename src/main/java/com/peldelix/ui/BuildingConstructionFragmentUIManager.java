/*
 * Binds a record detail screen with a comment thread: owner and advertiser images, date, counts,
 * description, and a chat list with a message box. The constructor also inflates a load-earlier
 * header row and attaches it to the chat list before any adapter is set. Record details arrive
 * through setValues and chat rows through setAdapter. One click listener serves both send and
 * load-earlier taps.
 */
package com.peldelix.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.adapter.ChatAdapter;
import com.peldelix.beans.RecordInfoBean;

public class BuildingConstructionFragmentUIManager {

	Activity context;
	
	private TextView tv_OwnerName;

	private TextView tv_addedDate;

	private TextView tv_comments;

	private ImageView iv_ownerImage, iv_advertiserImage;

	private TextView tv_likes;

	private EditText et_description;

	private TextView tv_recordOwner;

	private TextView tv_user;
	
	private EditText et_message;

	private TextView tv_send;

	private TextView txt_loadEarlierMessage;
	
	private ListView lv_chat;

	private TextView tv_noCommentsYet;

	public BuildingConstructionFragmentUIManager(View convertView,Activity context)
	{
		this.context = context;
	
		//Building Info
		iv_advertiserImage=(ImageView)convertView.findViewById(R.id.iv_advertiserImage);
		iv_ownerImage=(ImageView)convertView.findViewById(R.id.iv_ownerImage);
		tv_OwnerName=(TextView)convertView.findViewById(R.id.tv_OwnerName);
		tv_addedDate=(TextView)convertView.findViewById(R.id.tv_addedDate);

		tv_comments=(TextView)convertView.findViewById(R.id.tv_comments);
		tv_likes=(TextView)convertView.findViewById(R.id.tv_likes);
		tv_recordOwner=(TextView)convertView.findViewById(R.id.tv_recordOwner);
		tv_user=(TextView)convertView.findViewById(R.id.tv_user);
		et_description=(EditText) convertView.findViewById(R.id.et_description);
		
		//Chat
		lv_chat=(ListView)convertView.findViewById(R.id.lv_chat);
		et_message=(EditText)convertView.findViewById(R.id.et_message);
		tv_send=(TextView)convertView.findViewById(R.id.tv_send);
		tv_noCommentsYet=(TextView)convertView.findViewById(R.id.tv_noCommentsYet);
		// The header is inflated without a parent and added here, ahead of setAdapter, because
		// older ListView versions reject addHeaderView once an adapter is attached.
		View v = View.inflate(context, R.layout.layout_load_earlier_message, null);
		txt_loadEarlierMessage = (TextView)v.findViewById(R.id.txt_loadEarlierMessage);
		lv_chat.addHeaderView(v);
		
	}
	public EditText getMessageToSend() {
		return et_message;
	}
	public void setListViewPosition(int listViewPosition){
		lv_chat.setSelection(listViewPosition);
	}
	/**
	 * Send and load-earlier share this listener, which must branch on the clicked view.
	 */
	public void setOnClickListener(View.OnClickListener clickListener){
		tv_send.setOnClickListener(clickListener);
		txt_loadEarlierMessage.setOnClickListener(clickListener);
	}
	
	public void setLoadEarlierVisiblility(int visiblility){
		txt_loadEarlierMessage.setVisibility(visiblility);
	}
	
	public void setAdapter(ChatAdapter chatAdapter){
		lv_chat.setAdapter(chatAdapter);
		// List positions count the header as row 0, so with 5 messages this selects list position
		// 4, which is the fourth message.
		lv_chat.setSelection(chatAdapter.getCount()-1);
	}
	public TextView getNoCommentsYet() {
		return tv_noCommentsYet;
	}
	
	public void setValues(RecordInfoBean recordinfobean) {
		
		// Any failure, such as a null bean, is caught and printed, and fields set before the
		// failing line keep their new values.
		try {
			tv_addedDate.setText(recordinfobean.getDtAddedDate());
			tv_OwnerName.setText(recordinfobean.getOwnerName());
			tv_comments.setText(recordinfobean.getTotalComments());
			tv_likes.setText(recordinfobean.getTotalFavorites());
			et_description.setText(recordinfobean.getStrAdvertiserNameEn());
			// Passing an Activity to Glide.with ties these image loads to that activity's
			// lifecycle.
			Glide.with(context).load(recordinfobean.getStrAdvertiserLogo()).into(iv_advertiserImage);
			Glide.with(context).load(recordinfobean.getStrImageUrl()).into(iv_ownerImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
