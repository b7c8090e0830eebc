/*
 * Maintenance-settings request that adds user and car IDs, service mileage, total mileage and
 * service period to the common Request arguments.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SetMaintainSettingRequest extends Request {

	private int user_id;
	private int car_id;
	private int service_mileage;
	private int total_mileage;
	private int service_period;

	/**
	 * The three ints after car_id come in order service mileage, total mileage, period. All are
	 * int, so a swap would still compile.
	 */
	public SetMaintainSettingRequest(String accessToken, String appKey, String module, String action, long time, int user_id, int car_id, 
			int service_mileage, int total_mileage, int service_period) {
		super(accessToken, appKey, module, action, time);
		this.user_id = user_id;
		this.car_id = car_id;
		this.service_mileage = service_mileage;
		this.total_mileage = total_mileage;
		this.service_period = service_period;
	}
	
}
