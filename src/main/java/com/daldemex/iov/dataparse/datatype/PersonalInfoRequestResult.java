/*
 * Parsed profile reply whose data holds names, mobile, sex, birthday, avatar, address, province
 * and city IDs and names, country, and two enable flags.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class PersonalInfoRequestResult extends RequestResult{
	public PersonalInfo data;
	/**
	 * This is a non-static inner class, so an instance needs an enclosing
	 * PersonalInfoRequestResult.
	 */
	public class PersonalInfo{
		public String nickname;
		public String realname;
		public String mobile;
		public int sex;
		public String birthday;
		public String avatar;
		public String address;
		public int province_id;
		public String province;
		public int city_id;
		public String city;
		public String country;
		public int conceal_enable;
		public int msg_enable;
	}
}
