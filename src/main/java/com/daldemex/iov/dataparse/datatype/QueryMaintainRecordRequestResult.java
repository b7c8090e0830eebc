/*
 * Parsed reply whose data lists Record entries. Each Record holds only a service order number, a
 * status code and an add time.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class QueryMaintainRecordRequestResult extends RequestResult{

	public ArrayList<Record> data;
	public static class Record {
		public String service_order_no; // 订单编号
		public int order_status; // 1:待商家报价，2:商家报价中，3:待确认报价，4:确认报价中，5:待服务，6:服务中，7:服务完成
		public long add_time; // 下单时间
	}
	
}
