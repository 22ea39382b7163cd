package com.peldelix.ui;

import android.view.View;

import com.peldelix.adapter.MessagePreviewAdapter;

/**
 * The preview list of activity_message_preview_screen for live records. Everything but the adapter
 * type is ArchiviePreviewUIManager's.
 */
public class MessagePreviewUIManager extends ArchiviePreviewUIManager {

	public MessagePreviewUIManager(View convertView) {
		super(convertView);
	}

	public void setAdapter(MessagePreviewAdapter adapter) {
		getListview().setAdapter(adapter);
	}
}
