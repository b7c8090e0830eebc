/*
 * Carries the telephone, verify_code, signature and password strings, plus the header values
 * passed to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class FindPSWRequest extends Request {

	private String telephone;
	private String verify_code;
	private String signature;
	private String password;

	/**
	 * All four strings are stored as given without any check, so null or empty values stay
	 * unchanged in the fields.
	 */
	public FindPSWRequest(String accessToken, String appKey, String module,
			String action, long time, String telephone, String verify_code, String signature, String password) {
		super(accessToken, appKey, module, action, time);

		this.telephone = telephone;
		this.verify_code = verify_code;
		this.signature = signature;
		this.password = password;

	}

}
