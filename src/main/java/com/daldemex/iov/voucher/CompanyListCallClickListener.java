/*
 * Starts a phone call to the bound shop's shop_tel through VoucherActivity.dialPhone when that
 * shop's call icon is tapped in the extra-shops panel.
 */
package com.daldemex.iov.voucher;

import android.view.View;
import android.view.View.OnClickListener;

class CompanyListCallClickListener implements OnClickListener {

	final VoucherActivity activity;
	final Company company;

	CompanyListCallClickListener(VoucherActivity activity, Company company) {
		this.activity = activity;
		this.company = company;
	}

	@Override
	public void onClick(View v) {

		activity.dialPhone(company.shop_tel);
	}

}
