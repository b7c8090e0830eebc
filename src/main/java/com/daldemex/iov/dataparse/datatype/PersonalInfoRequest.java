/*
 * Personal information request with no fields of its own; the constructor forwards all five
 * arguments to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the user's personal information.
 */
public class PersonalInfoRequest extends Request {

	public PersonalInfoRequest(String access_token, String app_key, String c, String a, long t) {
		super(access_token, app_key, c, a, t);
	}
}
