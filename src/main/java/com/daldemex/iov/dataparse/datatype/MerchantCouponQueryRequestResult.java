/*
 * Response whose data member is an ArrayList of CouponDetail records. Each record holds strings
 * for ID, image, name, description and money, plus integers for type, usage start and end times,
 * and the integral needed. CouponDetail is static, so it can be built without an outer result.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class MerchantCouponQueryRequestResult extends RequestResult {
	public ArrayList<CouponDetail> data;
	
	public static class CouponDetail {
		public String coupon_id; //优惠券ID
		public String coupon_image; //优惠券图标
		public String coupon_name; //优惠券名称
		public String coupon_desc; //优惠券说明
		public int type; //优惠券类型（0：抵用券，1：折扣券）
		public String coupon_money; //优惠券金额
		public int use_start_time; //使用期限（开始时间）
		public int use_end_time; //使用期限（截止时间）
		public int need_integral; //所需积分
	}
}
