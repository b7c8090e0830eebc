/*
 * Request that carries one car_id, with the pair fixed to "car" and "recommend".
 */
package com.daldemex.iov.dataparse.datatype;

public class CarRecommendRequest extends IovBaseRequest {

	public int car_id;
	
	public CarRecommendRequest(int car_id) {
		super("car", "recommend");
		this.car_id = car_id;
	}

}
