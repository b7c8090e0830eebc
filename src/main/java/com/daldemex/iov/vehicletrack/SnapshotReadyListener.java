/*
 * Turns a map snapshot into a shareable image. It copies the snapshot onto a new ARGB_8888 bitmap
 * and draws the trip info panel over its top-left corner. It then writes the result as PNG to the
 * share path and passes the file to the share helper. A null snapshot shows a toast, and a null
 * path ends the work without a message.
 */
package com.daldemex.iov.vehicletrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.daldemex.networkcommunication.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SnapshotReadyListener implements BaiduMap.SnapshotReadyCallback {

	SnapshotReadyListener(SnapshotClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSnapshotReady(Bitmap snapshot) {
		// A null snapshot is treated as the map not being ready, so a toast is shown and nothing
		// is saved.
		if (snapshot == null) {
			Toast.makeText(clickListener.activity.getApplicationContext(),
					"\u5730\u56fe\u8fd8\u672a\u51c6\u5907\u597d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", Toast.LENGTH_SHORT).show();
			return;
		}
		// The canvas is the size of the snapshot, so any part of the info panel beyond it is
		// clipped.
		Bitmap shareBitmap = Bitmap.createBitmap(snapshot.getWidth(),
				snapshot.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(shareBitmap);

		canvas.drawBitmap(snapshot, 0, 0, paint);

		// Draw the trip info panel over the map snapshot.
		clickListener.activity.infoLayout.setDrawingCacheEnabled(true);
		clickListener.activity.infoLayout.buildDrawingCache();

		canvas.drawBitmap(
				clickListener.activity.infoLayout.getDrawingCache(), 0, 0,
				paint);

		// The cache is destroyed after drawing, so each snapshot builds the panel's cache afresh.
		clickListener.activity.infoLayout.destroyDrawingCache();

		try {
			String path = DeviceInfo.getShareImagePath(clickListener.activity);
			if (path == null) {
				return;
			}
			File record = new File(path);
			FileOutputStream output = new FileOutputStream(record);
			shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.close();

			clickListener.activity.shareHelper.share(record);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final SnapshotClickListener clickListener;
}
