/*
 * Request that names one submit_id, with the pair fixed to "car" and "recommendRead".
 */
package com.daldemex.iov.dataparse.datatype;

public class CarRecommendReadRequest extends IovBaseRequest {

	public int submit_id;
	
	public CarRecommendReadRequest(int submit_id) {
		super("car", "recommendRead");
		this.submit_id = submit_id;
	}
}
