/*
 * Paged recommendation request for a car, taking car_id, p and size with the pair fixed to "car"
 * and "recommendList".
 */
package com.daldemex.iov.dataparse.datatype;

public class CarRecommendListRequest extends IovBaseRequest {
	public int car_id;
	public int p;
	public int size;
	
	public CarRecommendListRequest(int car_id, int p, int size) {
		super("car", "recommendList");
		this.car_id = car_id;
		this.p = p;
		this.size = size;
	}
}
