package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class MerchantInfoQueryRequestResult extends RequestResult {
	/**
	 * One merchant, not a list.
	 */
	public Merchant data;
	
	public static class Merchant {
		public String uid; //商家ID
		public String name; //商家名称
		public String info_pic; //详情图
		public String list_pic; //列表图
		public int is_verify; //是否认证
		public String shop_logo; //商家品牌
		public String address; //地址
		public String telephone; //电话
		/**
		 * The coordinates come as strings, not numbers.
		 */
		public String baidu_lon; //百度经度
		public String baidu_lat; //百度纬度
		public String overall_rating; //商家评分
		public String price; //平均价
		public String shop_hours; //商家营业时间
		/**
		 * 1 is a gas station, 2 car beauty, 3 car repair.
		 */
		public int shop_type; //商家类型(1:加油站，2:汽车美容，3:汽车维修)
		public int distance;//商家距离
	}
}
