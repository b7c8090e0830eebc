/*
 * Camera helpers for the Baidu map.
 */
package com.daldemex.commoncomponent.map;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 地图工具
 */
public class MapUtils {

	/** 只有一个点时按这个跨度（度）缩放 */
	private static final double MIN_SPAN = 0.001;

	/**
	 * 移到所有点的中心，并缩放到能显示全部点的最大级别；没有点时不动
	 */
	public static void zoomToSpan(BaiduMap baiduMap, List<LatLng> points) {
		if (points.isEmpty()) {
			return;
		}
		// The bounds start at the opposite extremes, so the first point sets all four.
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (LatLng point : points) {
			minLat = Math.min(minLat, point.latitude);
			maxLat = Math.max(maxLat, point.latitude);
			minLng = Math.min(minLng, point.longitude);
			maxLng = Math.max(maxLng, point.longitude);
		}
		LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);

		// 地图中心在视图正中，由此得到视图大小
		Point middle = baiduMap.getProjection().toScreenLocation(baiduMap.getMapStatus().target);
		// The map must already be laid out: the current target projects to the view centre, so
		// doubling it gives the view size.
		double width = middle.x * 2;
		double height = middle.y * 2;

		// 0 级时全球宽 256 像素，每升一级加倍；纬度一度约为经度一度的 1/cos(纬度) 倍
		double lngSpan = Math.max(maxLng - minLng, MIN_SPAN);
		double latSpan = Math.max(maxLat - minLat, MIN_SPAN) / Math.cos(Math.toRadians(center.latitude));
		// At zoom z the 360° world is 256·2^z px wide; for example, a width of 1080 and a span of
		// 0.01° give log2(151875) ≈ 17.2.
		double lngZoom = Math.log(width * 360 / 256 / lngSpan) / Math.log(2);
		double latZoom = Math.log(height * 360 / 256 / latSpan) / Math.log(2);
		// Rounded down so that both spans fit; a single point uses the 0.001° minimum instead of
		// an infinite zoom.
		float zoom = (float) Math.floor(Math.min(lngZoom, latZoom));

		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
	}
}
