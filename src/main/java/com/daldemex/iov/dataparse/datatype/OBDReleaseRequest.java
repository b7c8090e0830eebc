package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class OBDReleaseRequest extends Request {

	/**
	 * 车辆ID
	 */
	private int car_id;
	
	/**
	 * Takes the shared signing fields plus the car whose OBD box is released.
	 */
	public OBDReleaseRequest(String device_system, String app_key, String sid, String sign, long ts, int car_id) {
		super(device_system, app_key, sid, sign, ts);
		this.car_id = car_id;
	}
	

}
