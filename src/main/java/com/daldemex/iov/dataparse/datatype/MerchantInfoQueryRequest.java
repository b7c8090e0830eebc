/*
 * Request that extends Request directly and carries a shop ID with a latitude and longitude pair.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MerchantInfoQueryRequest extends Request {

	public int shop_id;
	public double lat;
	public double lng;
	
	/**
	 * The parameters come lng then lat, the reverse of the field order, so callers must pass
	 * longitude first.
	 */
	public MerchantInfoQueryRequest(String token, String appId, String module,
			String action, long time, int shop_id, double lng, double lat) {
		super(token, appId, module, action, time);
		this.shop_id = shop_id;
		this.lat = lat;
		this.lng = lng;
	}

}
