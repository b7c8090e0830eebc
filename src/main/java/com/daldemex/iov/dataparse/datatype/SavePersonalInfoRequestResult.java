/*
 * Reply whose data, a non-static inner class, holds the updated field name and value along with
 * province and city IDs and names.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class SavePersonalInfoRequestResult extends RequestResult{

	public SavePersonalData data;
	
	public class SavePersonalData{
		public String variate_name;
		public String variate_value;
		public int province_id;
		public String province_name;
		public int city_id;
		public String city_name;
	}
	
}
