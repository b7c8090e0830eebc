/*
 * Request that adds one private car ID, set by the constructor, to the common Request arguments.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SetDefaultCarRequest extends Request {

	/**
	 * 车辆ID
	 */
	private int car_id;
	
	public SetDefaultCarRequest(String accessToken, String appKey, String module, String action, long time, int car_id) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
	}
	
}
