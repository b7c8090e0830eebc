package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class OneKeyMaintainRequest extends Request {

	private int user_id;
	private int car_id;
	
	/**
	 * The user and the car are both sent with the shared signing fields.
	 */
	public OneKeyMaintainRequest(String device_system, String app_key, String sid, String sign, long ts, int user_id, int car_id) {
		super(device_system, app_key, sid, sign, ts);
		this.user_id = user_id;
		this.car_id = car_id;
	}
	

}
