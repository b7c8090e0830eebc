/*
 * Holds one alert setting: the warning code, an enabled flag (0 or 1) and a time window. It
 * travels as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order: code, enabled, start, end, days.
 */
package com.daldemex.iov.usersettings;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertItemInfo implements Parcelable {

	/**报警项编号*/
    public String warning_code;
    /**是否开启 0=不开启 1=开启*/
    public int enabled;
    
    public String start_time;
    public String end_time;
    public String days;

    public static final Parcelable.Creator<AlertItemInfo> CREATOR = new AlertItemInfoCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(warning_code);
		dest.writeInt(enabled);
		dest.writeString(start_time);
		dest.writeString(end_time);
		dest.writeString(days);
	}
	
	AlertItemInfo(Parcel in) {
		warning_code = in.readString();
		enabled = in.readInt();
		start_time = in.readString();
		end_time = in.readString();
		days = in.readString();
	}
}
