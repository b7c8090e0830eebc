/*
 * Positive-button handler for the missing-car dialog built in DateUtils.ensureCarAdded. It opens
 * CarEditActivity in add mode and passes along where the request came from.
 */
package com.daldemex.iov;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.daldemex.iov.carmaneger.CarEditActivity;

final class AddCarClickListener implements DialogInterface.OnClickListener {
    final String from;
    final Context context;

    AddCarClickListener(final String from, final Context context) {
        this.from = from;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Intent intent = new Intent();
        // A null origin adds no from extra, so the edit screen finds it absent.
        if (from != null) {
            intent.putExtra("from", from); // 标记这个activity是哪里开始的
        }
        intent.putExtra("type", CarEditActivity.MODE_ADD); // 标记为添加行为
        intent.setClass(context,
                CarEditActivity.class);
        context.startActivity(intent);
        // The dialog is cancelled only after the new screen has been started.
        dialog.cancel();

    }

}
