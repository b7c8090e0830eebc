/*
 * Parsed merchant-list reply whose data is an ArrayList of MerchantInfo. MerchantInfo implements
 * Android's Parcelable, so an entry can be flattened into a Parcel and rebuilt from one.
 * writeToParcel writes the fields and CREATOR reads them back, and the two must follow the same
 * sequence because Parcel reads are positional. Coordinates, rating and price are kept as strings,
 * while distance and shop_type are ints.
 */
package com.daldemex.iov.dataparse.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class ParkWashingQueryRequestResult extends RequestResult {

	public ArrayList<MerchantInfo> data;
	
	/**
	 * 获取到的商家信息
	 */
	public static class MerchantInfo implements Parcelable{
		/**
		 * 名称
		 */
		public String name;
		/**
		 * 地址
		 */
		public String address;
		/**
		 * 距离
		 */
		public int distance;
		/**
		 * 综合评分
		 */
		public String overall_rating;
		/**
		 * 最低价（单位元）
		 */
		public String price;
		/**
		 * 列表大图完全地址
		 */
		public String list_pic;
		/**
		 * 详情大图完全地址
		 */
		public String info_pic;
		/**
		 * 商家logo
		 */
		public String shop_logo;
		/**
		 * 商家ID
		 */
		public String uid;
		/**
		 * 联系电话
		 */
		public String telephone;
		/**
		 * 营业时间
		 */
		public String shop_hours;
		/**
		 * 标签类型，助洗：wash 助停：park
		 */
		public String type;
		/**
		 * 百度地图经度
		 */
		public String baidu_lon;
		/**
		 * 百度地图纬度
		 */
		public String baidu_lat;
		/**
		 * 商家类型,10：直营，20：非直营 
		 */
		public int shop_type;
		/**
		 * 距离描述
		 */
		public String distance_text;
		/**
		 * 优惠券
		 */
		public String coupon;
		public int is_verify;

		/**
		 * No file descriptors are written, so the content flag is 0.
		 */
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes 16 values in a fixed order, 14 strings and 2 ints. Coupon and is_verify are not
		 * written, so a copy rebuilt from the parcel has them as null and 0. A new field has to go
		 * at the same position here and in createFromParcel.
		 */
		public void writeToParcel(Parcel out, int flags) {
			
			out.writeString(name);
			out.writeString(address);
			out.writeInt(distance);
			out.writeString(overall_rating);
			out.writeString(price);
			out.writeString(list_pic);
			out.writeString(info_pic);
			out.writeString(shop_logo);
			out.writeString(uid);
			out.writeString(telephone);
			out.writeString(shop_hours);
			out.writeString(type);
			out.writeString(baidu_lon);
			out.writeString(baidu_lat);
			out.writeInt(shop_type);
			out.writeString(distance_text);
		}
		
		/**
		 * Each read must match the type and position of its write. For example, reading distance
		 * with readString instead of readInt would shift every later field.
		 */
		public static final Parcelable.Creator<MerchantInfo> CREATOR = new Parcelable.Creator<MerchantInfo>() {
			public MerchantInfo createFromParcel(Parcel in) {
				// Starts from a blank instance, so fields outside the parcel sequence keep their
				// Java defaults.
				MerchantInfo merchantInfo = new MerchantInfo();
				merchantInfo.name = in.readString();
				merchantInfo.address = in.readString();
				merchantInfo.distance = in.readInt();
				merchantInfo.overall_rating = in.readString();
				merchantInfo.price = in.readString();
				merchantInfo.list_pic = in.readString();
				merchantInfo.info_pic = in.readString();
				merchantInfo.shop_logo = in.readString();
				merchantInfo.uid = in.readString();
				merchantInfo.telephone = in.readString();
				merchantInfo.shop_hours = in.readString();
				merchantInfo.type = in.readString();
				merchantInfo.baidu_lon = in.readString();
				merchantInfo.baidu_lat = in.readString();
				merchantInfo.shop_type = in.readInt();
				merchantInfo.distance_text = in.readString();
				
				return merchantInfo;
			}
			// Returns an array of the requested length filled with nulls, which is the form
			// Parcelable uses for typed arrays.
			public MerchantInfo[] newArray(int size) {
				return new MerchantInfo[size];
			}
		};
	}
}
