/*
 * Opens GeneralSetting from MyIndex. The intent's class is set from the index's context, but the
 * activity is started through the index itself.
 */
package com.daldemex.iov.usersettings;

import android.content.Intent;
import android.view.View;

class OpenGeneralSettingListener implements View.OnClickListener {

	final MyIndex index;
	
	OpenGeneralSettingListener(MyIndex index) {
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		Intent mIntent = new Intent();
		mIntent.setClass(this.index.context, GeneralSetting.class);
		this.index.startActivity(mIntent);
	}

}
