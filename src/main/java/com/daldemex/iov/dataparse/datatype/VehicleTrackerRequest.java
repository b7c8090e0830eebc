package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the trips of one car on a single day, given by trip_date.
 */
public class VehicleTrackerRequest extends Request {
	
	/**
	 * 车辆ID
	 */
	public int car_id;
	
	/**
	 * 行程日期
	 */
	public long trip_date;
	
	public VehicleTrackerRequest(String c, String a, String access_token, String app_key,
			long t, int car_id, long trip_date) {
		super(c, a, access_token, app_key, t);
		this.car_id = car_id;
		this.trip_date = trip_date;
		// tablename is set here, a field declared in the parent Request.
		tablename = "cartrip";
	}
	
}
