/*
 * Layout that clips one child, the content, to a collapsed height and animates it to its full
 * height and back when another child, the handle, is clicked. The constructor reads the two child
 * ids, the collapsed height and the duration from styled attributes. onFinishInflate resolves both
 * children and sets the content to the collapsed height, and onMeasure records the content's full
 * height and hides the handle when there is nothing to reveal. PanelToggler runs an
 * ExpandAnimation between the two heights, notifies the OnExpandListener and flips mExpanded.
 */
package com.LorleMex.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.LorleMex.R;

public class ExpandablePanel extends LinearLayout {
	/**
	 * Control handle
	 */
	private final int                             mHandleId;
	/**
	 * Control Content
	 */
	private final int                             mContentId;
	private View mHandle;
	private View mContent;
	/**
	 * Starts false to match onFinishInflate setting the content to the collapsed height.
	 */
	private boolean mExpanded        = false;
	/**
	 * Collapsed Height
	 */
	private int                                                  mCollapsedHeight   = 0;
	/**
	 * Content height measured with no height limit, refreshed on every onMeasure and used as the
	 * expanded target.
	 */
	private int                                                  mContentHeight     = 0;
	private int                                                  mAnimationDuration = 0;
	/**
	 * A no-op listener by default, so PanelToggler can call it with no null check.
	 */
	private OnExpandListener mListener = new DefaultOnExpandListener();

	public ExpandablePanel(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// Load the panel
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ExpandablePanel, 0, 0);

		if (a != null) {
			mCollapsedHeight = (int) a.getDimension(
					R.styleable.ExpandablePanel_collapsedHeight, 0.0f);

			// Duration in milliseconds, 400 when the attribute is not set.
			mAnimationDuration = a.getInteger(
					R.styleable.ExpandablePanel_animationDuration, 400);

			final int handleId = a.getResourceId(
					R.styleable.ExpandablePanel_handle, 0);

			// Both child ids are required, and a missing one throws here during inflation.
			if (handleId == 0) {
				throw new IllegalArgumentException(
						"The handle attribute is required and must refer "
								+ "to a valid child.");
			}

			final int contentId = a.getResourceId(
					R.styleable.ExpandablePanel_content, 0);

			if (contentId == 0) {
				throw new IllegalArgumentException(
						"The content attribute is required and must "
								+ "refer to a valid child.");
			}

			mHandleId = handleId;
			mContentId = contentId;
			a.recycle();
		} else {
			mHandleId = 0;
			mContentId = 0;
		}
	}

	public ExpandablePanel(final Context context) {
		this(context, null);
	}

	public void setOnExpandListener(final OnExpandListener listener) {
		mListener = listener;
	}

	public void setCollapsedHeight(final int collapsedHeight) {
		mCollapsedHeight = collapsedHeight;
	}

	public void setAnimationDuration(final int animationDuration) {
		mAnimationDuration = animationDuration;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mHandle = findViewById(mHandleId);

		if (mHandle == null) {
			throw new IllegalArgumentException(
					"The handle attribute is must refer to an"
							+ " existing child.");
		}

		mContent = findViewById(mContentId);

		if (mContent == null) {
			throw new IllegalArgumentException(
					"The content attribute must refer to an"
							+ " existing child.");
		}

		final ViewGroup.LayoutParams lp = mContent
				.getLayoutParams();

		if (lp != null) {
			// The content starts at the collapsed height; within this class only ExpandAnimation
			// changes it again.
			lp.height = mCollapsedHeight;
			mContent.setLayoutParams(lp);
		}

		mHandle.setOnClickListener(new PanelToggler());
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// UNSPECIFIED lets the content report its full natural height, whatever its current
		// clipped layout height is.
		mContent.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);

		mContentHeight = mContent.getMeasuredHeight();

		// Content shorter than the collapsed height has nothing to reveal, so the handle is
		// hidden.
		if (mContentHeight < mCollapsedHeight) {
			mHandle.setVisibility(View.GONE);
		} else {
			mHandle.setVisibility(View.VISIBLE);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public interface OnExpandListener {
		public void onExpand(View handle, View content);

		public void onCollapse(View handle, View content);
	}

	//region ExpandAnimation
	private class ExpandAnimation extends Animation {
		private final int mStartHeight;
		private final int mDeltaHeight;

		public ExpandAnimation(final int s, final int e) {
			mStartHeight = s;
			mDeltaHeight = e - s;
		}

		@Override
		protected void applyTransformation(final float interpolatedTime,
				final Transformation t) {
			final ViewGroup.LayoutParams lp = mContent
					.getLayoutParams();
			if (lp != null) {
				// Linear in interpolatedTime: going from 100 to 300 gives a delta of 200, so at
				// 0.5 the height is 200.
				lp.height = (int) (mStartHeight + mDeltaHeight * interpolatedTime);
				mContent.setLayoutParams(lp);
			}
		}

		@Override
		public boolean willChangeBounds() {
			// Tells the animation system that the view's size changes, since the layout height is
			// rewritten on every frame.
			return true;
		}
	}
	//endregion

	//region PanelToggler
	private class PanelToggler implements OnClickListener {
		@Override
		public void onClick(final View v) {
			Animation a;

			//Colapso
			if (mExpanded) {
				// mExpanded chooses the direction; the listener is told before the animation
				// starts, and the flag flips only once the animation has been started.
				a = new ExpandAnimation(mContentHeight,
						mCollapsedHeight);
				mListener.onCollapse(mHandle, mContent);
			} else {
				//Expandir
				a = new ExpandAnimation(mCollapsedHeight,
						mContentHeight);
				mListener.onExpand(mHandle, mContent);
			}

			//Crear Animacion
			a.setDuration(mAnimationDuration);
			mContent.startAnimation(a);
			mExpanded = !mExpanded;
		}
	}
	//endregion

	//region DefaultOnExpandListener
	private class DefaultOnExpandListener implements OnExpandListener {
		@Override
		public void onExpand(final View handle, final View content) {
		}

		@Override
		public void onCollapse(final View handle, final View content) {
		}
	}
	//endregion
}
