/*
 * Feeds location fixes from the Baidu client into the provider's lastLocation, which getLocation
 * returns; a null regular fix is ignored, so the previous one stays.
 */
package com.daldemex.iov.vib;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
	final LocationProvider provider;
	LocationReceiver(LocationProvider provider){
		this.provider = provider;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location != null){
			provider.lastLocation = location;
		}
	}
	@Override
	public void onReceivePoi(BDLocation location) {
		provider.lastLocation = location;
	}
}
