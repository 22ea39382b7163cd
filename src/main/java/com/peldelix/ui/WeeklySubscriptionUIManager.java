package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.peldelix.R;

/**
 * Holds the weekly subscription options. The public options (tenders, real estate, auctions) show
 * by default; the private tenders option replaces them when the screen is opened for private
 * tenders.
 */
public class WeeklySubscriptionUIManager {

	private LinearLayout ll_publicInapp, ll_privateInapp;
	private RadioButton rb_tender, rb_realEstate, rb_auction, rb_privateTenders;
	private Button btn_subscribe;

	public WeeklySubscriptionUIManager(View mainView) {
		ll_publicInapp = (LinearLayout) mainView.findViewById(R.id.ll_publicInapp);
		ll_privateInapp = (LinearLayout) mainView.findViewById(R.id.ll_privateInapp);
		rb_tender = (RadioButton) mainView.findViewById(R.id.rb_tender);
		rb_realEstate = (RadioButton) mainView.findViewById(R.id.rb_realEstate);
		rb_auction = (RadioButton) mainView.findViewById(R.id.rb_auction);
		rb_privateTenders = (RadioButton) mainView.findViewById(R.id.rb_privateTenders);
		btn_subscribe = (Button) mainView.findViewById(R.id.btn_subscribe);
	}

	public void hidePublicInapp() {
		ll_publicInapp.setVisibility(View.GONE);
	}

	public void showPrivateInapp() {
		ll_privateInapp.setVisibility(View.VISIBLE);
	}

	/**
	 * One listener serves the options and subscribe, so it must branch on view id.
	 */
	public void setOnClickListenerViews(View.OnClickListener clickListener) {
		rb_tender.setOnClickListener(clickListener);
		rb_realEstate.setOnClickListener(clickListener);
		rb_auction.setOnClickListener(clickListener);
		rb_privateTenders.setOnClickListener(clickListener);
		btn_subscribe.setOnClickListener(clickListener);
	}

	public RadioButton getTenderWeeklySubs() {
		return rb_tender;
	}

	public RadioButton getRealEstateWeeklySubs() {
		return rb_realEstate;
	}

	public RadioButton getAuctionWeeklySubs() {
		return rb_auction;
	}
}
