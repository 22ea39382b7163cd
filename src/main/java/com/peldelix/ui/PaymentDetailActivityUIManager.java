package com.peldelix.ui;

import android.view.View;

/**
 * UI manager of the payment detail screen. The fragment looks up its two lists and the total
 * itself, and the lists take item clicks, so no view is held here.
 */
public class PaymentDetailActivityUIManager {

	public PaymentDetailActivityUIManager(View mainView) {
	}

	/**
	 * The screen has no tappable view of its own, so nothing is registered.
	 */
	public void registerViews(View.OnClickListener clickListener) {
	}
}
