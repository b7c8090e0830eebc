/*
 * Request for a car's latest scan, with the same shape as CarScanDetailDataRequest: a car_id plus
 * header values passed to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class CarScanLastDataRequest extends Request {
	private int car_id;

	public CarScanLastDataRequest(String accessToken, String appKey, String module,
			String action, long time,int car_id) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
	}

	
}
