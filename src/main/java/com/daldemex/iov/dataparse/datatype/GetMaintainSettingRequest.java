/*
 * Request carrying a user ID and a car ID. It extends Request directly rather than IovBaseRequest,
 * so the caller must supply token, app ID, module, action and time.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class GetMaintainSettingRequest extends Request{
	
	
	private int user_id;
	private int car_id;

	public GetMaintainSettingRequest(String token, String appId, String module,
			String action, long time, int user_id, int car_id) {
		super(token, appId, module, action, time);
		this.user_id = user_id;
		this.car_id = car_id;
		
		
	}
	
	
}
