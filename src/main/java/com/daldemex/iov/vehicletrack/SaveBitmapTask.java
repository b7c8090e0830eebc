/*
 * Writes a composed bitmap to a PNG file off the UI thread and then shares it. The progress dialog
 * is shown before the work starts. The file is written in the background. Back on the UI thread,
 * the file goes to the share helper, or the error text is shown in a toast. The dialog is then
 * dismissed.
 */
package com.daldemex.iov.vehicletrack;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapTask extends AsyncTask<Void, Void, File> {

	SaveBitmapTask(ShareTrackListener shareListener, String filePath,
			Bitmap bitmap) {
		this.shareListener = shareListener;
		this.filePath = filePath;
		this.bitmap = bitmap;
	}

	@Override
	protected void onPreExecute() {
		shareListener.activity.progressDialog.show();
	}

	@Override
	protected File doInBackground(Void... params) {
		return saveBitmap(params);
	}

	@Override
	protected void onPostExecute(File result) {
		onSaveFinished(result);
	}

	/**
	 * Catches any exception and keeps its text, then returns null; onSaveFinished uses the null
	 * result to choose the toast branch.
	 */
	protected File saveBitmap(Void... params) {
		File file = new File(filePath);
		try {
			FileOutputStream output = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.close();
		} catch (Exception e) {
			errorMessage = e.toString();
			return null;
		}
		return file;
	}

	protected void onSaveFinished(File result) {
		// A non-null result means the write and close both succeeded.
		if (result != null) {
			shareListener.activity.shareHelper.share(result);
		} else if (errorMessage != null) {
			Toast.makeText(shareListener.activity, errorMessage,
					Toast.LENGTH_LONG).show();
		}

		// The dialog is dismissed after success and after failure alike.
		shareListener.activity.progressDialog.dismiss();
	}

	final ShareTrackListener shareListener;
	final String filePath;
	final Bitmap bitmap;

	// Set on the worker thread, shown on the UI thread once saving ends.
	private String errorMessage;

}
