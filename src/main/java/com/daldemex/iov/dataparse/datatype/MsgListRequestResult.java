/*
 * Holds a parsed message-list reply: data has one MsgContent per message, with title, body, date
 * and time strings, a numeric add time and a read flag.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class MsgListRequestResult extends RequestResult{
	public List<MsgContent> data;
	
	public static class MsgContent{
		public String title;
		public String content;
		public String msg_date;
		public String msg_time;
		public long add_time;
		public int read_status;
		/**
		 * 消息ID
		 */
		public int message_id;
	}
}
