/*
 * Builds a share image from a screenshot of the activity with a footer bitmap stacked below it,
 * writes it as a PNG and passes the file to the activity's startShare. The constructor hides the
 * top-right title image and, on IOVMainActivity, shows the username before starting the task.
 * execute() runs onPreExecute at once on the calling thread, so the capture sees that state;
 * afterwards both are restored. The file write runs in the background, and the progress dialog
 * stays up until sharing starts.
 */
package com.daldemex.iov.registerlogin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.daldemex.iov.R;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ShareImageBuilder {
	private Bitmap shareBitmap = null;
	private BaseActivity activity;
	private GeneralProgressDialog progressDialog;

	public ShareImageBuilder(BaseActivity activity, Bitmap shareBitmap) {
		this.activity = activity;
		if (shareBitmap != null) {
			this.shareBitmap = shareBitmap;
		} else {
			// With no bitmap passed in, the packaged share footer drawable is used as the footer.
			this.shareBitmap = loadFooterBitmap();
		}
		progressDialog = new GeneralProgressDialog(activity);
		if (activity.iov_top_title_right_img != null) {
			activity.iov_top_title_right_img.setVisibility(View.INVISIBLE);
		}
		if (activity instanceof IOVMainActivity) {
			((IOVMainActivity) activity).setUsernameVisibility(true);
		}
		new SaveShareImageTask().execute();
	}

	private Bitmap loadFooterBitmap() {
		return ((BitmapDrawable) activity.getResources().getDrawable(
				R.drawable.share_footer)).getBitmap();
	}

	private Bitmap combineBitmaps(Bitmap top, Bitmap footer) {
		// If either bitmap is null, the top image is returned unchanged.
		if (top == null || footer == null)
			return top;
		// The output is as wide as top, with footer placed directly under it: a 1080x1920
		// screenshot and a 1080x200 footer give 1080x2120.
		Bitmap result = Bitmap.createBitmap(top.getWidth(), top.getHeight() + footer.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(top, 0, 0, null);
		canvas.drawBitmap(footer, 0, top.getHeight(), null);
		return result;
	}

	public class SaveShareImageTask extends AsyncTask<Void, Void, File> {
		private Bitmap combinedBitmap;

		@Override
		protected void onPreExecute() {
			progressDialog.show();
			combinedBitmap = combineBitmaps(ScreenshotUtil.capture(activity),
					shareBitmap);
			if (activity.iov_top_title_right_img != null) {
				activity.iov_top_title_right_img.setVisibility(View.VISIBLE);
			}
			if (activity instanceof IOVMainActivity) {
				((IOVMainActivity)activity).setUsernameVisibility(false);
			}
		}

		@Override
		protected File doInBackground(Void... params) {
			String path = CommonUtils.getShareImagePath(activity);
			File file = new File(path);

			try {
				FileOutputStream fout = new FileOutputStream(file);
				combinedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A null file makes startSharing skip sharing, though the dialog is still
				// dismissed.
				file = null;
			}
			return file;
		}

		@Override
		protected void onPostExecute(File imageFile) {
			startSharing(imageFile);
		}

		protected void startSharing(File file) {
			progressDialog.dismiss();
			if (file != null) {
				activity.startShare(file);
			}
		}
	}
}
