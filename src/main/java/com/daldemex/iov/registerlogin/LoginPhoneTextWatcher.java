/*
 * Watches the login phone field: when the text is exactly 11 characters it posts a
 * LoginUserIconUpdateTask for that number to the field's queue. After each change it swaps the
 * small user icon depending on whether the field is empty.
 */
package com.daldemex.iov.registerlogin;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldemex.iov.R;

/**
 * 登录界面用户名输入框的文本改变监听器。
 * 
 * 输入满11位时查询用户头像；根据输入框是否为空切换用户小图标。
 */
class LoginPhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPhoneTextWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (s.length() == 11) {
            final String phone = s.toString();
            // Posting runs the lookup after this callback returns, and typing a 12th character
            // does not start another lookup.
            activity.userEdit.post(new LoginUserIconUpdateTask(this, phone));
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (s.length() > 0) {
            activity.smallUserImg.setBackgroundResource(R.drawable.login_small_img_1);
        } else {
            activity.smallUserImg.setBackgroundResource(R.drawable.login_small_user_img_2);
        }
    }
}
