/*
 * Paged fault-list request for a car, taking car_id, p and size with the pair fixed to "car" and
 * "faultList".
 */
package com.daldemex.iov.dataparse.datatype;

public class FaultListRequest extends IovBaseRequest {

	private int car_id;
	private int p;
	private int size;
	
	public FaultListRequest(int car_id, int p, int size) {
		super("car", "faultList");
		this.car_id = car_id;
		this.p = p;
		this.size = size;
	}
}
