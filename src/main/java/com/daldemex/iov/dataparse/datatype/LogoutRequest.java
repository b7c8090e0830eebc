/*
 * Forwards token, module, action and time to IovBaseRequest, which adds the fixed app ID.
 */
package com.daldemex.iov.dataparse.datatype;

public class LogoutRequest extends IovBaseRequest {

	public LogoutRequest(String token, String module, String action, long time) {
		super(token, module, action, time);
	}

}
