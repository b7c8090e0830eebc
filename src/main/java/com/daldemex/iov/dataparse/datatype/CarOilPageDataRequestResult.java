/*
 * Result holder for one car's fuel and driving figures. Data holds a single CarOilData, whose
 * fields are all doubles except car_no and car_id.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class CarOilPageDataRequestResult extends RequestResult {
	
	public CarOilData data ;
	public class CarOilData{
		public String car_no;//车牌号
		public int car_id;//车辆ID
		public  double avg_gas_mileage;//平均油耗
		public  double once_gas_mileage;//单次油耗
		public double defeat_percent;
		public double max_speed;//最高时速
		public double avg_speed;//平均时速
		public double once_mileage;//行驶里程
	}
}
