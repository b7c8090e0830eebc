package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the day statistics of one car on trip_date.
 */
public class VehicleTrackerStatRequest extends Request {
	
	/**
	 * 车辆ID
	 */
	public int car_id;
	
	/**
	 * 行程日期
	 */
	public long trip_date;
	
	public VehicleTrackerStatRequest(String c, String a, String access_token, String app_key, long t, int car_id, long trip_date) {
		super(c, a, access_token, app_key, t);
		this.car_id = car_id;
		this.trip_date = trip_date;
	}
	
}
