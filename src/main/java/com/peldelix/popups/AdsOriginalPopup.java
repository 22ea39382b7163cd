/*
 * Shows a remote ad image in a full-screen translucent dialog with a close button. The constructor
 * inflates the layout, finds the progress bar, image and cross views, and makes the cross hide the
 * dialog. setAdUrl then starts a Glide bitmap load. Its callbacks replace the progress bar with
 * the image, or with the error image when the load fails. Because the constructor finds every view
 * it uses, setAdUrl can be called any time after construction.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peldelix.R;

public class AdsOriginalPopup extends Dialog {
	String savedItemClicked;
	Matrix matrix = new Matrix();

	Matrix savedMatrix = new Matrix();

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	private Context context;
	private ImageView adView;
	private final ImageView crossImage;
	private ProgressBar adUploadProgressbar;

	public AdsOriginalPopup(final Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.adsoriginal);
		this.context = context;
		adView = findViewById(R.id.adView);
		adUploadProgressbar = findViewById(R.id.adsUploadProgress);
		crossImage = findViewById(R.id.adsOriginalPopupCross);
		crossImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hide() only makes the window invisible without dismissing it, so a later show()
				// brings back the same dialog with the image it already holds.
				AdsOriginalPopup.this.hide();
			}
		});

	}

	public void setAdUrl(String adUrl) {
		// The progress bar appears on every call and stays until Glide delivers a bitmap, fails or
		// clears the target.
		adUploadProgressbar.setVisibility(View.VISIBLE);
		// The no-argument CustomTarget asks Glide for the image at its original size.
		// DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
		// loading the same URL again can skip the network.
		Glide.with(context).asBitmap().load(adUrl).error(R.drawable.field_close_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				adUploadProgressbar.setVisibility(View.INVISIBLE);
				adView.setVisibility(View.VISIBLE);
				adView.setImageBitmap(resource);
				adView.buildDrawingCache();
			}
			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				// A failed load shows the error image in place of the ad.
				adUploadProgressbar.setVisibility(View.INVISIBLE);
				adView.setVisibility(View.VISIBLE);
				adView.setImageDrawable(errorDrawable);
			}
			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {
				adUploadProgressbar.setVisibility(View.INVISIBLE);
			}
		});

	}

}
