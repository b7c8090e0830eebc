/*
 * Request fixed to "warning" and "setting" that carries a warning code, an enabled int, start and
 * end times and a days string, all public.
 */
package com.daldemex.iov.dataparse.datatype;

public class SetAlertSettingDataRequest extends IovBaseRequest {
	
	public String warning_code;
	public int enabled;
	public String start_time;
	public String end_time;
	public String days;
	
	public SetAlertSettingDataRequest(String warning_code, int enabled, String start_time,String end_time, String days) {
		super("warning", "setting");
		this.warning_code = warning_code;
		this.enabled = enabled;
		this.start_time = start_time;
		this.end_time = end_time;
		this.days = days;
	}

}
