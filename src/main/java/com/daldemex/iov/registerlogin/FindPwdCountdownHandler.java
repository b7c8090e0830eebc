/*
 * Drives the resend countdown on FindPwdActivity: each what-0 message, sent by
 * FindPwdCountdownTask from the timer thread, shows the remaining seconds on the send-code button
 * and decrements the activity's countdown field. At 0 it restores the button and cancels the
 * activity's timer t.
 */
package com.daldemex.iov.registerlogin;

import android.os.Handler;
import android.os.Message;

/**
 * 找回密码界面点击【获取验证码】按钮后，处理倒计时的Handler。
 */
class FindPwdCountdownHandler extends Handler {
    final FindPwdActivity activity;

    /**
     * 
     * @param activity
     *            需要操作的Activity。
     */
    FindPwdCountdownHandler(final FindPwdActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息（主线程），判断是否到倒计时结束，否则把剩余时间显示在按钮上。
     */
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // With countdown 3 the ticks show 3(S), 2(S) and 1(S), and the fourth tick sees 0
                // and resets the button.
                if (activity.countdown > 0) {
                    activity.codeEdit.setEnabled(true);
                    activity.sendCodeButton.setEnabled(false);
                    activity.sendCodeButton.setText(activity.countdown + "(S)");
                    activity.countdown--;
                } else {
                    // 到时间了，重新使能【获取验证码】按钮，并取消计时器。
                    activity.sendCodeButton.setEnabled(true);
                    activity.sendCodeButton.setText("重新获取验证码");
                    activity.t.cancel();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
