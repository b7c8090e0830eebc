package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for exchanging the coupon with coupon_id.
 */
public class CouponExchangeQueryRequest extends Request {
	public int coupon_id;

	public CouponExchangeQueryRequest(String module, String action, String version,
			String sign, long timestamp,int coupon_id) {
		super(module, action, version, sign, timestamp);
		this.coupon_id = coupon_id;
	}
}
