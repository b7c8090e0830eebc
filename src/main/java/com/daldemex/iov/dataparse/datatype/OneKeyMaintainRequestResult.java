/*
 * Parsed reply whose data holds one service order: its number, status, services, quoted price,
 * rating, several timestamps, and the shop's name and phone.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class OneKeyMaintainRequestResult extends RequestResult{

	public Data data;
	public static class Data {
		public String service_order_no; // 订单编号
		public int order_status; // 1:待商家报价，2:商家报价中，3:待确认报价，4:确认报价中，5:待服务，6:服务中，7:服务完成
		public String services; // 服务项目
		/**
		 * The price is a double and the rating a float, so both hold binary floating values rather
		 * than exact decimal amounts.
		 */
		public double offer_price; // 报价金额
		public float overall_rating; // 综合评分
		public long add_time; // 下单时间
		/**
		 * 报价时间
		 */
		public long offer_time;
		/**
		 * 确认报价时间
		 */
		public long confirm_offer_time;
		/**
		 * 下单时间
		 */
		public long order_time;
		/**
		 * 服务完成时间
		 */
		public long done_time;
		/**
		 * 维修商家名称
		 */
		public String shop_name;
		/**
		 * 维修商家电话
		 */
		public String shop_tel;
	}
	
}
