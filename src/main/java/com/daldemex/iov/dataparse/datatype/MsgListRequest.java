/*
 * Request that extends Request directly and carries integers p, num and msg_type. The caller
 * supplies token, app ID, module, action and time.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class MsgListRequest extends Request {
	public int p;
	public int num;
	public int msg_type;

	public MsgListRequest(String token, String appId, String module,
			String action, long time, int p, int num, int msg_type) {
		super(token, appId, module, action, time);
		this.p = p;
		this.num = num;
		this.msg_type = msg_type;
	}

}
