/*
 * Request that adds a user ID and a car ID to the common Request arguments; the constructor is the
 * only place either is set.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class OneKeyMaintainRequest extends Request {

	private int user_id;
	private int car_id;
	
	public OneKeyMaintainRequest(String accessToken, String appKey, String module, String action, long time, int user_id, int car_id) {
		super(accessToken, appKey, module, action, time);
		this.user_id = user_id;
		this.car_id = car_id;
	}
	

}
