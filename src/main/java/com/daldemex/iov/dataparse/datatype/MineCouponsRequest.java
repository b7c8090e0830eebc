/*
 * Request for module mine, action coupons, carrying integers p and size and strings box and
 * shop_type alongside the IovBaseRequest header.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * 我的优惠券
 * 
 */
public class MineCouponsRequest extends IovBaseRequest{
	public int p;
	public int size;
	public String box;
	public String shop_type;
	public MineCouponsRequest(int p,int size,String box,String shop_type){
		super("mine", "coupons");
		this.p=p;
		this.size=size;
		this.box=box;
		this.shop_type=shop_type;
	}
}
