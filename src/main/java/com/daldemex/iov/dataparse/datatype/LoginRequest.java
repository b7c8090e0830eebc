/*
 * Login request that extends Request directly, so token, app ID, module, action and time all come
 * from the caller. It adds device token, device system, user name, signature and password as
 * public strings. Because it is not an IovBaseRequest, building it does not need existing login
 * info.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class LoginRequest extends Request {

	public LoginRequest(String token, String appId, String module,
			String action, long time, String device_token,
			String device_system, String user_name, String signature,
			String password) {
		super(token, appId, module, action, time);
		this.device_token = device_token;
		this.device_system = device_system;
		this.user_name = user_name;
		this.signature = signature;
		this.password = password;
	}

	public String device_token;
	public String device_system;
	public String user_name;
	public String signature;
	public String password;
}
