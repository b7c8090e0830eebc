package com.daldemex.iov.vib;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daldemex.iov.IoVApplication;

/**
 * Lazily created process-wide holder of the most recent location fix.
 */
public class LocationProvider {
	
	private static LocationProvider instance;
	/**
	 * Starts as an empty BDLocation, not null, so callers get a non-null object before the first
	 * fix.
	 */
	BDLocation lastLocation = new BDLocation();
	private Context context;
	public LocationProvider(){
		// The one the application makes at its start is the one getInstance hands out. If the
		// application context is not yet available, location updates never start for this instance.
		instance = this;
		context = IoVApplication.getAppContext();
		if(context != null){
			startLocation(context);
		}
	}
	/**
	 * Not synchronized; assumes calls from the main thread only.
	 */
	public static LocationProvider getInstance(){
		if(instance == null){
			instance = new LocationProvider();
		}
		return instance;
	}
	private void startLocation(Context context){
		LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置百度经纬度坐标系格式
		option.setPriority(1);
		// Asks for a fix every 1000 ms.
		option.setScanSpan(1000);
		client.setLocOption(option);
		client.start();
		client.requestLocation();
		client.registerLocationListener(new LocationReceiver(this));
	}
	public BDLocation getLocation(){
		return lastLocation;
	}
}
