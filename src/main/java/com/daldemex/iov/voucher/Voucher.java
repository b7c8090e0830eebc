/*
 * Holds one voucher-list row: shop logo image address, coupon name and info text, coupon_type code
 * from CouponType, and cb_id.
 */
package com.daldemex.iov.voucher;

public class Voucher {

	public String shop_logo;
    public String coupon_name;
    public String coupon_info;
    public int coupon_type;
    public int cb_id;
    
    public Voucher(String shop_logo,String coupon_name,String coupon_info,int coupon_type,int cb_id){
    	this.shop_logo = shop_logo;
    	this.coupon_name = coupon_name;
    	this.coupon_info = coupon_info;
    	this.coupon_type = coupon_type;
    	this.cb_id = cb_id;
    }
}
