/*
 * Parsed comment-list reply in which data is an ArrayList of Comment entries. Each Comment holds a
 * score, user name, avatar, text, total count, price and a time string. The price is a boxed
 * Double, so its default is null, while the int fields default to 0.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

/**
 * 获取评价列表请求返回类
 */
public class ParkCommentsQueryRequestResult extends RequestResult {

	public ArrayList<Comment> data;
	
	/**
	 * 评论
	 */
	public static class Comment{
		/**
		 * 用户评分
		 */
		public int rank;
		/**
		 * 用户名
		 */
		public String user_name;
		/**
		 * 用户头像
		 */
		public String avatar;
		/**
		 * 评论内容
		 */
		public String content;
		/**
		 * 评论全部数量
		 */
		public int comments_count;
		/**
		 * 总价格
		 */
		public Double price;
		/**
		 * 时间
		 */
		public String add_time;

	}
}
