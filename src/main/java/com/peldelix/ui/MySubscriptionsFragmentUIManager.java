/*
 * Looks up lv_mySubscription once when built and later gives that list the adapter the screen
 * supplies.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.ListView;

import com.peldelix.R;
import com.peldelix.adapter.MySubscriptionsAdapter;

/**
 * Wraps the list of the user's subscriptions.
 */
public class MySubscriptionsFragmentUIManager {

	private ListView mySubscriptionListView;

	/**
	 * mainView must already contain lv_mySubscription, or the lookup yields null and setAdapter
	 * fails.
	 */
	public MySubscriptionsFragmentUIManager(View mainView) {
		mySubscriptionListView = (ListView) mainView.findViewById(R.id.lv_mySubscription);
	}

	public void setAdapter(MySubscriptionsAdapter adapter) {
		mySubscriptionListView.setAdapter(adapter);
	}
}
