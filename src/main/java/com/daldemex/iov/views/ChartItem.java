/*
 * Plain holder: label and value are fixed at construction, while bitmap and color can be changed
 * and start as null and 0 until set.
 */
package com.daldemex.iov.views;

import android.graphics.Bitmap;

/**
 * One point of a chart series: its x label and value, and optionally its marker bitmap and the
 * series' line color (0 for the chart's own).
 */
public class ChartItem {
	/**
	 * Package-visible so ChartAdapter reads them directly.
	 */
	final String label;
	final int value;
	private Bitmap bitmap;
	private int color;

	public ChartItem(String label, int value) {
		this.label = label;
		this.value = value;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
