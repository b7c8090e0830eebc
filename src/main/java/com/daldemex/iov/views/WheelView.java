/*
 * Sets a background resource in every constructor. On each draw it places the wheel_val drawable
 * as a bar one item tall across the vertical center, then lets the base class draw the items.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.daldemex.iov.R;

/**
 * 带背景的滚轮控件：在WheelViewNoBG之上画出背景和当前项所在的选中条。
 */
public class WheelView extends WheelViewNoBG {
	// 当前项的选中条
	private Drawable centerDrawable;

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public WheelView(Context context) {
		super(context);
		initBackground();
	}

	private void initBackground() {
		setBackgroundResource(R.drawable.wheel_bg1);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bar goes under the items so the current item's text stays on top of it.
		int center = getHeight() / 2;
		// getItemHeight falls back to the text height while the view has no height. For example, a
		// 250 px view with five visible items gives 50 px items, so the bar spans 100 to 150.
		int offset = getItemHeight() / 2;
		centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		centerDrawable.draw(canvas);
		super.onDraw(canvas);
	}
}
