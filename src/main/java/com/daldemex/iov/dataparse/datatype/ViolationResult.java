/*
 * Result whose data is the nested ViolationData holding car and user details. Inside this class,
 * that name hides the top-level Parcelable ViolationData.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class ViolationResult extends RequestResult {

	public class ViolationData {
		public String car_no;
		public String car_engine_no;
		public String car_vin;
		public int last_time;
		public int city_id;
		public String city_name;
		public String nickname;
		public String avatar;
		public int sex;
		public int province_id;
	}

	public ViolationData data;
}
