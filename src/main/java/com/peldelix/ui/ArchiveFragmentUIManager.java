package com.peldelix.ui;

import android.view.View;

import com.peldelix.adapter.ArchiveSectorAdapter;

/**
 * The archive sector list. It is the same archiveList of archive_fragment that
 * ArchiveSubsectorUIManager wraps, filled with sectors instead of sub-sectors.
 */
public class ArchiveFragmentUIManager extends ArchiveSubsectorUIManager {

	public ArchiveFragmentUIManager(View convertView) {
		super(0, 0, convertView);
	}

	public void setAdapter(ArchiveSectorAdapter adapter) {
		getListview().setAdapter(adapter);
	}
}
