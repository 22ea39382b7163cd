/*
 * Binds an expandable list and eight selector rows on a subscription settings screen. The list is
 * driven by a ManageSubscriptionAdapter passed to setExpandableAdapter. Child clicks and row
 * clicks go to listeners the caller supplies. The expand and collapse helpers act on group 0
 * alone, so the screen treats the list as one collapsible block. Hiding the list with
 * setExpandablehide does not change that group's expanded state, so showing it again brings back
 * the same expansion.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.ManageSubscriptionAdapter;

public class ManageSubscriptionUI {
	/**
	 * Public, so callers can reach the list directly as well as through the helpers below.
	 */
	public ExpandableListView expandableListView;
	
	private RelativeLayout  selectCountryParent, selectCategoryParent, selectSectorParent,selectSubSectorParent,
							selectAdvertiserParent,selectDocumentFeesParent,insertKeywordsParent, selectLanguageParent;
	
	
	private TextView backBtn;

	public ManageSubscriptionUI(View mainView){
		findViewAndSetLayouts(mainView);
	}

	private void findViewAndSetLayouts(View mainView) {
	
		expandableListView = (ExpandableListView) mainView.findViewById(R.id.manageSubscriptionExpandableList);
		
		selectCountryParent = (RelativeLayout) mainView.findViewById(R.id.selectCountryParent);
		selectCategoryParent  = (RelativeLayout) mainView.findViewById(R.id.selectCategoryParent);
		selectSectorParent = (RelativeLayout) mainView.findViewById(R.id.selectSecterParent);
		selectSubSectorParent = (RelativeLayout) mainView.findViewById(R.id.selectSubSecterParent);
		selectAdvertiserParent = (RelativeLayout) mainView.findViewById(R.id.selectAdvetiserParent);
		selectDocumentFeesParent = (RelativeLayout) mainView.findViewById(R.id.selectDocumentFeesParent);
		insertKeywordsParent = (RelativeLayout) mainView.findViewById(R.id.insertKeyWordParent);
		selectLanguageParent = (RelativeLayout) mainView.findViewById(R.id.selectLanguageParent);
		
	}

	/**
	 * setAdapter comes first, so the list is already observing the adapter when the change notice
	 * is sent.
	 */
	public void setExpandableAdapter(ManageSubscriptionAdapter subscriptionAdapter) {
		expandableListView.setAdapter(subscriptionAdapter);
		subscriptionAdapter.notifyDataSetChanged();
	}

	public void setExpandableListener(ExpandableListView.OnChildClickListener childClickListener) {
		expandableListView.setOnChildClickListener(childClickListener);
	}

	/**
	 * One listener serves all eight rows; it receives the clicked view and must tell the rows
	 * apart itself.
	 */
	public void registerView(View.OnClickListener clickListener) {
		selectCategoryParent.setOnClickListener(clickListener);
		selectAdvertiserParent.setOnClickListener(clickListener);
		selectDocumentFeesParent.setOnClickListener(clickListener);
		selectSectorParent.setOnClickListener(clickListener);
		selectSubSectorParent.setOnClickListener(clickListener);
		insertKeywordsParent.setOnClickListener(clickListener);
		selectLanguageParent.setOnClickListener(clickListener);
		selectCountryParent.setOnClickListener(clickListener);
	}

	/**
	 * Reports only group 0. The collapse and expand helpers below also act only on that index, so
	 * any further groups from the adapter are left as they are.
	 */
	public boolean isListExpanded(){
		return expandableListView.isGroupExpanded(0);
	}
	public void collapseList(){
		expandableListView.collapseGroup(0);
	}
	public void expandList(){
		expandableListView.expandGroup(0);
	}
	/**
	 * Visibility and expansion are independent: GONE hides the list but keeps group 0 expanded or
	 * collapsed as it was.
	 */
	public void setExpandablehide(){
		expandableListView.setVisibility(View.GONE);
	}
	
	public void setExpandableVisble(){
		expandableListView.setVisibility(View.VISIBLE);
	}
	
}
