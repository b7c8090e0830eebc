package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * One car object, not a list.
 */
public class GetCarInfoRequestResult extends RequestResult {

	public  CarInfo data;
	
	public class CarInfo {
		public String car_buy_time; //车 购买时间
		public String car_engine_no; //发动机no
		public String car_vin; // 车架号
		public String car_no; //车牌号
		public  String car_creation_time; //车 创建时间
		public int service_period; // 君保养周期
		public int car_id; //车 id
		public int car_total_km; //车 行驶公里数
		public int cb_id; // 会员 idS
		public int ct_id; // 车 种id
		public String car_insurance; // 车保险时间
		public String obd_no; //盒子号
		public int oil_type; // 汽 油号
		public int serie_id; //车 系id
		public int service_mileage; // 君保养公
		public String serie_name; //车系名 称
		public String brand_logo; //车系logo
		public String brand_name; //品牌名 称
		public String type_name; //车型名 称
	}
}
