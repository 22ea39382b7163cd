/*
 * Wraps the archive list found in a given view, so the caller can attach the archive adapter and
 * item-click handling to it.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldelix.R;
import com.peldelix.adapter.ArchiveSubAdapter;

public class ArchiveSubsectorUIManager {
	
	private ListView archiveSubSectorListView;
	
	public ArchiveSubsectorUIManager(int screenWidth, int screenHeight, View convertView)
	{
		archiveSubSectorListView=(ListView)convertView.findViewById(R.id.archiveList);
		
	}
	
	public void setAdapter(ArchiveSubAdapter adapter){
		archiveSubSectorListView.setAdapter(adapter);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		archiveSubSectorListView.setOnItemClickListener(listener);
	}
	
	public ListView getListview()
	{
		return archiveSubSectorListView;
	}

}
