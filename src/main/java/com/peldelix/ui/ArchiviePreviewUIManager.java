/*
 * Wraps a message preview list and a search counter label found in a given view. The caller uses
 * it to set the adapter, item clicks, and the counter's visibility and text.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.ArchivePreviewAdapter;

public class ArchiviePreviewUIManager {
	
	private ListView archivePreviewListView;
	private TextView tv_searchCounter;

	public ArchiviePreviewUIManager(View convertView)
	{
		archivePreviewListView=(ListView)convertView.findViewById(R.id.messagePreviewListView);
		tv_searchCounter=(TextView)convertView.findViewById(R.id.tv_searchCounter);
	}

	public void setAdapter(ArchivePreviewAdapter adapter){
		archivePreviewListView.setAdapter(adapter);
	}
	public ListView getListview()
	{
		return archivePreviewListView;
	}
	
	/**
	 * Expects a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void hideOrShowSearchHeader(int visiblility) {
		tv_searchCounter.setVisibility(visiblility);
	}
	/**
	 * The caller writes the counter text through this view; hideOrShowSearchHeader only toggles
	 * whether it shows.
	 */
	public TextView getSearchheaderTextView(){
		return tv_searchCounter;
	}
	
	public void setItemClickOnListView(AdapterView.OnItemClickListener onitemclicklistener){
		archivePreviewListView.setOnItemClickListener(onitemclicklistener);
	}
	
}
