/*
 * Holds the constants that the voucher screens switch on to style a card.
 */
package com.daldemex.iov.voucher;

/**
 * coupon_type:卡券类型。0：折价券，1:代金券，2，礼品券。
 */
public class CouponType {

	public final static int TYPE_DISCOUNT = 0;
	public final static int TYPE_CASH = 1;//cash
	public final static int TYPE_FAVOUR = 2;// gift
}
