package com.daldemex.iov.usersettings;

/**
 * Car record as sent by the server; the int flags are kept as the server sends them.
 */
public class MyCarInfo {
	// 爱车id
	public int car_id;

	// 是否绑定obd
	public int obd_bind;

	// 是否默认车
	public int default_car;

	// 车牌号码
	public String car_no;

	// obd唯一编号
	public String obd_no;

	// 爱车类型
	public String type_name;

	// 爱车品牌logo
	public String brand_logo;

	// 爱车品牌名称
	public String brand_name;

	// 车系名称
	public String car_serie;
}
