/*
 * Request for a coupon's info tied to cb_id and a location, with the pair fixed to "mine" and
 * "coupon_info".
 */
package com.daldemex.iov.dataparse.datatype;

public class CouponInfoRequest extends IovBaseRequest {
	public int cb_id;
	public double lat;
	public double lon;

	/**
	 * The constructor takes lon before lat, the opposite of the field order, so callers must pass
	 * them in that order.
	 */
	public CouponInfoRequest(int cb_id, double lon, double lat) {
		super("mine", "coupon_info");
		this.cb_id = cb_id;
		this.lat = lat;
		this.lon = lon;
	}
}
