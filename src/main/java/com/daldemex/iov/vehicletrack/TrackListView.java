/*
 * Inspects every touch in dispatchTouchEvent before normal list handling. The down point fixes the
 * row, the up point decides whether a swipe happened, and openedPosition keeps the result. The
 * adapter reads openedPosition when rows are rebuilt, so invalidateViews is called whenever it
 * changes.
 */
package com.daldemex.iov.vehicletrack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * The trip list: swiping a row to the left opens it, which shows its rename and delete buttons;
 * swiping it to the right or closeOpenedItems closes it again.
 */
public class TrackListView extends ListView {
	/** The row whose buttons are shown, or INVALID_POSITION. */
	int openedPosition = INVALID_POSITION;

	private final int swipeDistance;
	private float downX;
	private float downY;
	private int downPosition;

	public TrackListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three touch slops, e.g. 24 px for a slop of 8, so the small jitter of a tap never counts
		// as a swipe.
		swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			// A mostly horizontal swipe over a row opens (left) or closes (right) it instead of
			// clicking it.
			if (downPosition != INVALID_POSITION && Math.abs(dx) > swipeDistance
					&& Math.abs(dx) > 2 * Math.abs(event.getY() - downY)) {
				// A right swipe closes whatever row was open, not only the one swiped.
				openedPosition = dx < 0 ? downPosition : INVALID_POSITION;
				invalidateViews();
				// Turning the up into a cancel keeps the swiped row from also getting a click.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	public void closeOpenedItems() {
		if (openedPosition != INVALID_POSITION) {
			openedPosition = INVALID_POSITION;
			invalidateViews();
		}
	}
}
