/*
 * Result holder whose data carries a single unreads count, nested inside
 * CarRecommendRequestResultData.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class CarRecommendRequestResult extends RequestResult {

	public CarRecommendRequestResultData data;
	
	public class CarRecommendRequestResultData {
		public int unreads;
	}
}
