/*
 * Address request that adds nothing of its own; all five arguments go straight to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the user's delivery address.
 */
public class GetMyAddrRequest extends Request {

	public GetMyAddrRequest(String access_token, String app_key, String c, String a, long t) {
		super(access_token, app_key, c, a, t);
	}
}
