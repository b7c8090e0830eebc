/*
 * Result whose data holds one OneDayStat: trip and stop counts, total mileage as a double and run
 * time as an integer.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class VehicleTrackerStatRequestResult extends RequestResult {
	
	public Data data;
	
	public static class Data {

		public OneDayStat day_total;
	}
	
	public static class OneDayStat {
		/**
		 * 总次数
		 */
		public int trips;
		
		/**
		 *停留次数 
		 */
		public int stops;
		
		/**
		 * 总里程
		 */
		public double total_mileage;
		
		/**
		 * 运行时间
		 */
		public int run_time;
	}

}
