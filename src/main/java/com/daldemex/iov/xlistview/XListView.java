/*
 * Opens a header by dragging at the list's top, and loads more when the footer is clicked or a
 * scroll reaches the last row. The header height lives on the first child of headerView;
 * onTouchEvent reads it and changes it through setHeaderHeight. A release with the header taller
 * than its content's measured height calls onRefresh and then closes the header. pullLoading
 * blocks onLoadMore from firing again until stopLoadMore or setPullLoadEnable clears it.
 */
package com.daldemex.iov.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;

/**
 * 带下拉刷新头部和“加载更多”底部的ListView。头部占列表的第0行。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新和加载更多的回调 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉距离与手指移动距离之比 */
	private static final float PULL_RATIO = 1.8f;

	private XListViewListener listener;
	private LinearLayout headerView;
	private View headerContent;
	private TextView headerHint;
	private View headerArrow;
	private int headerContentHeight;
	private XListViewFooter footerView;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean pullLoading;
	private boolean scrolling;
	/**
	 * -1 means no move is being tracked. It is set on the first event and reset after every action
	 * other than down and move.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		LayoutInflater.from(context).inflate(R.layout.xlistview_header, headerView);
		// the list measures a row of height 0 at its full size: the height is kept on the content inside
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerView.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		// measure(0, 0) is an unspecified measure, so it gives the content's natural height before
		// any layout. That height is the pull needed for a refresh.
		headerContent.measure(0, 0);
		headerContentHeight = headerContent.getMeasuredHeight();
		// Added as not selectable, so the header row cannot be clicked. It takes position 0, and
		// adapter rows start at 1.
		addHeaderView(headerView, null, false);

		footerView = new XListViewFooter(context);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		// The footer starts hidden and idle until setPullLoadEnable(true).
		setPullLoadEnable(false);
		// The list listens to its own scrolling to find the bottom. A later setOnScrollListener
		// call would replace this.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Either way any load in progress is forgotten, so a later stopLoadMore changes nothing.
		pullLoading = false;
		footerView.setState(XListViewFooter.STATE_NORMAL);
		if (enable) {
			footerView.show();
		} else {
			footerView.hide();
		}
	}

	public XListViewFooter getFooterView() {
		return footerView;
	}

	/**
	 * 加载更多完成后调用，恢复底部的提示
	 */
	public void stopLoadMore() {
		// Acts only while a load is running, so extra calls change nothing.
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		// onScroll keeps firing at the bottom, so pullLoading lets the load start only once until
		// it is cleared.
		if (pullLoadEnable && !pullLoading && listener != null) {
			pullLoading = true;
			footerView.setState(XListViewFooter.STATE_LOADING);
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getChildAt(0).getLayoutParams();
		// A negative height is clamped to 0, which closes the header, for example when the finger
		// pushes back up past where the pull began.
		lp.height = Math.max(height, 0);
		headerView.getChildAt(0).setLayoutParams(lp);
		// ready uses the same test as the release in onTouchEvent, so the hint and the 180 degree
		// arrow show whether letting go will refresh.
		boolean ready = lp.height > headerContentHeight;
		headerHint.setText(ready ? R.string.xlistview_header_hint_ready
				: R.string.xlistview_header_hint_normal);
		headerArrow.setRotation(ready ? 180 : 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		int height = headerView.getChildAt(0).getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used, so the header growing under the finger does not
			// change deltaY.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// 在列表顶部下拉时拉出头部
			if (pullRefreshEnable && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8, so a 90 px drag adds 50 px.
				setHeaderHeight(height + (int) (deltaY / PULL_RATIO));
				// Keeps the header row first while its height changes.
				setSelection(0);
			}
			break;
		default:
			// Up, cancel and every other action besides down and move end the pull.
			lastY = -1;
			if (height > 0) {
				// 拉过头部高度后松手即刷新
				if (pullRefreshEnable && height > headerContentHeight && listener != null) {
					listener.onRefresh();
				}
				setHeaderHeight(0);
			}
			break;
		}
		// The list still gets every event, so it scrolls and handles clicks as usual during a
		// pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// True for both touch scrolling and flinging.
		scrolling = scrollState != SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 用户滑动到底部时加载更多
		if (scrolling && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
