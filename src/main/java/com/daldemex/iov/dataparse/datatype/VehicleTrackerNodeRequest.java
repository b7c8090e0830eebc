/*
 * Request for the track points of one car between a start time and an end time. Besides the common
 * values, every instance sets the inherited tablename field to "cartrack".
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VehicleTrackerNodeRequest extends Request {
	
	/**
	 * 车辆ID
	 */
	public int car_id;
	
	public long start_time;
	
	public long end_time;
	
	public VehicleTrackerNodeRequest(String accessToken, String appKey, String module, String action,
			long time, int car_id, long start_time, long end_time) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
		this.start_time = start_time;
		this.end_time = end_time;
		tablename = "cartrack";
	}
	
}
