/*
 * Tapping the captcha image asks the owning dialog to draw a new random captcha.
 */
package com.daldemex.iov.verification;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final VerificationDialog dialog;
	RefreshClickListener(VerificationDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.refreshCaptcha();
	}
}
