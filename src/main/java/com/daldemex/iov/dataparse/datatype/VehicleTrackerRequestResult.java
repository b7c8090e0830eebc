/*
 * Result for one car's trip day: data holds the car id, a TripStat with trip and stop counts, and
 * a list of TripNodes, one per trip. Only TripNodes implements Parcelable, so single trips can be
 * sent between Android components, while Data and TripStat are plain holders. writeToParcel and
 * CREATOR form a pair that must list all twenty-two TripNodes fields in the same order and with
 * the same types.
 */
package com.daldemex.iov.dataparse.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class VehicleTrackerRequestResult extends RequestResult {
	
	public Data data;
	
	public static class Data {
		public int car_id;
		
		public TripStat day_total;
		
		public ArrayList<TripNodes> trips;

	}
	
	public static class TripStat {
		
		/**
		 * 次数
		 */
		public int trips;
		
		/**
		 * 停留次数
		 */
		public int stops;
	}
	
	/**
	 * Each trip stores its times twice: start_time and end_time as longs, and stime and etime as
	 * strings. Both pairs are kept as received, with no conversion between them.
	 */
	public static class TripNodes implements Parcelable {
		/**
		 * 开始时间
		 */
		public long start_time;
		
		/**
		 * 结束时间
		 */
		public long end_time;
		
		/**
		 * 开始时间
		 */
		public String stime;
		
		/**
		 * 结束时间
		 */
		public String etime;
		
		/**
		 * 出行ID
		 */
		public int trip_id;
		
		/**
		 * 行程的里程
		 */
		public double mileage;

		/**
		 * 油耗
		 */
		public double gas;
		
		/**
		 * 平均油耗
		 */
		public double avg_gas;
		
		/**
		 * 平均速度
		 */
		public double avg_speed;
		
		/**
		 * 急加速次数
		 */
		public int rapid_accelerate;
		
		/**
		 * 急减速次数
		 */
		public int rapid_brake;
		
		/**
		 * 急转弯次数
		 */
		public int rapid_turn;
		
		/**
		 * 最高车速
		 */
		public double max_speed;
		
		/**
		 * 行程类型
		 */
		public int trip_type;
		
		/**
		 * 完成行程所用时间
		 */
		public int trip_time;
		
		/**
		 * 出发点coordinate
		 */
		public String start_poi;
		
		/**
		 * 出发点地址描述
		 */
		public String start_poi_address;
		
		/**
		 * 出发点获得定位类型
		 */
		public String start_poi_type;
		
		/**
		 * 到达点coordinate
		 */
		public String end_poi;
		
		/**
		 * 到达点地址描述
		 */
		public String end_poi_address;
		
		/**
		 * 终点获得定位类型
		 */
		public String end_poi_type;
		
		/**
		 * 轨迹地图截图
		 */
		public String trip_img;
		
		/**
		 * Returns 0 because none of the fields is a file descriptor.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes in blocks by type: two longs, two strings, an int id, four doubles, three int
		 * counters, a double max speed, two ints, then seven strings. A new field must be added at
		 * the same position here and in CREATOR.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(start_time);
			dest.writeLong(end_time);
			dest.writeString(stime);
			dest.writeString(etime);
			dest.writeInt(trip_id);
			dest.writeDouble(mileage);
			dest.writeDouble(gas);
			dest.writeDouble(avg_gas);
			dest.writeDouble(avg_speed);
			dest.writeInt(rapid_accelerate);
			dest.writeInt(rapid_brake);
			dest.writeInt(rapid_turn);
			dest.writeDouble(max_speed);
			dest.writeInt(trip_type);
			dest.writeInt(trip_time);
			dest.writeString(start_poi);
			dest.writeString(start_poi_address);
			dest.writeString(start_poi_type);
			dest.writeString(end_poi);
			dest.writeString(end_poi_address);
			dest.writeString(end_poi_type);
			dest.writeString(trip_img);
		}
		
		/**
		 * Parcel reads go by position, not by name. If gas and avg_gas were read in swapped order,
		 * a trip written with gas 5.2 and avg_gas 8.1 would come back as gas 8.1 and avg_gas 5.2,
		 * with no error raised.
		 */
		public static final Parcelable.Creator<TripNodes> CREATOR = new Parcelable.Creator<TripNodes>() {  
            public TripNodes createFromParcel(Parcel source) {  
            	TripNodes node = new TripNodes();
                node.start_time = source.readLong();
                node.end_time = source.readLong();
                node.stime = source.readString();
                node.etime = source.readString();
                node.trip_id = source.readInt();
                node.mileage = source.readDouble();
                node.gas = source.readDouble();
                node.avg_gas = source.readDouble();
                node.avg_speed = source.readDouble();
                node.rapid_accelerate = source.readInt();
                node.rapid_brake = source.readInt();
                node.rapid_turn = source.readInt();
                node.max_speed = source.readDouble();
                node.trip_type = source.readInt();
                node.trip_time = source.readInt();
                node.start_poi = source.readString();
                node.start_poi_address = source.readString();
                node.start_poi_type = source.readString();
                node.end_poi = source.readString();
                node.end_poi_address = source.readString();
                node.end_poi_type = source.readString();
                node.trip_img = source.readString();
                return node;
            }   
   
            // Supplies typed arrays to the Parcel framework when a whole array of TripNodes is
            // read back.
            public TripNodes[] newArray(int size) {   
                return new TripNodes[size];   
            }           
        };
	}
	
	

}
