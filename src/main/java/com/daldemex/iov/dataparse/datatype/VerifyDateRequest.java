package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request that sends a phone number and a type for verification.
 */
public class VerifyDateRequest extends Request {

	// 手机号
	private String telephone;

	// 类型
	private int type;
	
	public VerifyDateRequest(String c, String a, String access_token, String app_key,
			long t, String telephone, int type) {
		super(c, a, access_token, app_key, t);
		this.telephone = telephone;
		this.type = type;
	}

}
