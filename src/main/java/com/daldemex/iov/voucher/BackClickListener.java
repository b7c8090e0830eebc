/*
 * Closes the voucher detail screen when the title bar's back image is tapped, by finishing the
 * activity it holds.
 */
package com.daldemex.iov.voucher;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

	final VoucherActivity activity;

	BackClickListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
