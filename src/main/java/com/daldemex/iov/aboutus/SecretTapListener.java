/*
 * Counts app-icon taps only while the saved account equals one of the two special numbers. The
 * check on five runs on every tap, so taps 1 to 4 do nothing, and tap 5 opens AboutSecretActivity
 * and resets the count to 0.
 */
package com.daldemex.iov.aboutus;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SecretTapListener implements View.OnClickListener {
	final About_Us_Activity owner;

	SecretTapListener(About_Us_Activity about_Us_Activity)
	{
		owner = about_Us_Activity;
	}

	@Override
	public void onClick(View v) {
		if("13800000001".equals(owner.userAccount) ||
				"13800000002".equals(owner.userAccount)
				)
		{
			owner.secretClickCount++;
			Log.d("AboutUs", "super user: "+owner.userAccount+" clicked");
		}
		if(owner.secretClickCount>=5)
		{
			owner.secretClickCount = 0;
			Intent intent = new Intent(owner, AboutSecretActivity.class);
			owner.startActivity(intent);
		}
	}
}
