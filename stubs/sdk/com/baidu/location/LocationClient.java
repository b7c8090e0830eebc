// Stand-in for the Baidu location SDK's LocationClient: reports the position the system property iov.location ("lat,lng") gives, on the main thread, as a device would.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	/** The position reported when iov.location is not set: the city centre. */
	private static final String DEFAULT_LOCATION = "39.915,116.404";

	private final Handler handler;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/** The fix reported on start(), repeated every scan span of 1000 ms or more until stop(). */
	private final Runnable scanReport = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		// Fixes reach the listeners on the main thread.
		handler = new Handler(context.getMainLooper());
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scanReport);
		}
	}

	/** Asks for one more fix; only a started client reports. */
	public void requestLocation() {
		if (started) {
			handler.post(() -> report());
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	private void report() {
		// Unlike the SDK, the position comes from this property, never from GPS or the network,
		// and onReceivePoi is never called.
		String[] latLng = System.getProperty("iov.location", DEFAULT_LOCATION).split(",");
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(latLng[0].trim());
		location.longitude = Double.parseDouble(latLng[1].trim());
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
