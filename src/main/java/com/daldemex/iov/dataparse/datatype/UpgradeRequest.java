/*
 * Request that adds a client version string to the common values, which the constructor passes to
 * the base class first.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class UpgradeRequest extends Request {
	
	/**
	 * 客户端版本号
	 */
	public String version;
	
	public UpgradeRequest(String accessToken, String appKey, String module, String action, long time, String version) {
		super(accessToken, appKey, module, action, time);
		this.version = version;
	}
}
