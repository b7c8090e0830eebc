/*
 * Sequences the welcome screen on the main thread: message 0 shows the advert image and asks the
 * activity to send the login message after a 2500 ms delay. Message 1 records the push device
 * token and then picks auto-login or the login screen, and message 2 opens the main screen.
 */
package com.daldemex.iov.registerlogin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.daldemex.iov.R;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.message.UmengRegistrar;

/**
 * WelcomeActivity的Handler（主线程）。
 */
class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(final WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理各异步发送过来的消息。在这个类中，主要是关于显示欢迎界面图片和界面切换的消息。
     * 
     * @param msg
     *            待处理的消息。
     */
    @Override

    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // 显示广告图片，并延时2500毫秒。
            case 0:
                Log.d("WelcomeActivity", "handleMessage : MSG_DELAY_ADVERT");
                activity.welcomeImage.setImageResource(R.drawable.advert);
                activity.sendLoginDelayed(2500);
                break;

            // 判断是否已经保存了登录信息，如果有则自动登录，否则跳转到登录界面。
            case 1:
                Log.d("WelcomeActivity", "handleMessage : MSG_DELAY_LOGIN");

                // The token is read and stored before the branch, so it is already set in the
                // shared login info on both the auto-login path and the login-screen path.
                String devicetoken = UmengRegistrar.getRegistrationId(activity);
                Log.d("WelcomeActivity", "umeng device token: " + devicetoken);
                // 保存umeng的devicetoken。
                ServerRequestManager.getServerRequestManager().getLoginInfo().setDeviceToken(devicetoken);

                if (activity.hasSavedCredentials()) {
                    activity.autoLogin();
                } else {
                    activity.gotoLogin();
                }
                break;

            // 跳转到主界面。
            case 2:
                Log.d("WelcomeActivity", "handleMessage : MSG_DELAY_MAIN_ACTIVITY");
                activity.gotoMain();
                break;

            default:
                // Unknown codes are only logged.
                Log.d("WelcomeActivity", "handleMessage : default");
        }
        super.handleMessage(msg);
    }
}
