/*
 * A TextView that reports itself as focused at all times, so the marquee scrolling enabled by the
 * ellipsize and single-line attributes keeps running without the view holding real input focus.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义一直有跑马灯效果的TextView。
 * 在系统的TextView中使用android:ellipsize和android:singleLine实现跑马灯效果时，需要控件获得焦点
 * 自定义的TextView重写了isFocused()方法，在方法内返回true，这样控件就自己拥有了焦点
 */
public class AlwaysMarqueeTextView extends TextView{

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	/**
	 * 获取焦点，使其能滚动显示
	 * 
	 * @see android.view.View#isFocused()
	 */
	@Override
	public boolean isFocused() {
		// Returns true whatever the real focus state is, so the marquee does not wait for this
		// view to gain focus.
		return true;
	}
}
