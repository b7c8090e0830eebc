package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for an access token, carrying the user id and sid on top of the common request fields.
 */
public class TokenGetRequest extends Request {
	
	public int user_id ;
	public String sid;
	
	public TokenGetRequest(String c, String a, String access_token, String app_key, long t, int user_id, String sid) {
		super(c, a, access_token, app_key, t);
		this.user_id = user_id;
		this.sid = sid;
	}
	
}
