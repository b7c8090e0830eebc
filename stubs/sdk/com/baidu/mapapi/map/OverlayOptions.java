// Stand-in for the Baidu map SDK's OverlayOptions: what an overlay shows and how it is drawn on the map view.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class OverlayOptions {
	/** Overlays with a higher zIndex are drawn over those with a lower one. */
	int zIndex;

	abstract void draw(Canvas canvas, Projection projection);
}
