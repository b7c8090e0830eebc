/*
 * Paints the QR scan overlay: four mask strips leave a centred square clear, and then a 2 px
 * outline marks it. getFramingRect is recomputed from the current view size on every call.
 */
package com.daldemex.commoncomponent.qrscan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.daldemex.iov.R;

/**
 * 扫描框：框外为半透明遮罩，框居中，边长为短边的 2/3
 */
public class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 扫描框在本视图中的位置 */
	Rect getFramingRect() {
		// For example, 1080×1920 gives size 720, left 180 and top 600, so the frame spans (180,
		// 600) to (900, 1320).
		int size = Math.min(getWidth(), getHeight()) * 2 / 3;
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		return new Rect(left, top, left + size, top + size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Rect frame = getFramingRect();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.setting_qrview_mask));
		// The top and bottom strips span the full width, while the side strips cover only the
		// frame's height, so no area is painted twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(getResources().getColor(R.color.setting_qrview_result_points));
		canvas.drawRect(frame, paint);
	}
}
