/*
 * Looks up the avatar for one phone number: builds a UserIconQueryRequest with the current
 * timestamp and the phone, pairs it with a fresh result object and LoginActivity in a
 * ServerRequest, and hands that to the shared ServerRequestManager.
 */
package com.daldemex.iov.registerlogin;

import android.util.Log;

import com.daldemex.iov.dataparse.datatype.UserIconQueryRequest;
import com.daldemex.iov.dataparse.datatype.UserIconQueryRequestResult;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

/**
 * 登录界面获取用户头像的任务。
 */
class LoginUserIconUpdateTask implements Runnable {
    final LoginPhoneTextWatcher watcher;
    final String phone;

    LoginUserIconUpdateTask(final LoginPhoneTextWatcher watcher, final String phone) {
        this.watcher = watcher;
        this.phone = phone;
    }

    @Override
    public void run() {
        Log.i("LoginActivity", "try to update the user icon !");
        final UserIconQueryRequest request = new UserIconQueryRequest("", "YOUR_APP_ID", "public", "avatar",
                CommonUtils.getTimestamp(), phone);

        final UserIconQueryRequestResult result = new UserIconQueryRequestResult();
        final ServerRequest request1 = new ServerRequest(request, result, watcher.activity);

        // The manager gets the application context, while the activity itself goes only into the
        // ServerRequest.
        ServerRequestManager.getServerRequestManager().requestData(watcher.activity.getApplicationContext(), request1);
    }
}
