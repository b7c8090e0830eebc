/*
 * Opens FindingCommonItemDetailActivity for the bound shop when its row in the extra-shops panel
 * is tapped. Only the shop's id is put in the intent extras.
 */
package com.daldemex.iov.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.daldemex.iov.findings.FindingCommonItemDetailActivity;

class CompanyListDetailClickListener implements OnClickListener {

	final VoucherActivity activity;
	final Company company;

	CompanyListDetailClickListener(VoucherActivity activity, Company company) {
		this.activity = activity;
		this.company = company;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FindingCommonItemDetailActivity.class);
		Bundle bundle = new Bundle();
		// The key must match what the detail screen reads. The id is 0 for a Company built only by
		// its constructor.
		bundle.putInt("shop_id", company.shop_id);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
