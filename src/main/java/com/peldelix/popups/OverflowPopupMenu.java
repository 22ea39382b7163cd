/*
 * Shows the app's right-hand overflow menu as a PopupWindow of the given size, built from the
 * overflow_menu layout. Eleven menu rows all report to the single click listener the caller passes
 * in. On the first build, a help overlay is shown, the hosting activity's own help image is
 * hidden, and the "rightmenu" preference is set to "1", so later menus skip the overlay. Any touch
 * on the parent layout closes the popup.
 */
package com.peldelix.popups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.sharedpref.SharedPreferenceWriter;

public class OverflowPopupMenu extends PopupWindow {

	private RelativeLayout profileContainer, logoutcontainer, archiveContainer,myfavoriteContainer,mysubscriptionContainer,manageContainer,myTransactionContainer,inviteFriendContainer,notificationContainer,contactUsLayout,rateUsLayout;
	private TextView notificationCircleTextView;
	private RelativeLayout parentLayout;

	public OverflowPopupMenu(Context context, View.OnClickListener listener, int width, int height, String notificationCount) {
		super(width, height);

		// Inflating the Popup using xml file
		LayoutInflater inflater;
		inflater = LayoutInflater.from(context);
		// Inflated with no parent because the PopupWindow hosts the view itself, through
		// setContentView below.
		final View overflowLayout = inflater.inflate(R.layout.overflow_menu, null, false);
		setContentView(overflowLayout);
		// Must run before registerViews at the end of the constructor, because registerViews uses
		// the container fields that this call fills.
		setLayouts(overflowLayout);
		// show the overlay help only once
		if(!SharedPreferenceWriter.getInstance(context).getString("rightmenu").equalsIgnoreCase("1")){
			overflowLayout.findViewById(R.id.helpOverlay).setVisibility(View.VISIBLE);
			((SubscriptionActivity)context).getHelpOverlayImage().setVisibility(View.GONE);
			// Writing "1" right after showing the overlay is what limits it to a single menu
			// build; later constructions find "1" and skip this block.
			SharedPreferenceWriter.getInstance(context).writeStringValue("rightmenu", "1");
		}



		parentLayout = (RelativeLayout) overflowLayout.findViewById(R.id.overflowParent);
		notificationCircleTextView = (TextView) overflowLayout.findViewById(R.id.notificationCircleTextView);
		// The count string is shown exactly as given, with no formatting or check for zero.
		notificationCircleTextView.setText(notificationCount);
		
		overflowLayout.findViewById(R.id.helpOverlay).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				overflowLayout.findViewById(R.id.helpOverlay).setVisibility(View.GONE);
				
			}
		});

		// Returning true consumes the touch, so touches on the parent layout only close the popup
		// and are not passed on.
		parentLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});

		registerViews(listener);

	}

	/**
	 * Every row gets the same listener, so the caller tells rows apart by view id.
	 */
	private void registerViews(View.OnClickListener listener) {
		profileContainer.setOnClickListener(listener);
		logoutcontainer.setOnClickListener(listener);
		archiveContainer.setOnClickListener(listener);
		myfavoriteContainer.setOnClickListener(listener);
		mysubscriptionContainer.setOnClickListener(listener);
		manageContainer.setOnClickListener(listener);
		myTransactionContainer.setOnClickListener(listener);
		inviteFriendContainer.setOnClickListener(listener);
		notificationContainer.setOnClickListener(listener);
		contactUsLayout.setOnClickListener(listener);
		rateUsLayout.setOnClickListener(listener);
	}

	private void setLayouts(View currentView) {
		logoutcontainer = (RelativeLayout) currentView.findViewById(R.id.logoutLayout);
		archiveContainer = (RelativeLayout) currentView.findViewById(R.id.archive_layout);
		profileContainer = (RelativeLayout) currentView.findViewById(R.id.profileContainer);
		myfavoriteContainer=(RelativeLayout) currentView.findViewById(R.id.myfavoriteContainer);
		mysubscriptionContainer=(RelativeLayout) currentView.findViewById(R.id.mySubscriptionContainer);
		manageContainer=(RelativeLayout) currentView.findViewById(R.id.manage_container);
		myTransactionContainer=(RelativeLayout) currentView.findViewById(R.id.myTransactionContainer);
		inviteFriendContainer=(RelativeLayout) currentView.findViewById(R.id.inviteFriendsContainer);
		notificationContainer=(RelativeLayout) currentView.findViewById(R.id.notificationContainer);
		contactUsLayout = (RelativeLayout) currentView.findViewById(R.id.contactUsLayout);
		rateUsLayout = (RelativeLayout) currentView.findViewById(R.id.rateUsLayout);
	}
}
