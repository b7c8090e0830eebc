// Stand-in for the Baidu map SDK's MarkerOptions: an icon whose bottom centre sits on a position.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;

	/**
	 * Null is kept here; the SDK's position() and icon() throw IllegalArgumentException on null.
	 */
	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	void draw(Canvas canvas, Projection projection) {
		Point point = projection.toScreenLocation(position);
		Bitmap bitmap = icon.bitmap;
		canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight(), null);
	}
}
