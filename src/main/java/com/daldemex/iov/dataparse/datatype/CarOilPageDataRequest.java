package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for the fuel page data of one car, chosen by car_id.
 */
public class CarOilPageDataRequest extends Request {
	private int car_id;

	public CarOilPageDataRequest(String module, String action, String version,
			String sign, long timestamp,int car_id) {
		super(module, action, version, sign, timestamp);
		this.car_id = car_id;
	}

}
