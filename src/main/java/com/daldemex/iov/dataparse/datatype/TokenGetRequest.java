/*
 * Request carrying a user id and a sid on top of the five common request values, which the
 * constructor hands unchanged to the base Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class TokenGetRequest extends Request {
	
	public int user_id ;
	public String sid;
	
	public TokenGetRequest(String accessToken, String appKey, String module, String action, long time, int user_id, String sid) {
		super(accessToken, appKey, module, action, time);
		this.user_id = user_id;
		this.sid = sid;
	}
	
}
