/*
 * Sets a bold font from the app's assets on a TextView; the Typeface is created on the first call
 * and kept in a static field, so later calls reuse it.
 */
package com.peldelix.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Fonts shipped under assets/fonts.
 */
public class fonts {

	private static final String HACEN_LINER_BOLD = "fonts/HacenLinerBold.ttf";

	/**
	 * loaded once and shared
	 */
	private static Typeface hacenLinerBold;

	public static void HacenLinerBold(TextView textView, AssetManager assets) {
		if (hacenLinerBold == null) {
			hacenLinerBold = Typeface.createFromAsset(assets, HACEN_LINER_BOLD);
		}
		textView.setTypeface(hacenLinerBold);
	}
}
