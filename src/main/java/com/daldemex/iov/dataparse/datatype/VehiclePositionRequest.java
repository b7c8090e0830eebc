package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the latest position of the car given by car_id.
 */
public class VehiclePositionRequest extends Request {
	
	/**
	 * 车辆ID
	 */
	public int car_id;
	
	public VehiclePositionRequest(String c, String a, String access_token, String app_key, long t, int car_id) {
		super(c, a, access_token, app_key, t);
		this.car_id = car_id;
	}
	
}
