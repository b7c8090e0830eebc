/*
 * Carries the fields for adding a car, through one of two constructors. The first takes the full
 * header values and sets only five car fields. The second fixes the first two IovBaseRequest
 * arguments to "car" and "add" and assigns all eleven fields.
 */
package com.daldemex.iov.dataparse.datatype;

public class AddCarRequest extends IovBaseRequest {

	private String car_no;
	private String car_vin;
	private String car_engine_no;
	private int car_total_km;
	private int ct_id;
	private String obd_no;
	private int oil_type;
	private int service_period;
	private int cb_id;
	private int serie_id;
	private int service_mileage;

	/**
	 * This constructor never assigns car_total_km, oil_type, service_period, cb_id, serie_id or
	 * service_mileage, so those ints stay at 0.
	 */
	public AddCarRequest(String accessToken, String appKey, String module, String action, long time, String code,
			int ct_id, String obd_no, String car_vin, String car_no, String car_engine_no, String osType, String appVersion) {
		super(accessToken, appKey, module, action, time);
		this.ct_id = ct_id;
		this.obd_no = obd_no;
		this.car_vin = car_vin;
		this.car_no = car_no;
		this.car_engine_no = car_engine_no;
	}

	/**
	 * The parameter order differs from the field order: cb_id and serie_id come first, then ct_id,
	 * car_no, obd_no and car_vin. Callers must follow this order, because swapped strings or ints
	 * still compile.
	 */
	public AddCarRequest(int cb_id, int serie_id, int ct_id, String car_no, String obd_no, String car_vin,
			String car_engine_no, int oil_type, int years,int service_period,int service_mileage) {
		super("car", "add");
		this.car_no = car_no;
		this.car_vin = car_vin;
		this.car_engine_no = car_engine_no;
		this.car_total_km = years;
		this.ct_id = ct_id;
		this.obd_no = obd_no;
		this.oil_type = oil_type;
		this.service_period = service_period;
		this.cb_id = cb_id;
		this.serie_id = serie_id;
		this.service_mileage = service_mileage;
	}
}
