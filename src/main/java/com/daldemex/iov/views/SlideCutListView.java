/*
 * Adds no behavior to ListView. Its three constructors only pass through, so it can be used in
 * layouts, and it also declares the callback type for slid rows.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView for layouts whose rows reveal a button when slid aside.
 */
public class SlideCutListView extends ListView {

	public SlideCutListView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation calls this two-argument constructor.
	 */
	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 行滑开后露出的按钮被点击
	 */
	public interface OnSlideClickListener {
		/**
		 * @param view 被点击的按钮
		 * @param position 所在行的位置
		 */
		void onSlideClick(View view, int position);
	}
}
