package com.daldemex.iov.registerlogin;

import android.content.Intent;
import android.view.View;

import com.daldemex.iov.msgpush.MsgListActivity;

/**
 * IOVMainActivity的消息按钮监听器。
 */
class MsgListClickListener implements View.OnClickListener {
    final IOVMainActivity activity;

    MsgListClickListener(final IOVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        // Uses the static application context for the intent and the activity field for the
        // launch.
        intent.setClass(IOVMainActivity.appContext, MsgListActivity.class);
        activity.startActivity(intent);
    }
}
