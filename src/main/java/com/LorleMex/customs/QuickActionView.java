package com.LorleMex.customs;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup that shows a caller's content next to an anchor view. Ids in layoutSubViews, in order:
 * the container the content goes into, the arrow shown when the popup opens below the anchor,
 * the arrow shown when it opens above.
 */
public class QuickActionView extends PopupWindow {

	private Activity activity;
	private View rootView;
	private View arrowUp;
	private View arrowDown;

	public QuickActionView(Activity activity, View content, int layout, int[] layoutSubViews) {
		super(activity);
		this.activity = activity;

		rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(layout, null, false);
		((ViewGroup) rootView.findViewById(layoutSubViews[0])).addView(content);
		arrowUp = rootView.findViewById(layoutSubViews[1]);
		arrowDown = rootView.findViewById(layoutSubViews[2]);

		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/**
	 * Opens below the anchor, or above it when there is more room above, centred on the anchor
	 * and kept inside the screen.
	 */
	public void show(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int anchorTop = location[1];
		int anchorBottom = location[1] + anchor.getHeight();
		int anchorCenterX = location[0] + anchor.getWidth() / 2;

		rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int rootWidth = rootView.getMeasuredWidth();
		int rootHeight = rootView.getMeasuredHeight();

		DisplayMetrics screen = activity.getResources().getDisplayMetrics();

		int x = Math.max(0, Math.min(anchorCenterX - rootWidth / 2, screen.widthPixels - rootWidth));
		boolean onTop = anchorTop > screen.heightPixels - anchorBottom;
		int y = onTop ? Math.max(0, anchorTop - rootHeight) : anchorBottom;

		arrowUp.setVisibility(onTop ? View.GONE : View.VISIBLE);
		arrowDown.setVisibility(onTop ? View.VISIBLE : View.GONE);

		showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}
}
