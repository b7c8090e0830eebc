/*
 * Address-save request that carries consignee, phone, four numeric region codes, street address
 * and postcode on top of the common Request arguments.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class SaveMyAddrRequest extends Request {

	public String consignee;
	public String telephone;
	public int country;
	public int province;
	public int city;
	public int district;
	public String address;
	public String postcode;
	public String variate_name;

	/**
	 * The four region ints come in order country, province, city, district. Since all are int, a
	 * swap would still compile.
	 */
	public SaveMyAddrRequest(String accessToken, String appKey, String module, String action, long time, String consignee, String telephone,
			int country,int province,int city,int district,String address,String postcode) {
		super(accessToken, appKey, module, action, time);
		this.consignee = consignee;
		this.telephone = telephone;
		this.country = country;
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
		this.postcode = postcode;
		// Set to "address" for every instance; no constructor argument changes it.
		this.variate_name = "address";
	}

}
