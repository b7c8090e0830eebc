/*
 * General profile-update request that adds a private field name and its new value to the common
 * Request arguments.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SavePersonalInfoRequest extends Request {

	/**
	 * 字段名,本参数为password时不能更改昵称
	 */
	private String variate_name;
	/**
	 * 字段新的值，本参数为password时为新密码摘要
	 */
	private String variate_value;

	/**
	 * The name and value are stored as given, with no check that the name is one the code knows.
	 */
	public SavePersonalInfoRequest(String accessToken, String appKey, String module, String action, long time, String variate_name, String variate_value) {
		super(accessToken, appKey, module, action, time);
		this.variate_name = variate_name;
		this.variate_value = variate_value;
	}

}
