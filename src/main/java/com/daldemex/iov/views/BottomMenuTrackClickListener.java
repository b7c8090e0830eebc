/*
 * Opens the vehicle track screen from the menu's add popup once DateUtils.ensureCarAdded approves,
 * then dismisses the popup.
 */
package com.daldemex.iov.views;

import android.content.Intent;
import android.view.View;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.vehicletrack.VehicleTrackActivity;

class BottomMenuTrackClickListener
  implements View.OnClickListener
{
  final BottomMenu menu;
  
  BottomMenuTrackClickListener(BottomMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onClick(View view)
  {
    // When ensureCarAdded returns false, no screen opens, but the popup below is still dismissed.
    if (DateUtils.ensureCarAdded(this.menu.context, "add"))
    {
      Intent intent = new Intent();
      intent.setClass(this.menu.context, VehicleTrackActivity.class);
      // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.menu.context.getApplicationContext().startActivity(intent);
    }
    // Runs on both branches, so addPopup must be non-null whenever this listener fires.
    this.menu.addPopup.dismiss();
  }
}
