/*
 * Runs a pull-to-refresh state machine from touch events. The first layout hides the header with a
 * negative top margin; a downward drag at the top is intercepted and moves that margin at half the
 * finger's distance. On release, either RefreshingTask starts or HideHeaderTask slides the header
 * back. While dragging, the status switches between pull and release; onRefreshComplete sets it to
 * finished and records the time. That time lives in the default SharedPreferences under a key
 * ending in the id from setOnRefreshListener, and the header text shows how long ago it was.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldemex.iov.R;

/**
 * 下拉刷新控件：纵向的LinearLayout，首个子控件是隐藏在顶部的刷新头。页面在顶部时向下拖动拉出刷新头，
 * 拉过刷新头的高度后松手即开始刷新，刷新完成后调用onRefreshComplete收起。可放在CustomScrollView里。
 */
public class RefreshableView extends LinearLayout {

	/** 下拉状态 */
	public static final int STATUS_PULL_TO_REFRESH = 0;
	/** 释放立即刷新状态 */
	public static final int STATUS_RELEASE_TO_REFRESH = 1;
	/** 正在刷新状态 */
	public static final int STATUS_REFRESHING = 2;
	/** 刷新完成或未刷新状态 */
	public static final int STATUS_REFRESH_FINISHED = 3;
	/** 刷新头回滚的速度，每10毫秒移动的像素 */
	static final int SCROLL_SPEED = -20;

	private static final long ONE_MINUTE = 60 * 1000;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	/**
	 * Month and year are rough: 30 days, and 12 such months, 360 days.
	 */
	private static final long ONE_MONTH = 30 * ONE_DAY;
	private static final long ONE_YEAR = 12 * ONE_MONTH;
	/** 上次更新时间在SharedPreferences中的键，后接控件的id */
	private static final String UPDATED_AT = "updated_at";

	OnRefreshListener refreshListener;
	private SharedPreferences preferences;
	View header;
	private ProgressBar progressBar;
	private ImageView arrow;
	private TextView description;
	private TextView updateAt;
	MarginLayoutParams headerLayoutParams;
	/**
	 * Stays -1 until setOnRefreshListener, so the constructor's read uses the key "updated_at-1".
	 */
	private int id = -1;
	/** 刷新头完全隐藏时的上边距，即刷新头高度的负值 */
	int hideHeaderHeight;
	int currentStatus = STATUS_REFRESH_FINISHED;
	/**
	 * Starts equal to currentStatus, so updateHeaderView changes nothing until the status first
	 * changes.
	 */
	private int lastStatus = currentStatus;
	private float yDown;
	private int touchSlop;
	/** 刷新头的位置是否已经在首次布局时设好 */
	private boolean loadOnce;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// With a null root the attach flag has no effect; addView below puts the header first,
		// above all other children.
		header = LayoutInflater.from(context).inflate(R.layout.iov_pull_to_refresh, null, true);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshUpdatedAtValue();
		setOrientation(VERTICAL);
		addView(header, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header is moved up out of sight once, on the first layout that knows its height.
		if (changed && !loadOnce) {
			// Runs once, on the first changed layout, when the header's height is known; loadOnce
			// stops later layouts from resetting a pulled header. E.g. a 60 px header gets a top
			// margin of -60.
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			loadOnce = true;
		}
	}

	/**
	 * 页面是否在顶部：外层滚动控件没有向下滚动时才能下拉
	 */
	private boolean isAbleToPull() {
		// A parent that is not a View always allows pulling; otherwise its scrollY must be exactly
		// 0.
		return !(getParent() instanceof View) || ((View) getParent()).getScrollY() == 0;
	}

