/*
 * Timer task whose every run, on the Timer's own thread, sends a what-0 message to
 * IOVRegisterActivity's handler so the countdown is handled on the main thread.
 */
package com.daldemex.iov.registerlogin;

import android.os.Message;

import java.util.TimerTask;

/**
 * 点击注册界面的【获取验证码】按钮后的倒计时任务。
 */
class RegisterCountdownTask extends TimerTask {
    final IOVRegisterActivity activity;

    RegisterCountdownTask(final IOVRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 向主线程发送判断是否需要倒计时结束的消息。
     */
    @Override
    public void run() {
        final Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
