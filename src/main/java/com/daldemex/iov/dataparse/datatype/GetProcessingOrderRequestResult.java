/*
 * Response whose data member is one MaintainOrder carrying an order number string.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetProcessingOrderRequestResult extends RequestResult{
	public MaintainOrder data;//不是数组
	
	public static class MaintainOrder {
		public String service_order_no; // 订单号
	}
}
