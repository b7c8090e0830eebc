/*
 * Reacts to the verification dialog's result by having FindPwdActivity request a verification code
 * only when the input was correct, and it ignores the entered text.
 */
package com.daldemex.iov.registerlogin;

import com.daldemex.iov.verification.VerificationDialog;

/**
 * 找回密码界面的验证码对话框回调。
 */
class FindPwdVerificationCallback implements VerificationDialog.VerifyListener {
    final FindPwdActivity activity;

    FindPwdVerificationCallback(final FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified(final String text, final boolean correct) {
        // 如果输入的验证是正确的，则发送获取验证码请求。
        if (correct) {
            activity.requestVerifyCode();
        }
    }
}
