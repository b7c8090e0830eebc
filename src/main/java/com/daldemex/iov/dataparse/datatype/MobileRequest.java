/*
 * Request for module user, action cellphone_info. It carries app version, system version, screen
 * resolution, manufacturer and model, with system fixed to android.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.DateUtils;

/**
 * 上传用户手机信息
 * 
 */
public class MobileRequest extends IovBaseRequest{
	/**
	 * This initializer runs after the IovBaseRequest constructor returns and before the body
	 * below. Both the token and this user ID therefore need login info present when the request is
	 * built.
	 */
	public int user_id = DateUtils.getLoginInfo().getUserId();
	public String app_version;
	public String system = "android";
	public String system_version;
	public String manufacturer;
	public String cell_model;
	public String resolution;
	public MobileRequest(String app_version,String system_version,String resolution,String manufacturer,String cell_model){
		super("user", "cellphone_info");
		this.app_version=app_version;
		this.cell_model=cell_model;
		this.manufacturer=manufacturer;
		this.system_version=system_version;
		this.resolution=resolution;
	}
}
