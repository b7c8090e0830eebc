/*
 * Click handler that opens MaintainOrderActivity with no extras. FindingProcessingOrderCallback
 * opens the same activity with a service_order_no.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MaintainMainOrderListener implements OnClickListener{
	
	final MaintainMainActivity activity;
	MaintainMainOrderListener(MaintainMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MaintainOrderActivity.class);
		activity.startActivity(intent);
	}
}
