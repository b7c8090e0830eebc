/*
 * Image-load callback for one ad list row. When the loader delivers a bitmap, it draws it rounded
 * into that row's titleIcon. Start, failure and cancel do nothing, so a failed load leaves the
 * icon as it was.
 */
package com.daldemex.iov.findings;

import android.graphics.Bitmap;
import android.view.View;

import com.daldemex.iov.editshare.BitmapRounder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdAdapterImageLoadListener implements ImageLoadingListener {
	
	final AdAdapter adapter;
	final AdAdapter.AdViewHolder holder;
	AdAdapterImageLoadListener(AdAdapter adapter, AdAdapter.AdViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onLoadingCancelled(String arg0, View arg1) {}
	public void onLoadingStarted(String arg0, View arg1) {}
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {}
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		BitmapRounder.setRoundedBitmap(holder.titleIcon, bitmap);
	}
}
