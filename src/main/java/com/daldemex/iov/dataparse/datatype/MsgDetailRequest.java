/*
 * Request that extends Request directly, with a caller-supplied header, and carries a single
 * integer message_id.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 消息提醒详情
 *
 */
public class MsgDetailRequest extends Request {
	public int message_id;
	
	public MsgDetailRequest(String token, String appId, String module,
			String action, long time, int message_id) {
		super(token, appId, module, action, time);
		this.message_id = message_id;
	}

}
