/*
 * Rebuilds AlertItemInfo objects from a Parcel. The raw Creator overrides forward to the typed
 * helpers, so new arrays are AlertItemInfo[].
 */
package com.daldemex.iov.usersettings;

import android.os.Parcel;
import android.os.Parcelable;

final class AlertItemInfoCreator implements Parcelable.Creator {
	public AlertItemInfo createInfo(Parcel source) {
		return new AlertItemInfo(source);
	}

	public AlertItemInfo[] createInfoArray(int size) {
		return new AlertItemInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createInfoArray(size);
	}
}
