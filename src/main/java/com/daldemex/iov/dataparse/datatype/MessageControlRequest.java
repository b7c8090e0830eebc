/*
 * Request with a caller-supplied header carrying one integer msg_enable. The field is private and
 * is set only in the constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 是否关闭消息提醒
 * 
 */
public class MessageControlRequest extends Request{
	
	public MessageControlRequest(String token, String appId, String module,
			String action, long time,int msg_enable) {
		super(token, appId, module, action, time);
		
		this.msg_enable = msg_enable;
	}
	private int msg_enable;
}
