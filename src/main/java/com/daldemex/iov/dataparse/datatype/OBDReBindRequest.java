/*
 * Request that adds a private car ID and OBD serial number to the token, key, module, action and
 * time passed to Request.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class OBDReBindRequest extends Request {

	/**
	 * 车辆ID
	 */
	private int car_id;
	/**
	 * 原OBD盒子序列号
	 */
	private String obd_no;
	
	public OBDReBindRequest(String accessToken, String appKey, String module, String action, long time, int car_id, String obd_no) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
		this.obd_no = obd_no;
		
	}
	

}
