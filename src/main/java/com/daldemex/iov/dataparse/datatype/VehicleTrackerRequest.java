/*
 * Request for one car's trips on a trip date given as a long. The constructor also sets the
 * inherited tablename field to "cartrip".
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class VehicleTrackerRequest extends Request {
	
	/**
	 * 车辆ID
	 */
	public int car_id;
	
	/**
	 * 行程日期
	 */
	public long trip_date;
	
	public VehicleTrackerRequest(String accessToken, String appKey, String module, String action,
			long time, int car_id, long trip_date) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
		this.trip_date = trip_date;
		tablename = "cartrip";
	}
	
}
