/*
 * Adds no behavior to WebView. Its three constructors only pass through, and the two-argument one
 * is what layout inflation calls.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for layouts; the screen that holds it decides through its touch listener whether the
 * enclosing scroll view may take the gesture.
 */
public class TouchWebView extends WebView {

	public TouchWebView(Context context) {
		super(context);
	}

	public TouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
