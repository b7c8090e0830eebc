/*
 * Carries a car's identifying data for a violation lookup, with the pair fixed to "find" and
 * "violation" and ac set to "do".
 */
package com.daldemex.iov.dataparse.datatype;

public class DoViolationRequest extends IovBaseRequest{

	/**
	 * The field initializer gives every new instance "do". The field is public and not final,
	 * however, so callers can reassign it.
	 */
	public String ac="do";
	public String car_no;
	public int province_id;
	public int city_id;
	public String city_name;
	public String car_vin;
	public String car_engine_no;
	public String car_regist_no;
	public int vin_num;
	public int engine_num;
	public int regist_num;
	
	/**
	 * The last parameter, regit_num, is stored in regist_num. The three counts follow the same
	 * order as the vin, engine and regist strings before them.
	 */
	public DoViolationRequest(String car_no,int province_id,int city_id,String city_name,String car_vin,String car_engine_no,String car_regist_no,
			int vin_num,int engine_num,int regit_num) {
		super("find","violation");
		this.car_no = car_no;
		this.province_id = province_id;
		this.city_id = city_id;
		this.city_name = city_name;
		this.car_vin = car_vin;
		this.car_engine_no = car_engine_no;
		this.car_regist_no = car_regist_no;
		this.vin_num = vin_num;
		this.engine_num = engine_num;
		this.regist_num = regit_num;
	}
	
}
