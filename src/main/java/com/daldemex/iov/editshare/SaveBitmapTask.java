/*
 * Writes a composed bitmap to a PNG file on a background thread, then hands the file to the
 * activity's share helper. The activity's saving dialog is shown before the work starts and is
 * dismissed afterward, whether or not the write succeeded. A failed write shows the exception in a
 * toast and yields null, which skips sharing.
 */
package com.daldemex.iov.editshare;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapTask extends AsyncTask<Void, Integer, File> {

	final ShareEditActivity activity;
	final String path;
	final Bitmap bitmap;

	SaveBitmapTask(ShareEditActivity activity, String path, Bitmap bitmap) {
		this.activity = activity;
		this.path = path;
		this.bitmap = bitmap;
	}

	@Override
	protected void onPreExecute() {
		activity.savingDialog.show();
	}

	@Override
	protected File doInBackground(Void... params) {
		File file = new File(path);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			// A toast needs the UI thread's looper, so it is posted there.
			activity.runOnUiThread(() -> Toast.makeText(activity, e.toString(),
					Toast.LENGTH_LONG).show());
			file = null;
		}

		return file;
	}

	@Override
	protected void onPostExecute(File file) {
		onSaveFinished(file);
	}

	protected void onSaveFinished(File file) {
		if (file != null) {
			activity.shareHelper.share(file);
		}
		activity.savingDialog.dismiss();
	}

}
