/*
 * Opens the vib screen from the menu's add popup and then dismisses the popup.
 */
package com.daldemex.iov.views;

import android.content.Intent;
import android.view.View;

import com.daldemex.iov.vib.VibActivity;

class BottomMenuVibClickListener
  implements View.OnClickListener
{
  final BottomMenu menu;
  
  BottomMenuVibClickListener(BottomMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.menu.context, VibActivity.class);
    // No car check is made here, unlike the track listener; the new-task flag is what lets the
    // application context start the activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.menu.context.getApplicationContext().startActivity(intent);
    this.menu.addPopup.dismiss();
  }
}
