/*
 * Drives the resend countdown on IOVRegisterActivity: each what-0 message, sent by
 * RegisterCountdownTask from the timer thread, shows the remaining seconds on getMsgButton and
 * decrements the shared countdown. At 0 it re-enables the button and cancels the activity's timer.
 */
package com.daldemex.iov.registerlogin;

import android.os.Handler;
import android.os.Message;

/**
 * 点击注册界面的【获取验证码】按钮后，处理倒计时的Handler。
 */
class RegisterCountdownHandler extends Handler {
    final IOVRegisterActivity activity;

    /**
     * 
     * @param activity
     *            需要操作的Activity。
     */
    RegisterCountdownHandler(final IOVRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息（主线程），判断是否到倒计时结束，否则把剩余时间显示在按钮上。
     */
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // Starting from countdown 2 the ticks show 2(S) and 1(S), and the third tick
                // resets the button.
                if (activity.countdown > 0) {
                    activity.msgEdit.setEnabled(true);
                    activity.getMsgButton.setEnabled(false);
                    activity.getMsgButton.setText(activity.countdown + "(S)");
                    activity.countdown--;
                } else {
                    // 到时间了，重新使能【获取验证码】按钮，并取消计时器。
                    activity.getMsgButton.setEnabled(true);
                    activity.getMsgButton.setText("重新获取验证码");
                    activity.timer.cancel();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
