/*
 * Reuses the OnRefreshListener type for a second, load-more callback next to pull-to-refresh.
 * onFinishInflate registers this layout as the scroll listener of its ListView children, and
 * onScroll fires the callback when the last row is visible.
 */
package com.daldemex.iov.findings;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A SwipeRefreshLayout whose inner ListView also loads more: scrolling the list to its last row
 * calls the load listener once, and again only after setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	private OnRefreshListener loadListener;
	private boolean loading;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after inflation, when the XML children exist; only direct ListView children are
		// hooked, and each one's previous scroll listener is replaced.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ListView) {
				((ListView) child).setOnScrollListener(this);
			}
		}
	}

	public void setOnLoadListener(OnRefreshListener listener) {
		loadListener = listener;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The last row is on screen: ask for the next page unless a load is still running.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !loading && loadListener != null) {
			// Set before the call because onScroll fires many times while the last row stays
			// visible; for example, first 10, visible 5 and total 15 trigger it once, and an empty
			// list never does.
			loading = true;
			loadListener.onRefresh();
		}
	}
}
