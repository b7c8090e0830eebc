// Stand-in for the Baidu map SDK's MapView: a plain View; no map tiles are drawn, only its BaiduMap's overlays and the scale and zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean zoomControlsShown = true;
	private boolean scaleControlShown = true;
	/** False between onPause and onResume: the map is not drawn then. */
	private boolean rendering = true;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFF2EFE9);
		controlPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
		invalidate();
	}

	public void showScaleControl(boolean show) {
		scaleControlShown = show;
		invalidate();
	}

	public void onResume() {
		rendering = true;
		invalidate();
	}

	public void onPause() {
		rendering = false;
	}

	/** Releases the overlays. */
	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!rendering) {
			return;
		}
		Projection projection = map.getProjection();
		for (Overlay overlay : map.overlaysByZIndex()) {
			if (overlay.isVisible()) {
				overlay.options.draw(canvas, projection);
			}
		}
		float dp = getResources().getDisplayMetrics().density;
		if (scaleControlShown) {
			// A bar of 100 dp at the bottom left, with the ground distance it spans at the centre.
			float bar = 100 * dp;
			double metres = bar / projection.pixelsPerDegree() * 111320
					* Math.cos(Math.toRadians(map.getMapStatus().target.latitude));
			canvas.drawLine(8 * dp, getHeight() - 8 * dp, 8 * dp + bar, getHeight() - 8 * dp, controlPaint);
			canvas.drawText(metres >= 1000 ? Math.round(metres / 1000) + "公里" : Math.round(metres) + "米",
					8 * dp, getHeight() - 12 * dp, controlPaint);
		}
		if (zoomControlsShown) {
			controlPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(zoomButton(0), controlPaint);
			canvas.drawRect(zoomButton(1), controlPaint);
			controlPaint.setStyle(Paint.Style.FILL);
			canvas.drawText("+", zoomButton(0).centerX() - 4 * dp, zoomButton(0).centerY() + 5 * dp, controlPaint);
			canvas.drawText("-", zoomButton(1).centerX() - 4 * dp, zoomButton(1).centerY() + 5 * dp, controlPaint);
		}
	}

	/** The zoom-in (0) and zoom-out (1) buttons, 40 dp squares stacked at the bottom right. */
	private RectF zoomButton(int index) {
		float dp = getResources().getDisplayMetrics().density;
		float bottom = getHeight() - 8 * dp - (1 - index) * 40 * dp;
		return new RectF(getWidth() - 48 * dp, bottom - 40 * dp, getWidth() - 8 * dp, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (zoomControlsShown) {
			for (int i = 0; i < 2; i++) {
				if (zoomButton(i).contains(event.getX(), event.getY())) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						map.setMapStatus(i == 0 ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
					}
					return true;
				}
			}
		}
		// Unlike the SDK's map, dragging and pinching neither move nor zoom it; only the zoom
		// buttons change the status.
		return super.onTouchEvent(event);
	}
}
