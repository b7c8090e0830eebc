/*
 * Request adding a telephone string and an integer type to the common values. Both fields are
 * private and have no accessors here.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VerifyDateRequest extends Request {

	// 手机号
	private String telephone;

	// 类型
	private int type;
	
	public VerifyDateRequest(String accessToken, String appKey, String module, String action,
			long time, String telephone, int type) {
		super(accessToken, appKey, module, action, time);
		this.telephone = telephone;
		this.type = type;
	}

}
