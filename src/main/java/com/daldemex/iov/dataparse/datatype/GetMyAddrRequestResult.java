/*
 * Response whose data member is one address record. It holds consignee, phone, street address and
 * postcode, numeric IDs with names for province, city and country, and a district ID. MyAddrData
 * is static, so it can be created without an outer instance.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetMyAddrRequestResult extends RequestResult{
	public MyAddrData data;
	public static class MyAddrData{
		public String consignee;
		public String telephone;
		public int province_id;
		public String province_name;
		public int city_id;
		public String city_name;
		public int district_id;
		public String address;
		public String postcode;
		public int country_id;
		public String country_name;
	}
}
