/*
 * Receives the end time chosen in the alert time picker and formats it as HH:mm. The time is
 * written to the end view only if the activity's range check accepts it against the current start
 * text.
 */
package com.daldemex.iov.usersettings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AlertSetting_detail activity;
	
	EndTimeSetListener(AlertSetting_detail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay,
			int minute) {
		
		String hourText = "";
		String minuteText = "";
		
		// Zero-pads hours and minutes to two digits, so 7:05 becomes "07:05", the same form as the
		// "00:00" text other code writes.
		if(hourOfDay < 10){
			hourText = "0" + hourOfDay;
		}else{
			hourText =  String.valueOf(hourOfDay);
		}
		
		if(minute < 10){
			minuteText = "0" + minute;
		}else{
			minuteText =  String.valueOf(minute);
		}
		
		if(activity.isTimeRangeValid(this.activity.startTimeView.getText().toString().trim(), hourText+":"+minuteText)){
			activity.endTimeView.setText(hourText+":"+minuteText);
		}else{
			Toast.makeText(EndTimeSetListener.this.activity, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
		}
		
		// The picker is dismissed whether the time was accepted or rejected.
		activity.timePicker.dismiss();
	}

}
