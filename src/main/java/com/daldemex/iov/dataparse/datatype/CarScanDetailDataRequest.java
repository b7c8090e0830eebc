package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the detailed scan data of one car, chosen by car_id.
 */
public class CarScanDetailDataRequest extends Request {
	private int car_id;

	public CarScanDetailDataRequest(String module, String action, String version,
			String sign, long timestamp,int car_id) {
		super(module, action, version, sign, timestamp);
		this.car_id = car_id;
	}

	
}
