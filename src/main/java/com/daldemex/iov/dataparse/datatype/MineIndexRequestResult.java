/*
 * Response whose data member holds one user summary. It has nickname, avatar, brand and rank_name
 * strings, and integers for sex, coin, integral, coupon, user_rank, last_week_rank,
 * week_rank_contrast and the new-message count.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * 返回结果
 * 
 */
public class MineIndexRequestResult extends RequestResult {
	public MineIndexRequestResultData data;

	public class MineIndexRequestResultData {
		public String nickname;
		public int week_rank_contrast;
		public int coin;
		public int integral;
		public int sex;
		public String avatar;
		public int user_rank;
		public int coupon;
		public int last_week_rank;
		public String brand_id;
		public String rank_name;
		public String brand_logo;
		public int message_new;
	}
}
