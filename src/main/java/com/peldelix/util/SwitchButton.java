package com.peldelix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.peldelix.R;

/**
 * On/off switch drawn as a rounded track with a white thumb: green with the thumb on the right
 * when on, grey with the thumb on the left when off.<br>
 * A tap toggles it and tells the listener; {@link #setChecked(boolean)} only sets the state and
 * does not tell the listener, so a list can bind recycled rows without side effects.
 */
public class SwitchButton extends View {

	/**
	 * Told when the user toggles the switch.
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchButton view, boolean isChecked);
	}

	private boolean checked;
	private OnCheckedChangeListener onCheckedChangeListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Sets the state without telling the listener.
	 */
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			invalidate();
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	/**
	 * A tap toggles the state and tells the listener.
	 */
	@Override
	public boolean performClick() {
		setChecked(!checked);
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checked);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		float radius = track.height() / 2;
		paint.setColor(getResources().getColor(checked ? R.color.greenColor : R.color.text_color_dark_grey));
		canvas.drawRoundRect(track, radius, radius, paint);

		float thumbRadius = radius * 0.8f;
		float thumbX = checked ? track.right - radius : track.left + radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(thumbX, track.centerY(), thumbRadius, paint);
	}
}
