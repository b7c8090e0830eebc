/*
 * Request that extends Request directly, with a caller-supplied header, and carries message IDs as
 * a single message_ids string.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MsgDelRequest extends Request {
	public String message_ids;

	public MsgDelRequest(String token, String appId, String module,
			String action, long time, String message_ids) {
		super(token, appId, module, action, time);
		this.message_ids = message_ids;
	}

}
