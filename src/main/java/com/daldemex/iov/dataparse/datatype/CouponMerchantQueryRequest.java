/*
 * Request for the merchants of one coupon_id around a point, with the header values passed to
 * Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class CouponMerchantQueryRequest extends Request {
	public int coupon_id;
	public double lon;
	public double lat;
	/**
	 * The constructor takes lon before lat. Swapping them still compiles, because both are
	 * doubles.
	 */
	public CouponMerchantQueryRequest(String accessToken, String appKey, String module,
			String action, long time,int coupon_id,double lon,double lat) {
		super(accessToken, appKey, module, action, time);
		this.coupon_id = coupon_id;
		this.lon = lon;
		this.lat = lat;
	}
}
