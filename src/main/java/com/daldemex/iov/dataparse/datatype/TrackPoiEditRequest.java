/*
 * Request naming a car and a trip by integer id, plus start and end POI strings. The constructor
 * forwards the five common values to Request and stores the rest as given.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class TrackPoiEditRequest extends Request {

	public int car_id;
	public int trip_id;
	public String start_poi;
	public String end_poi;

	public TrackPoiEditRequest(String accessToken, String appKey, String module, String action, long time, int car_id, int trip_id,
			String start_poi, String end_poi) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
		this.trip_id = trip_id;
		this.start_poi = start_poi;
		this.end_poi = end_poi;
	}

}
