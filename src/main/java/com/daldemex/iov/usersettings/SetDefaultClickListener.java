/*
 * Asks in a yes/no dialog, naming the selected car's car_no, whether to make that car the default.
 * Yes leads to SetDefaultCarConfirmListener and no to SetDefaultCarCancelListener, and the popup
 * closes once the dialog is shown.
 */
package com.daldemex.iov.usersettings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 设置默认按钮监听器
 */
class SetDefaultClickListener implements View.OnClickListener {
    final MyCarListActivity activity;
    final PopupWindow window;

    SetDefaultClickListener(MyCarListActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否要将" + activity.cars.get(activity.selectedPosition).car_no + "设为默认车辆").setPositiveButton("是", new SetDefaultCarConfirmListener(this)).setNegativeButton("否", new SetDefaultCarCancelListener(this));
        builder.create().show();
        window.dismiss();
    }
}
