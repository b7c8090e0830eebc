/*
 * Result holder for a coupon and its merchants. Data is a Coupon whose shop_list holds Merchant
 * entries with tel, address, star and distance.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class CouponMerchantQueryRequestResult extends RequestResult {
	public Coupon data;
	/**
	 * This is a static nested class, so it can be created without an enclosing result, unlike the
	 * inner classes in most other result types.
	 */
	public static class Merchant{
		public int shop_id;
		public String shop_name;
		public String shop_tel;
		public String shop_address;
		public int star;
		public String distance;
	}
	
	public static class Coupon{
		public int coupon_type;
		public String coupon_name;
		public String shop_logo;
		/**
		 * need_integral is held as a String, as is Merchant.distance, so callers must parse them
		 * before doing arithmetic.
		 */
		public String need_integral;
		public String coupon_info;
		public String coupon_desc;
		public int exchange_count;
		public int shop_count;
		public ArrayList<Merchant> shop_list;
		public String use_start_time;
		public String use_end_time;
	}
}
