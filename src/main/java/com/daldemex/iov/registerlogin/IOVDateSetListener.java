/*
 * Takes the date picked for IOVMainActivity's statistics, shows it as text, stores it in the
 * activity's calendar and reloads the car statistics.
 */
package com.daldemex.iov.registerlogin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * IOVMainActivity的统计数据日期选择控件监听器。
 */
class IOVDateSetListener implements DatePickerDialog.OnDateSetListener {
    final IOVMainActivity activity;

    IOVDateSetListener(final IOVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(final DatePicker picker, final int year, final int month, final int day) {
        // The picker's month is zero-based, so month 0 is displayed as 1月.
        activity.calendarText.setText(year + "年" + (month + 1) + "月" + day + "日"); // 月份从0开始
        
        // 选择的日期有变化时才更新日历。
        if(activity.calendar.get(Calendar.YEAR) != year 
           || activity.calendar.get(Calendar.MONTH) != month 
           || activity.calendar.get(Calendar.DAY_OF_MONTH) != day) {
            activity.calendar.set(year, month, day);
        }
        // Runs even when the date is unchanged, so picking the same day again still reloads the
        // statistics.
        activity.requestCarStats();
    }
}
