package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request that looks up a user's avatar by mobile number.
 */
public class UserIconQueryRequest extends Request {
	
	/**
	 * 用户手机号
	 */
	public String mobile;
	
	public UserIconQueryRequest(String c, String a, String access_token, String app_key, long t,
			String mobile) {
		super(c, a, access_token, app_key, t);
		this.mobile = mobile;
	}
	
}
