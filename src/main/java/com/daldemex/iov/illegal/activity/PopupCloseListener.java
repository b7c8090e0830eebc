/*
 * Holds an activity and a popup window, and dismisses that popup when its view is clicked.
 */
package com.daldemex.iov.illegal.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseListener implements View.OnClickListener {
    final IllegalActivity activity;
    final PopupWindow popupWindow;
    PopupCloseListener(IllegalActivity activity, PopupWindow popupWindow) { this.activity = activity;this.popupWindow = popupWindow;}
    @Override public void onClick(View v) { popupWindow.dismiss(); }
}
