/*
 * Response whose data member wraps one integer integral value. It has the same shape as
 * GetIntegralResult but is a separate type.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetshakeIntegralResult extends RequestResult {
	public GetshakeIntegralResultData data;

	public class GetshakeIntegralResultData {
		public int integral;
	}
}
