/*
 * Response whose data member is a list of coupon entries. Each entry holds name, info and shop
 * logo strings plus integer status, type and cb_id. The list is null until something fills it.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

/**
 * 我的优惠券返回结果
 * 
 */
public class MineCouponsResult extends RequestResult{
	public List<MineCouponsResultData> data;
	public class MineCouponsResultData{
		public String coupon_name;
		public int coupon_status;
		public int coupon_type;
		public int cb_id;
		public String coupon_info;
		public String shop_logo;
	}
}
