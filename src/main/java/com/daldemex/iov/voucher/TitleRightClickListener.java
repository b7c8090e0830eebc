/*
 * Handles a tap on the title bar's right image by building a ShareImageBuilder for the voucher
 * activity, with null as its second argument.
 */
package com.daldemex.iov.voucher;

import android.view.View;
import android.view.View.OnClickListener;

import com.daldemex.iov.registerlogin.ShareImageBuilder;

class TitleRightClickListener implements OnClickListener {

	final VoucherActivity activity;

	TitleRightClickListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ShareImageBuilder(activity, null);
	}
}
