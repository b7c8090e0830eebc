/*
 * Treats an accelerometer reading beyond 15 on any axis as a shake, vibrates for 200 ms and posts
 * message 10 to the activity's handler.
 */
package com.daldemex.iov.vib;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class ShakeSensorListener implements SensorEventListener {
	final VibActivity activity;
	ShakeSensorListener(VibActivity vibActivity){
		activity = vibActivity;
	}
	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		float[] values = sensorEvent.values;
		float xPart = values[0];
		float yPart = values[1];
		float zPart = values[2];
		int medianumber = 15;
		// Gravity alone is about 9.8, so a resting phone stays under 15, while a reading of (3,
		// 16.2, 4) trips the check on y.
		if (Math.abs(xPart) > medianumber || Math.abs(yPart) > medianumber
				|| Math.abs(zPart) > medianumber) {
			 activity.vibrator.vibrate(200);
			 Message message = new Message();  
             message.what = 10;  
             activity.handler.sendMessage(message);
		}
	
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {  
	}
}
