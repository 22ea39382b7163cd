/*
 * Finds the favourites ListView once and passes the screen's adapter and item click listener
 * straight to it.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldelix.R;
import com.peldelix.adapter.FavoriteAdapter;

/**
 * Wraps the favourites list. The row id is the record id.
 */
public class FavoriteFragmentUIManager {

	private ListView favoriteListView;

	public FavoriteFragmentUIManager(View mainView) {
		favoriteListView = (ListView) mainView.findViewById(R.id.lv_favorite);
	}

	/**
	 * The ListView keeps this listener when an adapter is set later, so the order of the two calls
	 * does not matter.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		favoriteListView.setOnItemClickListener(listener);
	}

	public void setAdapter(FavoriteAdapter adapter) {
		favoriteListView.setAdapter(adapter);
	}
}
