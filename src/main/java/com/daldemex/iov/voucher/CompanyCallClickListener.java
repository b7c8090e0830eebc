/*
 * Starts a phone call to the bound shop's shop_tel through VoucherActivity.dialPhone when the main
 * shop card's call icon is tapped.
 */
package com.daldemex.iov.voucher;

import android.view.View;
import android.view.View.OnClickListener;

class CompanyCallClickListener implements OnClickListener {

	final VoucherActivity activity;
	final Company company;

	CompanyCallClickListener(VoucherActivity activity, Company company) {
		this.activity = activity;
		this.company = company;
	}

	@Override
	public void onClick(View v) {

		activity.dialPhone(company.shop_tel);
	}

}
