/*
 * Carries one user's confirm-or-cancel choice for a car's maintenance order as user_id, car_id and
 * user_confirm.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class ConfirmOrCancelMaintainOrderRequest extends Request{
	public int user_id;    //用户id
	public int car_id;     //车辆id
	/**
	 * This int is stored exactly as given, and no value range is checked in this class.
	 */
	public int user_confirm;

	public ConfirmOrCancelMaintainOrderRequest(String accessToken, String appKey, String module, String action, long time,
			int user_id ,int car_id ,int user_confirm) {
		super(accessToken, appKey, module, action, time);
		this.user_id = user_id;
		this.car_id = car_id;
		this.user_confirm = user_confirm;
	}
}
