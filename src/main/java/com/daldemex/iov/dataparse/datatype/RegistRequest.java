/*
 * Registration request that adds device token, device system, mobile, signature, password and
 * verify code to the common Request arguments.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class RegistRequest extends Request {

	public String device_token;
	public String device_system;
	public String mobile;
	public String signature;
	public String password;
	public String verify_code;
	
	/**
	 * The parameter devSystem fills device_system and sign1 fills signature. The six strings after
	 * time follow the field order, so swapping two of them still compiles.
	 */
	public RegistRequest(String accessToken, String appKey, String module, String action, long time,String device_token,String devSystem,
			String mobile,String sign1,String password, String verify_code) {
		super(accessToken, appKey, module, action, time);
		this.device_token = device_token;
		this.device_system = devSystem;
		this.mobile = mobile;
		this.signature = sign1;
		this.password = password;
		this.verify_code = verify_code;
	}

}
