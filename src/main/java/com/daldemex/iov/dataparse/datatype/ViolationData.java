/*
 * Traffic violation record that can be written to an Android Parcel and rebuilt from one.
 * writeToParcel writes the seven fields, and CREATOR delegates to the Parcel constructor, which
 * reads them back in the same order. The no-argument constructor serves code that fills the public
 * fields directly.
 */
package com.daldemex.iov.dataparse.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public class ViolationData implements Parcelable {
	public String status;
	public int fen;
	public String occur_date;
	public String occur_area;
	public String info;
	public String money;
	public String archive;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeInt(fen);
		dest.writeString(occur_date);
		dest.writeString(occur_area);
		dest.writeString(info);
		dest.writeString(money);
		dest.writeString(archive);
	}
	
	public static final Parcelable.Creator<ViolationData> CREATOR = new Parcelable.Creator<ViolationData>() {  
        public ViolationData createFromParcel(Parcel source) {  
        	return new ViolationData(source);
        }   

        public ViolationData[] newArray(int size) {   
            return new ViolationData[size];   
        }           
	};
	
	public ViolationData() {
		super();
	}
	
	/**
	 * Must read a string, an int, then five strings, matching writeToParcel. Any mismatch shifts
	 * every later value.
	 */
	public ViolationData(Parcel source) {
		super();
		status = source.readString();
		fen = source.readInt();
		occur_date = source.readString();
		occur_area = source.readString();
		info = source.readString();
		money = source.readString();
		archive = source.readString();
	}
}
