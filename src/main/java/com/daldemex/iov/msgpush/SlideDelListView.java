package com.daldemex.iov.msgpush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A ListView whose items can be swiped sideways to remove them.
 * Implement RemoveListener to be told when an item was swiped out.
 */
public class SlideDelListView extends ListView {

	// This two decide the view can be dragged right or left
	public enum 					SlideDirection { RIGHT, LEFT };
	/**
	 * Which way the last swipe animation went; it is passed to onItemRemove.
	 */
	private SlideDirection 			slideDirection;

	// Animates the swiped item out of the list
	private Scroller 				scroller;
	
	// The view is sliding now
	private boolean 				isSliding 			= false;
	
	// The touch-down coordinate y of the touched item
	private int 					downY;
	
	// The touch-down coordinate x of the touched item
	private int 					downX;
	
	// The down position of the touched item
	private int 					downPosition;
	
	// The view object is touched
	private View 					swipeView;
	
	// A threthold value, if the dragged value less than this value we do not respond its remove action
	private int 					touchSlop;
	
	/**
	 * Pixels per second, since getScrollVelocity computes velocity over 1000 ms.
	 */
	private static final int 		FLING_VELOCITY 		= 600;
	
	private int 					screenWidth;
	private VelocityTracker 		velocityTracker;
	private RemoveListener 			removeListener;
	private ItemClickListener		itemClickListener;

	public interface RemoveListener {
		public void onItemRemove(SlideDirection direction, int position);
	}
	
	public interface ItemClickListener{
		public void onItemClick(View view, int position);
	}

	public SlideDelListView(Context context) {
		this(context, null);
	}

	public SlideDelListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideDelListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Swipe distances are measured against the whole display width, not this view's width.
		screenWidth 		= ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		scroller 			= new Scroller(context);
		touchSlop 			= ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}

	/**
	 * Drag to remove, the remove action will take in to effect
	 * after you call this method
	 * @param removeListener
	 */
	public void setRemoveListener(RemoveListener removeListener) {
		this.removeListener	= removeListener;
	}
	
	/**
	 * The listener for items clicks
	 * @param l
	 */
	public void setItemClickListener(ItemClickListener l) {
		this.itemClickListener	= l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				trackVelocity(ev);
				// A touch during a running animation goes on unhandled, so the swiped view and
				// position stay fixed until it ends.
				if (!scroller.isFinished()) {
					return super.dispatchTouchEvent(ev);
				}
				// The Down coordination of this time
				downX 			= (int) ev.getX();
				downY 			= (int) ev.getY();
				
				// We should ensure that we know the item that is touched
				downPosition 	= pointToPosition(downX, downY);
				if (downPosition == AdapterView.INVALID_POSITION) {
					return super.dispatchTouchEvent(ev);
				}
				
				// Get the item view
				swipeView		= getChildAt(downPosition	- getFirstVisiblePosition());
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// If the swipe is fast enough to make dicision for us or we know we will scroll the list
				if (Math.abs(getScrollVelocity()) > FLING_VELOCITY) {
					isSliding = true;
				} else if (Math.abs((ev.getX() - downX)) > touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
					isSliding = true;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				int upX = (int) ev.getX();
				int upY = (int) ev.getY();
				// A click is reported only if the finger lifts exactly where it landed; a slide (which
				// moves downX along) is no click.
				if (!isSliding && downPosition != AdapterView.INVALID_POSITION && downX == upX && downY == upY && null != itemClickListener) {
					itemClickListener.onItemClick(swipeView, downPosition);
				}
				break;
			}
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			recycleVelocityTracker();
		}
		return handled;
	}

	/**
	 * Animate the current view out to right
	 */
	private void animateOutRight() {
		slideDirection = SlideDirection.RIGHT;
		// Example: width 1080 and scrollX -200 gives delta 880, moving 880 px further right over
		// 880 ms.
		int delta 	   = screenWidth + swipeView.getScrollX();
		scroller.startScroll(swipeView.getScrollX(), 0, -delta, 0, Math.abs(delta));
		postInvalidate();
	}

	/**
	 * Animate the current view out to left
	 */
	private void animateOutLeft() {
		slideDirection = SlideDirection.LEFT;
		int delta 	   = screenWidth - swipeView.getScrollX();
		scroller.startScroll(swipeView.getScrollX(), 0, delta, 0, Math.abs(delta));
		postInvalidate();
	}

	/**
	 * Slide the item out when dragged past half the width, otherwise snap it back.
	 */
	private void snapToNearestEdge() {
		// Positive scrollX means content moved left; half the width (540 of 1080) decides
		// slide-out or snap-back.
		if (swipeView.getScrollX() >= screenWidth /2 ) {
			animateOutLeft();
		} else if (swipeView.getScrollX() <= -screenWidth /2 ) {
			animateOutRight();
		} else {
			// Snap the sliding item back to its original position
			swipeView.scrollBy(-swipeView.getScrollX(), 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If you do not catch a touched item we do not need to handle it
		if (isSliding && downPosition != AdapterView.INVALID_POSITION) {
			trackVelocity(ev);
			int action 	= ev.getAction();
			int x 		= (int) ev.getX();
			switch (action) {
				case MotionEvent.ACTION_MOVE: {
					// Drag the view when this action happens
					int deltaX 	= downX - x;
					downX 		= x;
					swipeView.scrollBy(deltaX, 0);
					break;
				}
				case MotionEvent.ACTION_UP: {
					int velocityX = getScrollVelocity();
					// A positive velocity is a rightward fling.
					if (velocityX > FLING_VELOCITY) {
						animateOutRight();
					} else if (velocityX < -FLING_VELOCITY) {
						animateOutLeft();
					} else {
						snapToNearestEdge();
					}
					recycleVelocityTracker();
					isSliding 	= false;
					break;
				}
			}
			// Consumed so the list does not scroll while an item is dragged.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			swipeView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				// An item removal with no listener would be lost, so it fails loudly.
				if (null == removeListener) {
					throw new NullPointerException("RemoveListener is null, we should called setRemoveListener()");
				}
				// The row is put back before the callback; the caller removes the data entry
				// itself.
				swipeView.scrollTo(0, 0);
				removeListener.onItemRemove(slideDirection, downPosition);
			}
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker 	= VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker 	= null;
		}
	}

	/**
	 * Needs a live tracker; calling after recycleVelocityTracker would throw.
	 */
	private int getScrollVelocity() {
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}
}
