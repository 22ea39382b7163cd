package com.peldelix.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.peldelix.R;
import com.peldelix.adapter.NotificationAdapter;

/**
 * Holds the notification list, whose rows swipe open a delete item, the delete-all link and the
 * empty label. Delete-all and the empty label start visible; the screen hides the label once
 * notifications arrive.
 */
public class NotificationUIManager {

	private SwipeMenuListView lv_notification;
	private TextView tv_deleteAll;
	private TextView tv_noNotifications;

	/**
	 * @param activity
	 *            context for the swipe menu's delete item
	 */
	public NotificationUIManager(View mainView, final Activity activity) {
		lv_notification = (SwipeMenuListView) mainView.findViewById(R.id.lv_notification);
		tv_deleteAll = (TextView) mainView.findViewById(R.id.tv_deleteAll);
		tv_noNotifications = (TextView) mainView.findViewById(R.id.tv_noNotifications);
		// Every row gets one menu item, so the item index passed to the click listener is
		// always 0 (delete).
		lv_notification.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
				deleteItem.setBackground(new ColorDrawable(activity.getResources().getColor(R.color.redColor)));
				deleteItem.setWidth((int) (90 * activity.getResources().getDisplayMetrics().density));
				deleteItem.setTitle(R.string.labelDelete);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		});
	}

	public void setMenuClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
		lv_notification.setOnMenuItemClickListener(listener);
	}

	public void registerViews(View.OnClickListener clickListener) {
		tv_deleteAll.setOnClickListener(clickListener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		lv_notification.setOnItemClickListener(listener);
	}

	public void setAdapter(NotificationAdapter adapter) {
		lv_notification.setAdapter(adapter);
	}

	public TextView getNoNotificationsTextview() {
		return tv_noNotifications;
	}

	public TextView getDeleteAllTextview() {
		return tv_deleteAll;
	}
}
