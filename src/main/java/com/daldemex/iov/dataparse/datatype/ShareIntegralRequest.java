/*
 * Request fixed to "user" and "integral" that carries one integral_type number.
 */
package com.daldemex.iov.dataparse.datatype;

public class ShareIntegralRequest extends IovBaseRequest {

	public int integral_type;

	public ShareIntegralRequest(int integral_type) {
		super("user", "integral");
		this.integral_type = integral_type;
	}

}
