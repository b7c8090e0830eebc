/*
 * Request that adds an integer car id to the common Request values, which the constructor forwards
 * to the base class.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VehiclePositionRequest extends Request {
	
	/**
	 * 车辆ID
	 */
	public int car_id;
	
	public VehiclePositionRequest(String accessToken, String appKey, String module, String action, long time, int car_id) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
	}
	
}
