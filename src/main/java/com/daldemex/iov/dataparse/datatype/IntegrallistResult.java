/*
 * Response whose data member is a list of entries. Each entry has an integer add_time, an
 * integral_type string, a usa_id string and an integral amount. The list is null until something
 * fills it.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

/**
 * 查询用户积分接口
 * 
 */
public class IntegrallistResult extends RequestResult {
	public List<IntegrallistResultData> data;

	public class IntegrallistResultData {
		public int add_time;
		public String integral_type;
		public String usa_id;
		public int integral;
	}
}
