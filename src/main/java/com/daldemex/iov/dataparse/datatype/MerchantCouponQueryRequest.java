/*
 * Request that extends Request directly, with the full header supplied by the caller. It carries
 * one merchant ID as a string, whereas MerchantInfoQueryRequest uses an integer shop_id.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MerchantCouponQueryRequest extends Request {

	public String uid; //商家id

	public MerchantCouponQueryRequest(String token, String appId,
			String module, String action, long time, String uid) {
		super(token, appId, module, action, time);
		this.uid = uid;
	}

}
