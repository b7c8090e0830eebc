/*
 * Click handler that opens the dialer with the activity's shopTel filled in. ACTION_DIAL only
 * fills in the number, so the user still places the call.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the merchant's phone number of the order.
 */
class TelClickListener implements View.OnClickListener {
	final MaintainOrderActivity activity;

	TelClickListener(MaintainOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.shopTel));
		activity.startActivity(intent);
	}
}
