/*
 * Builds a request for module car, action info, carrying one car ID. The short constructor gets
 * token, app ID and time from IovBaseRequest, and the long one lets the caller supply all of them.
 */
package com.daldemex.iov.dataparse.datatype;

public class GetCarInfoRequest extends IovBaseRequest {

	private int car_id;// 汽车ID

	public GetCarInfoRequest(int car_id) {
		super("car", "info");
		this.car_id = car_id;
	}

	public GetCarInfoRequest(String token, String appId, String module,
			String action, long time, int car_id) {
		super(token, appId, module, action, time);
		this.car_id = car_id;
	}

}
