/*
 * Confirms clearing the cache by deleting the internal and external cache directories. It then
 * recomputes the shown size through formatCacheSize, so the label reflects what remains.
 */
package com.daldemex.iov.usersettings;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

	final GeneralSetting activity;
	
	ClearCacheConfirmListener(GeneralSetting activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		CacheUtils.clearCache(activity);
		CacheUtils.clearExternalCache(activity);
		activity.cacheSizeText.setText(activity.formatCacheSize());
	}

}
