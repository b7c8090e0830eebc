/*
 * Request fixed to "car" and "carScan" that carries one public car ID.
 */
package com.daldemex.iov.dataparse.datatype;

public class ScanRequest extends IovBaseRequest{
	
	/**
	 * 车辆ID
	 */
	public int car_id;

	public ScanRequest(int car_id) {
		super("car", "carScan");
		this.car_id = car_id;
	}
	
	
}
