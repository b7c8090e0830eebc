/*
 * Request for a maintenance order identified by user_id, car_id and service_order_no, with the
 * header values passed unchanged to the Request constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class FetchMaintainOrderRequest extends Request{
	private int user_id;
	private int car_id;
	private String service_order_no;

	public FetchMaintainOrderRequest(String accessToken, String appKey, String module, String action, long time
			,int user_id,int car_id,String service_order_no) {
		super(accessToken, appKey, module, action, time);
		this.user_id = user_id;
		this.car_id = car_id;
		this.service_order_no = service_order_no;
		
		
	}
}
