/*
 * Looks up lv_myTransaction once when built and later gives that list the adapter the screen
 * supplies.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.ListView;

import com.peldelix.R;
import com.peldelix.adapter.MyTransactionsAdapter;

/**
 * Wraps the list of the user's payment transactions.
 */
public class MyTransactionsFragmentUIManager {

	private ListView myTransactionListView;

	/**
	 * mainView must already contain lv_myTransaction, or the lookup yields null and setAdapter
	 * fails.
	 */
	public MyTransactionsFragmentUIManager(View mainView) {
		myTransactionListView = (ListView) mainView.findViewById(R.id.lv_myTransaction);
	}

	public void setAdapter(MyTransactionsAdapter adapter) {
		myTransactionListView.setAdapter(adapter);
	}
}
