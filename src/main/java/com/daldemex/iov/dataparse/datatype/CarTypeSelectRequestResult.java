/*
 * Result holder whose data carries a type plus a list of CarTypeData entries, each with cb_id,
 * type and name.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CarTypeSelectRequestResult extends RequestResult {
	public CarTypeRequestData data ;

	public class CarTypeRequestData{
		public List<CarTypeData> lists;
		public int type;
	}
	
	public class CarTypeData{
		public int cb_id;
		public int type;
		public String name;
	}
}
