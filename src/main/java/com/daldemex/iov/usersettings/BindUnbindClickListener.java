/*
 * Handles the car-list popup's bind/unbind action for the car at the activity's selectedPosition.
 * If the button shows the unbind label, it asks for confirmation in a dialog whose buttons lead to
 * UnbindConfirmListener and UnbindCancelListener. Otherwise it opens the adapter's OBD input
 * dialog.
 */
package com.daldemex.iov.usersettings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * 绑定解绑按钮监听器
 */
class BindUnbindClickListener implements View.OnClickListener {
    final MyCarListActivity activity;
    final Button button;
    final PopupWindow window;

    BindUnbindClickListener(MyCarListActivity activity, Button button, PopupWindow window) {
        this.activity = activity;
        this.button = button;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        if (button.getText().toString().equalsIgnoreCase("解绑")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("是否解绑obd设备?").setCancelable(false).setPositiveButton("确定", new UnbindConfirmListener(this)).setNegativeButton("取消", new UnbindCancelListener(this));
            builder.create().show();
        } else {
            activity.adapter.showObdInputDialog(activity.selectedPosition);
        }

        // This runs after either branch, so the popup closes whether or not a dialog was opened.
        window.dismiss();
    }
}
