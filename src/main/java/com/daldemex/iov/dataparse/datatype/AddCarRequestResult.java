/*
 * Result holder for adding a car, whose data exposes the new car_id and an is_default flag.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class AddCarRequestResult extends RequestResult {
	public AddCarData data;
	
	public class AddCarData {
		public int car_id;
		public int is_default;
	}
}
