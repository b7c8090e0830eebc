/*
 * Enables the register button with the active text colour whenever the edited text is non-empty,
 * and disables it with the inactive colour once that text becomes empty.
 */
package com.daldemex.iov.registerlogin;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldemex.iov.R;

/**
 * 注册界面文本域监听器。
 * 
 * 对输入框的输入进行监听。如果文本框不为空，使能【注册】按钮，否则禁用【注册】按钮。
 */
class RegisterTextWatcher implements TextWatcher {
    final IOVRegisterActivity activity;

    RegisterTextWatcher(final IOVRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Only the text that just changed is checked, so if one instance watches several fields,
        // clearing any of them disables the button even while others still hold text.
        if (s.length() > 0) {
            activity.registerButton.setEnabled(true);
            activity.registerButton.setTextColor(activity.getResources().getColor(R.color.login_login_txt_color_b));
        } else {
            activity.registerButton.setEnabled(false);
            activity.registerButton.setTextColor(activity.getResources().getColor(R.color.login_login_txt_color));
        }
    }
}
