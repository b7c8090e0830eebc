/*
 * Keeps the login button and the small password icon in step with the watched text. Any non-empty
 * text enables the button with the active text colour and the first icon. Empty text disables it
 * with the inactive colour and the second icon.
 */
package com.daldemex.iov.registerlogin;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldemex.iov.R;

class LoginPasswordWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginPasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Only afterTextChanged acts, and it checks the final length, so pasting text or clearing
		// it all in one edit still takes the right branch.
		if (editable.length() > 0) {
			activity.smallPswImg
					.setBackgroundResource(R.drawable.login_small_psw_img_1);
			activity.loginButton.setEnabled(true);
			activity.loginButton.setTextColor(activity.getResources()
					.getColor(R.color.login_login_txt_color_b));
		} else {
			activity.smallPswImg
					.setBackgroundResource(R.drawable.login_small_psw_img_2);
			activity.loginButton.setEnabled(false);
			activity.loginButton.setTextColor(activity.getResources()
					.getColor(R.color.login_login_txt_color));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
