/*
 * Reply whose data, a non-static inner class, gives the remaining integral and a list of Voucher
 * coupons.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.voucher.Voucher;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class ShakeRequestResult extends RequestResult {
	
	public ShakeRequestResultData data;
	
	public class ShakeRequestResultData {
		public int rest_integral;
		public List<Voucher> coupons;
	}

}
