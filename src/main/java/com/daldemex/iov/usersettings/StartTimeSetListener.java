package com.daldemex.iov.usersettings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

/**
 * Accepts a new start time only if it is not after the current end time.
 */
class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AlertSetting_detail activity;
	
	StartTimeSetListener(AlertSetting_detail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePicker paramTimePicker, int paramInt1,
			int paramInt2) {
		String _paramInt1 = "";
			String _paramInt2 = "";
			
		// Pads hour and minute to two digits, so 9:5 becomes 09:05.
		if(paramInt1 < 10){
			_paramInt1 = "0" + paramInt1;
		}else{
			_paramInt1 =  String.valueOf(paramInt1);
		}
			
		if(paramInt2 < 10){
			_paramInt2 = "0" + paramInt2;
		}else{
			_paramInt2 =  String.valueOf(paramInt2);
		}
			
		// The check reads the end time from the view as it is shown now.
		if(activity.isTimeRangeValid(_paramInt1+":"+_paramInt2, this.activity.endTimeView.getText().toString().trim())){
			activity.startTimeView.setText(_paramInt1+":"+_paramInt2);
		}else{
			Toast.makeText(StartTimeSetListener.this.activity, "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
		}
			
		// The picker closes whether or not the time was accepted.
		activity.timePicker.dismiss();
	}

}
