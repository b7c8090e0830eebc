/*
 * Response whose data member pairs a list of ranking entries with a separate myself entry of the
 * same type. Each entry holds user ID, rank, nickname, avatar, sex, source, total_agree and
 * is_agree.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

/**
 * 我的排行结果模型
 * 
 */
public class MineRankingRequestResult extends RequestResult {
	public MineRankingData data;

	public class MineRankingData {
		public List<MineRankingRequestResultData> lists;
		public MineRankingRequestResultData myself;
	}

	public class MineRankingRequestResultData {
		public int total_agree;
		public int sex;
		public int user_id;
		public int is_agree;
		public String nickname;
		public int source;
		public int rank;
		public String avatar;
	}
}
