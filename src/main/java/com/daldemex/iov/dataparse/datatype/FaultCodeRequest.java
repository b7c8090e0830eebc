/*
 * Request for the fault codes of one scan of one car, with the pair fixed to "car" and
 * "faultCode".
 */
package com.daldemex.iov.dataparse.datatype;

public class FaultCodeRequest extends IovBaseRequest {

	public int car_id;
	public int scan_id;
	
	public FaultCodeRequest(int car_id, int scan_id) {
		super("car", "faultCode");
		this.car_id = car_id;
		this.scan_id = scan_id;
	}
}
