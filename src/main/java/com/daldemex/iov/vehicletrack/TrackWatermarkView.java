/*
 * Keeps the caller's point list by reference and redraws on setData. Each onDraw finds the points'
 * bounding box, fits it into the padded area and joins the points in order into one path.
 */
package com.daldemex.iov.vehicletrack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the route of a trip as a line, its screen points scaled to fit inside the view.
 */
public class TrackWatermarkView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<PointF> points;

	public TrackWatermarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(0xFF029428);
		// Three density-independent pixels, e.g. 6 px on a density-2 screen.
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void setData(ArrayList<PointF> points) {
		this.points = points;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A missing list or a single point makes no line.
		if (points == null || points.size() < 2) {
			return;
		}
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		// The maxima start at the most negative float, since Float.MIN_VALUE is positive.
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (PointF point : points) {
			minX = Math.min(minX, point.x);
			minY = Math.min(minY, point.y);
			maxX = Math.max(maxX, point.x);
			maxY = Math.max(maxY, point.y);
		}
		// Half a stroke stays free at each side so the line is not cut at the edges.
		float inset = paint.getStrokeWidth() / 2;
		float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * inset;
		float height = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * inset;
		float spanX = maxX - minX;
		float spanY = maxY - minY;
		// Points all in one place give no span to scale, and a view no wider than the stroke
		// leaves no room.
		if (width <= 0 || height <= 0 || (spanX == 0 && spanY == 0)) {
			return;
		}
		// One scale for both axes keeps the route's shape; the route is centred in the view.
		float scale = Math.min(spanX == 0 ? Float.MAX_VALUE : width / spanX,
				spanY == 0 ? Float.MAX_VALUE : height / spanY);
		// A zero span on one axis leaves the other axis to set the scale. E.g. room 200 by 100
		// with spans 100 and 100: scale is min(2, 1) = 1, and left gains (200 - 100) / 2 = 50.
		float left = getPaddingLeft() + inset + (width - spanX * scale) / 2;
		float top = getPaddingTop() + inset + (height - spanY * scale) / 2;

		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			float x = left + (points.get(i).x - minX) * scale;
			float y = top + (points.get(i).y - minY) * scale;
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, paint);
	}
}
