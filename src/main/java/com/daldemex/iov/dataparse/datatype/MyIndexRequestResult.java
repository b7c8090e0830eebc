/*
 * Parsed reply whose data object holds rank, agree counts, avatar, last source and rank name and
 * description for the user.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class MyIndexRequestResult extends RequestResult{
	public MyIndexRequestResultData data;
	
	/**
	 * This is a non-static inner class, so each instance needs an enclosing MyIndexRequestResult.
	 */
	public class MyIndexRequestResultData{
		/**
		 * 最后来源
		 */
		public int last_source;
		public String avatar;
		public int is_agree;
		public int total_agree;
		public int last_week_rank;
		public int user_rank;
		/**
		 * 等级描述
		 */
		public String rank_desc;
		/**
		 * 称号
		 */
		public String rank_name;
	}
}
