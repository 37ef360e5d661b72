/*
 * Sizes an image view so it keeps its drawable's width-to-height ratio. The constructor reads one
 * styled attribute into a flag, and onMeasure derives the free dimension from the one the parent
 * fixes, using the flag only when neither is fixed.
 */
package com.LorleMex.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.LorleMex.R;

public class CustomAdvertImage extends ImageView {
	/**
	 * True when the fixedDimension attribute is 0 or absent, since getInt defaults to 0; then,
	 * with no exact dimension, width drives height.
	 */
	private final boolean horizontal;

	//region Constructors
	public CustomAdvertImage(final Context context) {
		this(context, null);
	}
	public CustomAdvertImage(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CustomAdvertImage(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		boolean tempHorizontal = false;

		//region Styleable
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AspectRatioImageView, defStyle, 0);

		if (a != null) {
			tempHorizontal = a
					.getInt(R.styleable.AspectRatioImageView_fixedDimension, 0) == 0;
			a.recycle();
		}
		//endregion

		//Asignar Valor
		horizontal = tempHorizontal;
	}
	//endregion

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// Despite the names, these are true when the parent fixes that dimension exactly, so that
		// side is kept and the other one is computed.
		boolean wrapWidth = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
		boolean wrapHeight = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY;

		float aspectRatio;
		float newheightMeasureSpec;
		float newwidthMeasureSpec;

		try {
			aspectRatio = getDrawable() != null ? (float) getDrawable()
					.getIntrinsicWidth()
					/ (float) getDrawable().getIntrinsicHeight() : 0.0f;
		} catch (ClassCastException e) {
			aspectRatio = View.MeasureSpec.getSize(widthMeasureSpec)
					/ View.MeasureSpec.getSize(heightMeasureSpec);
		}

		// With no drawable the ratio is 0, and the view then measures as a plain ImageView.
		if (aspectRatio == 0.0f) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// Both candidates are built up front; e.g. a 200x100 drawable gives ratio 2, so a width
		// size of 300 yields an exact height of 150 and a height size of 120 yields an exact width
		// of 240.
		newheightMeasureSpec = (float) View.MeasureSpec.getSize(widthMeasureSpec)
				/ aspectRatio;
		newwidthMeasureSpec = ((float) View.MeasureSpec.getSize(heightMeasureSpec))
				* aspectRatio;
		final int ratioHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) newheightMeasureSpec,
				View.MeasureSpec.EXACTLY);
		final int ratioWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) newwidthMeasureSpec,
				View.MeasureSpec.EXACTLY);

		// Both exact keeps the parent's specs, one exact derives the other, and neither exact lets
		// horizontal choose which side leads.
		if (wrapWidth) {
			if (wrapHeight) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			} else {
				super.onMeasure(widthMeasureSpec, ratioHeightMeasureSpec);
			}
		} else {
			if (wrapHeight) {
				super.onMeasure(ratioWidthMeasureSpec, heightMeasureSpec);
			} else {
				if (horizontal) {
					super.onMeasure(widthMeasureSpec, ratioHeightMeasureSpec);
				} else {
					super.onMeasure(ratioWidthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}
}
