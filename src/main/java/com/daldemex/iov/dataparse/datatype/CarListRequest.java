/*
 * Car list request with no fields of its own; it passes access_token, app_key, c, a and t straight
 * to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the list of the user's cars.
 */
public class CarListRequest extends Request {

	public CarListRequest(String access_token, String app_key, String c, String a, long t) {
		super(access_token, app_key, c, a, t);
	}
}
