/*
 * A ScrollView that reports when its content is scrolled exactly to the end. Before deciding
 * whether to take a touch, it hands each intercepted touch to an optional RefreshableView.
 * Downward drags that start with the view at its top are left to the children.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private OnScrollToBottomListener scrollToBottomListener;
	private RefreshableView refreshableView;
	private boolean touchHandled = false;
	float downY = 0;
	float moveY = 0;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		// The bottom is reached when the child's measured height equals the scroll offset plus the
		// view height, e.g. 1500 = 900 + 600; the listener fires on every computeScroll pass that
		// finds this.
		if (getChildAt(0).getMeasuredHeight() == this.getScrollY()
				+ this.getHeight()) {
			if (scrollToBottomListener != null) {
				scrollToBottomListener.onScrollToBottom();
			}
			Log.d("CustomScrollView", "scroll to bottom");
		}

	}

	public void setRefreshableView(RefreshableView refreshableView) {
		this.refreshableView = refreshableView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public OnScrollToBottomListener getOnScrollToBottomListener() {
		return scrollToBottomListener;
	}

	public void setOnScrollToBottomListener(OnScrollToBottomListener l) {
		this.scrollToBottomListener = l;
	}

	public static interface OnScrollToBottomListener {
		public void onScrollToBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshableView != null) {
			refreshableView.onInterceptTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = event.getY();
			// A finger moving down or not at all (downY - moveY <= 0) while scrollY is 0 returns
			// false, so this view does not intercept and the event goes on to the children.
			if (((downY - moveY) <= 0) && (getScrollY() == 0)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);

	}

}
