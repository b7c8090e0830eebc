/*
 * Carries one expert answer between activities as a Parcelable: four strings and two ints, written
 * and read in one fixed order.
 */
package com.daldemex.iov.vehiclecondition;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpertData implements Parcelable {
	String answer_date;
	 String submit_time;
	 String answer;
	 String recommend;
	 int submit_id;
	 int is_read;
	
	public ExpertData(String answer_date, String submit_time,
			String answer, String recommend, int submit_id, int is_read) {
		super();
		this.answer_date = answer_date;
		this.submit_time = submit_time;
		this.answer = answer;
		this.recommend = recommend;
		this.submit_id = submit_id;
		this.is_read = is_read;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(answer_date);
		dest.writeString(submit_time);
		dest.writeString(answer);
		dest.writeString(recommend);
		dest.writeInt(submit_id);
		dest.writeInt(is_read);
		
	}
	/**
	 * Android uses CREATOR to rebuild instances from a Parcel, such as the expertdata extra read
	 * by ExpertDetailActivity.
	 */
	public static final Parcelable.Creator<ExpertData> CREATOR=new Creator<ExpertData>() {

		@Override
		public ExpertData createFromParcel(Parcel source) {
			
			return new ExpertData(source);
		}

		@Override
		public ExpertData[] newArray(int size) {
			return new ExpertData[size];
		}
	};
	ExpertData(Parcel parcel){
		answer_date = parcel.readString();
		submit_time = parcel.readString();
		answer = parcel.readString();
		recommend = parcel.readString();
		submit_id = parcel.readInt();
		is_read = parcel.readInt();
	}

}
