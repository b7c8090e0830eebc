/*
 * Request for car statistics, with the first argument fixed to "car", an action chosen by the
 * caller, and a scan_id.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class CarstatRequest extends IovBaseRequest {

	/**
	 * This value is read from the login info when each instance is built, after super runs. Later
	 * login changes don't update a request that already exists.
	 */
	public int car_id = ServerRequestManager.getServerRequestManager()
			.getLoginInfo().getCar_id();
	public int scan_id;

	public CarstatRequest(String action, int scan_id) {
		super("car", action);
		this.scan_id = scan_id;
	}

}
