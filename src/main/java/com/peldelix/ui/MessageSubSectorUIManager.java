package com.peldelix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldelix.R;
import com.peldelix.adapter.MessageSubSectorAdapter;

/**
 * Wraps the messageList ListView of message_fragment. The row id is the sub-sector id.
 */
public class MessageSubSectorUIManager {

	private ListView messageListView;

	public MessageSubSectorUIManager(View convertView) {
		messageListView = (ListView) convertView.findViewById(R.id.messageList);
	}

	public void setAdapter(MessageSubSectorAdapter adapter) {
		messageListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		messageListView.setOnItemClickListener(listener);
	}

	/**
	 * Exposes the list so callers can attach their own scroll listener for paging.
	 */
	public ListView getListview() {
		return messageListView;
	}
}
