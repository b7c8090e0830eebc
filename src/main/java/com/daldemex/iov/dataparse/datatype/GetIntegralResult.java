/*
 * Response whose data member holds a single integer integral value; data stays null until
 * something fills it.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * 用户获取可用积分
 * 
 */
public class GetIntegralResult extends RequestResult {
	public GeIntegralRequestData data;

	public class GeIntegralRequestData {
		public int integral;
	}
}
