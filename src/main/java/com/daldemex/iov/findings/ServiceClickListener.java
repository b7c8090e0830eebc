/*
 * Click handler that opens a messaging app addressed to the activity's shopTel, by sending an
 * ACTION_SENDTO intent with an smsto: URI.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a text message to the merchant's phone number of the order.
 */
class ServiceClickListener implements View.OnClickListener {
	final MaintainOrderActivity activity;

	ServiceClickListener(MaintainOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.shopTel));
		activity.startActivity(intent);
	}
}
