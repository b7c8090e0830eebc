/*
 * Response whose data member holds three integers for total mileage, service mileage and service
 * period. MaintainSetting is Parcelable, so it can travel in an Android Bundle or Intent.
 * writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.daldemex.iov.dataparse.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetMaintainSettingRequestResult extends RequestResult {
	public MaintainSetting data;
	public static class MaintainSetting implements Parcelable {
		public int total_mileage; // 车行驶公里数
		public int service_mileage; // 保养周期，行驶公里数
		public int service_period; // 保养周期，天

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(total_mileage);
			dest.writeInt(service_mileage);
			dest.writeInt(service_period);
		}

		/**
		 * Android looks up a public static field named exactly CREATOR to rebuild instances from a
		 * Parcel.
		 */
		public static final Parcelable.Creator<MaintainSetting> CREATOR = new Parcelable.Creator<MaintainSetting>() {

			@Override
			public MaintainSetting createFromParcel(Parcel source) {
				MaintainSetting p = new MaintainSetting();
				p.total_mileage = source.readInt();
				p.service_mileage = source.readInt();
				p.service_period = source.readInt();
				return p;
			}

			@Override
			public MaintainSetting[] newArray(int size) {
				return new MaintainSetting[size];
			}
		};
	}
}
