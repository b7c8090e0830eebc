/*
 * Request that names one coupon_id, with the header values passed unchanged to the Request
 * constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class CouponExchangeQueryRequest extends Request {
	public int coupon_id;

	public CouponExchangeQueryRequest(String accessToken, String appKey, String module,
			String action, long time,int coupon_id) {
		super(accessToken, appKey, module, action, time);
		this.coupon_id = coupon_id;
	}
}
