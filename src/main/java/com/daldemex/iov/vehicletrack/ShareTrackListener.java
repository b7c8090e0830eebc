/*
 * Builds one tall image of the track list for sharing. It captures the title bar with its menu
 * hidden. It renders every adapter row off screen at the list's width. It stacks the title, the
 * rows and a footer drawable on one canvas, then hands the result to SaveBitmapTask. An empty list
 * gets a toast instead, and a null share path ends the click with nothing done.
 */
package com.daldemex.iov.vehicletrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.daldemex.commoncomponent.bitmap.ViewBitmapUtil;
import com.daldemex.iov.R;
import com.daldemex.networkcommunication.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

class ShareTrackListener implements View.OnClickListener {

	ShareTrackListener(VehicleTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no rows, a toast is shown and no image is built.
		if (activity.adapter.isEmpty()) {
			Toast.makeText(activity.getApplicationContext(), "\u5f53\u524d\u6ca1\u6709\u884c\u7a0b\u53ef\u4ee5\u5206\u4eab\uff01",
					Toast.LENGTH_SHORT).show();
		} else {
			// A null path leaves nowhere to write, so the click does nothing.
			String filePath = DeviceInfo.getShareImagePath(activity);
			if (filePath != null) {
				// The menu is hidden only while the drawing cache is built, so the captured title
				// bar lacks it; it is shown again right after.
				activity.titleMenu.setVisibility(View.GONE);
				activity.titleBar.setDrawingCacheEnabled(true);
				activity.titleBar.buildDrawingCache();
				Bitmap titleBitmap = activity.titleBar.getDrawingCache();
				activity.titleMenu.setVisibility(View.VISIBLE);

				// Height adds up the title, every row and the footer; for example, a 100 px title,
				// three 80 px rows and a 60 px footer give 400.
				int height = titleBitmap.getHeight();

				int count = activity.adapter.getCount();

				int bitmapWidth = 0;
				List<Bitmap> rowBitmaps = new ArrayList<Bitmap>();
				for (int i = 0; i < count; i++) {
					// A null convertView gives a new row view that is not attached to the list, so
					// it has to be measured and laid out by hand before it can be drawn.
					View view = activity.adapter.getView(i, null,
							activity.listView);
					// The width is fixed to the list's width and the height is unspecified, so
					// each row takes its natural height.
					view.measure(
							View.MeasureSpec.makeMeasureSpec(
									activity.listView.getWidth(),
									View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED));

					// Every row is measured to the list's width, so the last value set here
					// becomes the width of the final image.
					bitmapWidth = view.getMeasuredWidth();

					view.layout(0, 0, view.getMeasuredWidth(),
							view.getMeasuredHeight());

					rowBitmaps.add(ViewBitmapUtil.createBitmap(view));
					height += view.getMeasuredHeight();
				}

				@SuppressWarnings("deprecation")
				Drawable bottom = activity.getResources().getDrawable(
						R.drawable.share_footer);

				Bitmap footerBitmap = ((BitmapDrawable) bottom).getBitmap();

				height += footerBitmap.getHeight();

				// Title bar on top, then every list row, then the footer.
				Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint();

				canvas.drawBitmap(titleBitmap, 0, 0, paint);

				// Rows are drawn starting directly below the title bar.
				int position = titleBitmap.getHeight();

				for (int i = 0; i < rowBitmaps.size(); i++) {
					Bitmap rowBitmap = rowBitmaps.get(i);

					canvas.drawBitmap(rowBitmap, 0, position, paint);
					position += rowBitmap.getHeight();
					// Each row bitmap is recycled once drawn, because its pixels are already on
					// the canvas.
					rowBitmap.recycle();
				}
				rowBitmaps.clear();

				canvas.drawBitmap(footerBitmap, 0, position, paint);

				// Writing and sharing happen in the background task.
				new SaveBitmapTask(this, filePath, bitmap).execute();
			}
		}
	}

	final VehicleTrackActivity activity;
}
