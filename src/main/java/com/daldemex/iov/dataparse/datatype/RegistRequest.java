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
	 * device_system goes to the superclass, while devSystem fills this class's own device_system
	 * field, which hides the inherited one. sign goes to the superclass and sign1 becomes
	 * signature. Mixing up these pairs sends the wrong values.
	 */
	public RegistRequest(String device_system, String app_key, String sid, String sign, long ts,String device_token,String devSystem,
			String mobile,String sign1,String password, String verify_code) {
		super(device_system, app_key, sid, sign, ts);
		this.device_token = device_token;
		this.device_system = devSystem;
		this.mobile = mobile;
		this.signature = sign1;
		this.password = password;
		this.verify_code = verify_code;
	}

}
