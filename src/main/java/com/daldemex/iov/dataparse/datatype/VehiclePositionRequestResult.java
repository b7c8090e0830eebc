/*
 * Result whose data field holds one vehicle position record that can pass through an Android
 * Parcel. writeToParcel flattens the seven fields and CREATOR rebuilds a Data from them, so both
 * must use the same order and types.
 */
package com.daldemex.iov.dataparse.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class VehiclePositionRequestResult extends RequestResult {

	public Data data;

	public static class Data implements Parcelable {

		/**
		 * 车辆ID
		 */
		public int car_id;

		/**
		 * 地址信息
		 */
		public String address;

		/**
		 * 精确位置信息
		 */
		public String poi_info;

		/**
		 * 车辆状态
		 */
		public int car_status;

		/**
		 * 经度
		 */
		public double lng;

		/**
		 * 纬度
		 */
		public double lat;

		/**
		 * 最后定位时间
		 */
		public String locate_time;

		/**
		 * Returns 0 because the record holds no file descriptors, so no special content flags
		 * apply.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(car_id);
			dest.writeString(address);
			dest.writeString(poi_info);
			dest.writeInt(car_status);
			dest.writeDouble(lng);
			dest.writeDouble(lat);
			dest.writeString(locate_time);
		}

		/**
		 * Reads in exactly the order writeToParcel wrote: int, string, string, int, double,
		 * double, string. Swapping the lng and lat reads would exchange the coordinates without
		 * any error.
		 */
		public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
			public Data createFromParcel(Parcel source) {
				Data data = new Data();
				data.car_id = source.readInt();
				data.address = source.readString();
				data.poi_info = source.readString();
				data.car_status = source.readInt();
				data.lng = source.readDouble();
				data.lat = source.readDouble();
				data.locate_time = source.readString();
				return data;
			}

			public Data[] newArray(int size) {
				return new Data[size];
			}
		};
	}

}
