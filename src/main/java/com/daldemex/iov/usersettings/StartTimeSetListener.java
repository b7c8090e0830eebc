/*
 * Receives the start time chosen in the alert time picker and formats it as HH:mm. The time is
 * written to the start view only if the activity's range check accepts it against the current end
 * text.
 */
package com.daldemex.iov.usersettings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AlertSetting_detail activity;
	
	StartTimeSetListener(AlertSetting_detail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay,
			int minute) {
		String hourText = "";
			String minuteText = "";
			
		// Zero-pads hours and minutes to two digits, so 9:30 becomes "09:30", matching the end
		// view's text form.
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
			
		if(activity.isTimeRangeValid(hourText+":"+minuteText, this.activity.endTimeView.getText().toString().trim())){
			activity.startTimeView.setText(hourText+":"+minuteText);
		}else{
			Toast.makeText(StartTimeSetListener.this.activity, "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
		}
			
		// The picker is dismissed whether the time was accepted or rejected.
		activity.timePicker.dismiss();
	}

}
