package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the latest scan data of one car, chosen by car_id.
 */
public class CarScanLastDataRequest extends Request {
	private int car_id;

	public CarScanLastDataRequest(String module, String action, String version,
			String sign, long timestamp,int car_id) {
		super(module, action, version, sign, timestamp);
		this.car_id = car_id;
	}

	
}
