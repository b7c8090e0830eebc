/*
 * Opens a date picker seeded with the view's calendar date. The chosen date goes to
 * DaySwitchDateSetListener, which holds this listener to reach the view.
 */
package com.daldemex.iov.views;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DaySwitchClickListener
  implements View.OnClickListener
{
  final GeneralDaySwitchView view;
  
  DaySwitchClickListener(GeneralDaySwitchView view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View clickedView)
  {
    // MONTH is zero-based.
    new DatePickerDialog(this.view.context, new DaySwitchDateSetListener(this), this.view.calendar.get(Calendar.YEAR), this.view.calendar.get(Calendar.MONTH), this.view.calendar.get(Calendar.DAY_OF_MONTH)).show();
  }
}