	/**
	 * Takes the gesture from the children once it is a downward drag at the top of the page. The
	 * enclosing CustomScrollView also passes its events here, so the start of the drag is known.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// loadOnce guarantees that headerLayoutParams exists. Only downward moves beyond the
			// touch slop count, so upward drags stay with the children.
			if (loadOnce && currentStatus != STATUS_REFRESHING && isAbleToPull()
					&& event.getRawY() - yDown > touchSlop) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before the first layout headerLayoutParams is still null, so events are not handled.
		if (!loadOnce) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - yDown);
			// A tap, or an upward move while the header is hidden, is no pull.
			if (distance < touchSlop && headerLayoutParams.topMargin <= hideHeaderHeight) {
				break;
			}
			if (currentStatus != STATUS_REFRESHING && isAbleToPull()) {
				// The header follows the finger at half its speed.
				if (headerLayoutParams.topMargin > 0) {
					// Chosen from the margin before this move's update, so the status trails the
					// header by one event; a positive margin means the whole header is out.
					currentStatus = STATUS_RELEASE_TO_REFRESH;
				} else {
					currentStatus = STATUS_PULL_TO_REFRESH;
				}
				// E.g. hideHeaderHeight -60 and distance 150 give 75 - 60 = 15, so the next move
				// reports release; an upward distance counts as 0, which hides the header again.
				headerLayoutParams.topMargin = Math.max(distance, 0) / 2 + hideHeaderHeight;
				header.setLayoutParams(headerLayoutParams);
				updateHeaderView();
			}
			break;
		// Any other action, such as up or cancel, ends the drag; while refreshing or finished,
		// nothing is started.
		default:
			// Released past the header's height: refresh; released before it: hide the header.
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				new RefreshingTask(this).execute();
			} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
				new HideHeaderTask(this).execute();
			}
			break;
		}
		// Claims every event once laid out, so the rest of the gesture keeps coming here.
		return true;
	}

	/**
	 * 注册下拉刷新的监听
	 * @param listener 监听，onRefresh在后台线程中调用
	 * @param id 控件的id，不同界面的上次更新时间分开保存
	 */
	public void setOnRefreshListener(OnRefreshListener listener, int id) {
		refreshListener = listener;
		this.id = id;
	}

	/**
	 * 刷新完成：记下更新时间，收起刷新头
	 */
	public void onRefreshComplete() {
		currentStatus = STATUS_REFRESH_FINISHED;
		// Saved before the header hides, under this view's id, so the next header text counts from
		// now; commit writes synchronously.
		preferences.edit().putLong(UPDATED_AT + id, System.currentTimeMillis()).commit();
		if (loadOnce) {
			new HideHeaderTask(this).execute();
		}
	}

	/**
	 * 当前的下拉状态，STATUS_PULL_TO_REFRESH到STATUS_REFRESH_FINISHED之一
	 */
	public int getStatusPullToRefresh() {
		return currentStatus;
	}

	/**
	 * 按当前状态更新刷新头中的文字、箭头和进度条
	 */
	void updateHeaderView() {
		// Only a status change rewrites the header, so repeated moves in one status do not restart
		// the arrow animation.
		if (lastStatus != currentStatus) {
			if (currentStatus == STATUS_PULL_TO_REFRESH) {
				description.setText(getResources().getString(R.string.pull_to_refresh));
				arrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				description.setText(getResources().getString(R.string.release_to_refresh));
				arrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (currentStatus == STATUS_REFRESHING) {
				description.setText(getResources().getString(R.string.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				arrow.clearAnimation();
				arrow.setVisibility(View.GONE);
			}
			refreshUpdatedAtValue();
			lastStatus = currentStatus;
		}
	}

	/**
	 * 箭头朝下表示继续下拉，朝上表示松手刷新
	 */
	private void rotateArrow() {
		float pivotX = arrow.getWidth() / 2f;
		float pivotY = arrow.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		// Pull turns the arrow from 180 to 360 and release from 0 to 180; fillAfter keeps the end
		// angle, so the arrow stays flipped until the next change.
		if (currentStatus == STATUS_PULL_TO_REFRESH) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrow.startAnimation(animation);
	}

	/**
	 * 显示距上次更新过了多久
	 */
	private void refreshUpdatedAtValue() {
		long lastUpdateTime = preferences.getLong(UPDATED_AT + id, -1);
		long timePassed = System.currentTimeMillis() - lastUpdateTime;
		String format = getResources().getString(R.string.updated_at);
		String updateAtValue;
		// -1 is the default for a missing key, meaning no refresh has been saved under this id.
		if (lastUpdateTime == -1) {
			updateAtValue = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			// A saved time ahead of the clock gives a negative difference and the time error text.
			updateAtValue = getResources().getString(R.string.time_error);
		} else if (timePassed < ONE_MINUTE) {
			updateAtValue = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < ONE_HOUR) {
			// Integer division floors each unit; e.g. 150,000 ms is 2 minutes, filled into the
			// updated_at format string.
			updateAtValue = String.format(format, timePassed / ONE_MINUTE + "分钟");
		} else if (timePassed < ONE_DAY) {
			updateAtValue = String.format(format, timePassed / ONE_HOUR + "小时");
		} else if (timePassed < ONE_MONTH) {
			updateAtValue = String.format(format, timePassed / ONE_DAY + "天");
		} else if (timePassed < ONE_YEAR) {
			updateAtValue = String.format(format, timePassed / ONE_MONTH + "个月");
		} else {
			updateAtValue = String.format(format, timePassed / ONE_YEAR + "年");
		}
		updateAt.setText(updateAtValue);
	}

	/**
	 * 下拉刷新的监听
	 */
	public interface OnRefreshListener {
		/**
		 * 刷新时调用，在后台线程中执行
		 */
		void onRefresh();
	}
}
