/*
 * Request that adds a mobile phone number string to the common values, which are passed through to
 * the base constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class UserIconQueryRequest extends Request {
	
	/**
	 * 用户手机号
	 */
	public String mobile;
	
	public UserIconQueryRequest(String accessToken, String appKey, String module, String action, long time,
			String mobile) {
		super(accessToken, appKey, module, action, time);
		this.mobile = mobile;
	}
	
}
