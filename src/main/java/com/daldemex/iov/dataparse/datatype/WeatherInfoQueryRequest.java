package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Weather query request for the point given by lon and lat.
 */
public class WeatherInfoQueryRequest extends Request {
	
	/**
	 * 目标经度
	 */
	public double lon;
	
	/**
	 * 目标纬度
	 */
	public double lat;
	
	public WeatherInfoQueryRequest(String c, String a, String access_token, String app_key, long t, double lon, double lat) {
		super(c, a, access_token, app_key, t);
		this.lon = lon;
		this.lat = lat;
	}
	
}
