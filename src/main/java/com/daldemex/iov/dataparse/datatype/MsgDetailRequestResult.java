/*
 * Response whose data member is one message. It holds a long add_time, content, title, message ID,
 * read_status and separate msg_date and msg_time strings. MsgDetail is static, so it can be built
 * on its own.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * 消息提醒
 *
 */
public class MsgDetailRequestResult extends RequestResult {
	public MsgDetail data;

	public static class MsgDetail {
		public long add_time; // 时间戳
		public String content; // 消息内容
		public int message_id; // 消息id
		public String msg_date; // 消息时间
		public String msg_time; // 消息时间
		public int read_status; // 是否已经读取
		public String title; // 消息标题
	}

}
