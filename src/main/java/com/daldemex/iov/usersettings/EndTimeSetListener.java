package com.daldemex.iov.usersettings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

/**
 * Accepts a new end time only if it is not before the current start time.
 */
class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AlertSetting_detail activity;
	
	EndTimeSetListener(AlertSetting_detail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePicker paramTimePicker, int paramInt1,
			int paramInt2) {
		
		String _paramInt1 = "";
		String _paramInt2 = "";
		
		// Pads hour and minute to two digits, so 7:3 becomes 07:03.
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
		
		// The check reads the start time from the view as it is shown now.
		if(activity.isTimeRangeValid(this.activity.startTimeView.getText().toString().trim(), _paramInt1+":"+_paramInt2)){
			activity.endTimeView.setText(_paramInt1+":"+_paramInt2);
		}else{
			Toast.makeText(EndTimeSetListener.this.activity, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
		}
		
		// The picker closes whether or not the time was accepted.
		activity.timePicker.dismiss();
	}

}
