package com.peldelix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peldelix.adapter.MessageSectorAdapter;

/**
 * The sector list of message_fragment: the same list as MessageSubSectorUIManager's, filled with
 * sectors. The row id is the sector id.
 */
public class MessageFragmentUIManger extends MessageSubSectorUIManager {

	public MessageFragmentUIManger(View convertView) {
		super(convertView);
	}

	public void setMessageSectorAdapter(MessageSectorAdapter adapter) {
		getListview().setAdapter(adapter);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}
}
