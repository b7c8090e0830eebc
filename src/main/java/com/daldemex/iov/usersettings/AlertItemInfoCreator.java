package com.daldemex.iov.usersettings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates AlertItemInfo from a Parcel for Parcelable.
 */
final class AlertItemInfoCreator implements Parcelable.Creator {
	public AlertItemInfo createInfo(Parcel paramParcel) {
		return new AlertItemInfo(paramParcel);
	}

	public AlertItemInfo[] createInfoArray(int paramInt) {
		return new AlertItemInfo[paramInt];
	}

	@Override
	public Object createFromParcel(Parcel paramParcel) {
		return createInfo(paramParcel);
	}

	@Override
	public Object[] newArray(int paramInt) {
		// Returns a typed AlertItemInfo array, with every element null.
		return createInfoArray(paramInt);
	}
}
