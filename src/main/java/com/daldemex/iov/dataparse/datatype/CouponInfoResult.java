/*
 * Result holder for one coupon. Data carries its type, name, logo and info, a shop_list of Company
 * entries next to shop_count, and the coupon's status, description, code and start and end times.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.voucher.Company;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CouponInfoResult extends RequestResult {
	public CouponInfoData data;

	public class CouponInfoData {
		public int coupon_type;
		public String coupon_name;
		public String shop_logo;
		public String coupon_info;
		public int shop_count;
		public List<Company> shop_list;
		public int coupon_status;//优惠券使用状态
		public String coupon_desc;//优惠券使用描述
		public String coupon_sn;//优惠券码
		public String use_start_time;//优惠券使用时间
		public String use_end_time;//优惠券失效时间
	}
}
