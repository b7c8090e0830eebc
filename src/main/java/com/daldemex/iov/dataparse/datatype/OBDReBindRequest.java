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
	
	/**
	 * Fills in the shared signing fields through the superclass, then the car and the OBD box to
	 * rebind.
	 */
	public OBDReBindRequest(String device_system, String app_key, String sid, String sign, long ts, int car_id, String obd_no) {
		super(device_system, app_key, sid, sign, ts);
		this.car_id = car_id;
		this.obd_no = obd_no;
		
	}
	

}
