package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request that asks whether an upgrade exists for the client version passed in.
 */
public class UpgradeRequest extends Request {
	
	/**
	 * 客户端版本号
	 */
	public String version;
	
	public UpgradeRequest(String c, String a, String access_token, String app_key, long t, String version) {
		super(c, a, access_token, app_key, t);
		this.version = version;
	}
}
