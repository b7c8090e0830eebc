/*
 * Car-save request with two constructors. One takes the common Request arguments and fills a few
 * fields. The other fixes "car" and "save" and fills every car field. Fields that a constructor
 * does not assign keep their Java defaults, 0 or null.
 */
package com.daldemex.iov.dataparse.datatype;

public class SaveMyCarRequest extends IovBaseRequest {
	
	/**
	 * 车系ID
	 */
	private int serie_id;
	/**
	 * 车辆ID,修改个人车辆信息必填
	 */
	public int car_id;
	/**
	 * 车辆车牌号
	 */
	private String car_no;
	/**
	 * 车辆VIN识别码
	 */
	private String car_vin;
	/**
	 * 发动机号
	 */
	private String car_engine_no;
	/**
	 * 总公里数
	 */
	private int car_total_km;
	/**
	 * 变速箱类型ID
	 */
	private int ct_id;
	/**
	 * OBD盒子序列号
	 */
	private String obd_no;
	/**
	 * 燃油标号
	 */
	private int oil_type;
	/**
	 * 保养周期
	 */
	private int service_period;
	/**
	 * 保养类型ID
	 */
	private int cb_id;
	/**
	 * 下次保养里程数
	 */
	private int service_mileage;

	/**
	 * Assigns only car_id, car_vin, car_engine_no and ct_id, so car_no, obd_no, serie_id, the
	 * mileage fields and the others stay 0 or null.
	 */
	public SaveMyCarRequest(String accessToken, String appKey, String module, String action, long time, int car_id, String carNo, int ct_id,
			String car_vin, String car_engine_no, String obdNo, String remark) {
		super(accessToken, appKey, module, action, time);
		this.car_id = car_id;
		this.car_vin = car_vin;
		this.car_engine_no = car_engine_no;
		this.ct_id = ct_id;
	}
	
	/**
	 * Assigns all twelve car fields. The parameter order differs from the field order: cbID is the
	 * second argument, while cb_id is declared near the end.
	 */
	public SaveMyCarRequest(
		int carID, // car_id
		int cbID, // car_brand
		int serieID, // car_serie
		int ctID, // car_type
		String carNo, // car_no
		String obdNo, // obd
		String carVIN, // car_vin
		String carEngineNo, // car_engine_no
		int oilType, // oil_type
		int carTotalKm, // km_amount
		int servicePeriod, // service_period
		int serviceMileage) {
		super("car", "save");
		serie_id = serieID;
		car_id = carID;
		car_no = carNo;
		car_vin = carVIN;
		car_engine_no = carEngineNo;
		car_total_km = carTotalKm;
		ct_id = ctID;
		obd_no = obdNo;
		oil_type = oilType;
		service_period = servicePeriod;
		cb_id = cbID;
		service_mileage = serviceMileage;
	}
}
