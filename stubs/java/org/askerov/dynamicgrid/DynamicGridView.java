/*
 * A small replacement for the dynamic grid library's DynamicGridView (served by no registry
 * reachable here): a GridView with an edit mode in which an item is dragged to another cell. While
 * the finger moves, the dragged item is moved to the cell under it (BaseDynamicGridAdapter
 * reorders its list) and the drag listener hears of each move. Taps still reach the cells' own
 * views (e.g. a delete icon) in edit mode.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

    /** Told when a drag starts and each time the dragged item moves to another cell. */
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean mIsEditMode = false;
    private OnDragListener mDragListener;
    /** The current position of the item being dragged, or INVALID_POSITION. */
    private int mDragPosition = INVALID_POSITION;
    /** Where the current touch went down in edit mode, before it became a drag. */
    private int mDownPosition = INVALID_POSITION;
    private float mDownX;
    private float mDownY;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.mDragListener = dragListener;
    }

    /** Enters edit mode; a valid position starts dragging that item with the current touch. */
    public void startEditMode(int position) {
        mIsEditMode = true;
        if (position != INVALID_POSITION) {
            startDrag(position);
        }
    }

    public void stopEditMode() {
        mIsEditMode = false;
        mDragPosition = INVALID_POSITION;
        mDownPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mIsEditMode) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                    mDragPosition = INVALID_POSITION;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag started by startEditMode takes over the touch; any other touch that
                    // moves past the slop becomes a drag of the item it went down on.
                    if (mDragPosition != INVALID_POSITION) {
                        return true;
                    }
                    if (mDownPosition != INVALID_POSITION && isPastSlop(event)) {
                        startDrag(mDownPosition);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsEditMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                mDragPosition = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragPosition == INVALID_POSITION && mDownPosition != INVALID_POSITION && isPastSlop(event)) {
                    startDrag(mDownPosition);
                }
                if (mDragPosition != INVALID_POSITION) {
                    int target = pointToPosition((int) event.getX(), (int) event.getY());
                    if (target != INVALID_POSITION && target != mDragPosition) {
                        moveDraggedItem(target);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                mDownPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isPastSlop(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop;
    }

    private void startDrag(int position) {
        mDragPosition = position;
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    private void moveDraggedItem(int target) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof BaseDynamicGridAdapter)) {
            return;
        }
        int oldPosition = mDragPosition;
        ((BaseDynamicGridAdapter) adapter).reorderItems(oldPosition, target);
        mDragPosition = target;
        if (mDragListener != null) {
            mDragListener.onDragPositionsChanged(oldPosition, target);
        }
    }
}
