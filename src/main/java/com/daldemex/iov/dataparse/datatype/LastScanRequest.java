/*
 * Request for module car, action lastScan, carrying one car ID with the header filled by
 * IovBaseRequest.
 */
package com.daldemex.iov.dataparse.datatype;

public class LastScanRequest extends IovBaseRequest{

	public LastScanRequest(int car_id) {
		super("car", "lastScan");
		this.car_id = car_id;
	}
	public int car_id;
}
