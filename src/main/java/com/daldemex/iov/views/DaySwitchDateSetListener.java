package com.daldemex.iov.views;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Handles a picked date by updating the view's label and, on a real change, its calendar and day
 * listener.
 */
class DaySwitchDateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final DaySwitchClickListener clickListener;
  
  DaySwitchDateSetListener(DaySwitchClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day)
  {
    // The picker's month is zero-based, so it is shown plus one: month 0 appears as 1月.
    this.clickListener.view.dayText.setText(year + "年" + (month + 1) + "月" + day + "日");
    // The label is updated every time, but the calendar and listener only when year, month or day
    // differs, so picking the same date fires no change.
    if ((this.clickListener.view.calendar.get(Calendar.YEAR) != year) || (this.clickListener.view.calendar.get(Calendar.MONTH) != month) || (this.clickListener.view.calendar.get(Calendar.DAY_OF_MONTH) != day))
    {
      this.clickListener.view.calendar.set(year, month, day);
      // dayChangeListener is called unchecked, so it must be set before any date is picked.
      this.clickListener.view.dayChangeListener.onDayChanged(this.clickListener.view.calendar);
    }
  }
}
