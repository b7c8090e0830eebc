package com.daldemex.iov.views;

import android.app.DatePickerDialog;
import android.view.View;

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
    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based.
    new DatePickerDialog(this.view.context, new DaySwitchDateSetListener(this), this.view.calendar.get(1), this.view.calendar.get(2), this.view.calendar.get(5)).show();
  }
}
