/*
 * Response whose data member holds driving statistics. avg_gas, gas, mileage, trip_time and
 * total_amount are strings, while max_speed, rapid_accelerate, rapid_brake and rapid_turn are
 * integers.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class MainCarRequestResult extends RequestResult {
	public MainCarData data;
	
	public class MainCarData {
		public String avg_gas;
		public String gas;
		public String mileage;
		public String trip_time;
		public String total_amount;
		public int max_speed;
		public int rapid_accelerate;
		public int rapid_brake;
		public int rapid_turn;
	}
}
