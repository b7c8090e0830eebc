/*
 * Timer task that posts a message with what 0 to FindPwdActivity's handler on each run, so the
 * countdown itself is updated on the main thread.
 */
package com.daldemex.iov.registerlogin;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务，每次运行时向主线程发送消息。
 */
class FindPwdCountdownTask extends TimerTask {
    final FindPwdActivity activity;

    FindPwdCountdownTask(final FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
