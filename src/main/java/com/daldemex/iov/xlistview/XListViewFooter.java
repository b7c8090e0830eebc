/*
 * Footer row of a list: it shows either a hint text or a progress bar, and it can collapse its
 * content. The constructor inflates the layout and looks up the three child views once, so every
 * later call only changes their visibility or text. setState switches between the two looks.
 * setHintText changes the text that setState shows again after loading ends.
 */
package com.daldemex.iov.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.iov.R;

/**
 * XListView 底部的“加载更多”视图
 */
public class XListViewFooter extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_LOADING = 1;

	private View contentView;
	private View progressBar;
	private TextView hintView;
	/**
	 * Kept apart from the TextView so that setState(STATE_NORMAL) puts back the latest hint set
	 * through setHintText, not the layout's own text.
	 */
	private String hintText;

	public XListViewFooter(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
		contentView = findViewById(R.id.xlistview_footer_content);
		progressBar = findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
		hintText = context.getString(R.string.xlistview_footer_hint_normal);
	}

	/**
	 * 正在加载时显示进度条，否则显示提示文字
	 */
	public void setState(int state) {
		if (state == STATE_LOADING) {
			// INVISIBLE rather than GONE keeps the hint's space in the layout, so the footer keeps
			// its height when it switches to loading.
			hintView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setText(hintText);
			hintView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	public void setHintText(String hint) {
		hintText = hint;
		hintView.setText(hint);
	}

	public void hide() {
		// Only the inner content collapses; the footer view itself stays attached to its parent.
		contentView.setVisibility(View.GONE);
	}

	public void show() {
		contentView.setVisibility(View.VISIBLE);
	}
}
