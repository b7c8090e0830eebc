/*
 * Request adding a target longitude and latitude, both doubles, to the common values that are
 * forwarded to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class WeatherInfoQueryRequest extends Request {
	
	/**
	 * 目标经度
	 */
	public double lon;
	
	/**
	 * 目标纬度
	 */
	public double lat;
	
	public WeatherInfoQueryRequest(String accessToken, String appKey, String module, String action, long time, double lon, double lat) {
		super(accessToken, appKey, module, action, time);
		this.lon = lon;
		this.lat = lat;
	}
	
}
