/*
 * Brand and plate request that only forwards access_token, app_key, c, a and t to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the brand and plate of the current car.
 */
public class VehicleBrandInfoRequest extends Request {

	public VehicleBrandInfoRequest(String access_token, String app_key, String c, String a, long t) {
		super(access_token, app_key, c, a, t);
	}
}
