/*
 * Downloads an update APK in the background while a non-cancellable progress dialog shows the
 * percentage, then installs it if the package matches. The constructor fixes the target file under
 * the app's external cache directory. onPreExecute builds the dialog, doInBackground streams the
 * URL into that file while publishing progress, and onPostExecute routes the result string
 * ("success", "netfail" or "fail") to install, a toast, or a handler message. The cancelled flag
 * is shared between the dialog's cancel button on the UI thread and the download loop on the
 * worker thread.
 */
package com.daldemex.iov.aboutus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

public class ApkUpgradeTask extends AsyncTask<Integer, Integer, String> {
	private TextView progressText;
	private ProgressBar progressBar;
	private AppVersionInfo updateInfo;
	private String fileName;
	private String savePath;
	private AlertDialog dialog;
	private Context context;
	/**
	 * Set by UpgradeCancelListener on the UI thread and checked once per chunk by the download
	 * loop. A cancelled download stops quietly and still returns "success", so handleResult must
	 * test this flag first.
	 */
	boolean cancelled = false;
	private Handler handler;

	public ApkUpgradeTask(Context context, Handler handler, AppVersionInfo info) {
		this.context = context;
		this.updateInfo = info;
		this.handler = handler;
		if (info != null) {
			// Paths are set only when info is non-null, so a task built without info leaves
			// savePath and fileName null. The APK lands at <external cache>/<apkName>.apk.
			savePath = context.getExternalCacheDir().getPath();
			fileName = savePath + "/" + info.apkName + ".apk";
			Log.i("updater", "downloadUrl: " + info.downloadUrl);
			Log.i("updater", "mSavePath: " + savePath);
			Log.i("updater", "mFileName: " + fileName);
		}
	}

	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);// 禁止返回键返回
		builder.setTitle("正在更新版本");
		LayoutInflater inflater = LayoutInflater.from(context);
		View progressView = inflater.inflate(R.layout.soft_updateprogressbar,
				null);
		progressText = (TextView) progressView
				.findViewById(R.id.soft_update_progressCount_text);
		progressText.setText("进度：0");
		progressBar = (ProgressBar) progressView
				.findViewById(R.id.soft_update_progressbar);
		builder.setView(progressView);
		builder.setNegativeButton("取消",
				new UpgradeCancelListener(this));
		dialog = builder.create();
		dialog.show();
	}

	// Reachability check; currently always reports the URL as reachable
	private boolean isUrlReachable(String downloadUrl) {
		return true;
	}

	/**
	 * Branch order matters: a cancelled download also reports "success", so the success branch
	 * requires !cancelled, and the cancelled branch then shows a toast and sends message 1 to the
	 * handler, if there is one.
	 */
	protected void handleResult(String result) {
		Log.i("updater", "UpgradeAsyncTask onPostExecute");
		if (null != dialog) {
			dialog.dismiss();
		}

		if (!cancelled && "success".equals(result)) {
			installApk();
		} else if ("netfail".equals(result)) {
			Toast.makeText(context,
					"连接服务器失败，请稍后重试。",
					Toast.LENGTH_LONG).show();
		} else if(cancelled) {
			Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
			if(handler != null){
				handler.sendEmptyMessage(1);
			}
		}
		super.onPostExecute(result);
	}

	// 安装apk
	private void installApk() {
		File apkFile = new File(fileName);
		if (!apkFile.exists()) {
			Log.i("---------软件更新之安装应用-------------", "找不到下载的软件");
			return;
		}
		// The downloaded file is installed only when its package name and signer set match the
		// running app; on a mismatch the file is deleted so it cannot be installed later.
		if (!hasMatchingSignature(apkFile)) {
			Log.i("---------软件更新之安装应用-------------", "下载的软件签名不一致");
			apkFile.delete();
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	// 校验下载的APK与当前应用的包名和签名一致
	private boolean hasMatchingSignature(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(),
				PackageManager.GET_SIGNATURES);
		// Rejects an archive that cannot be parsed, carries no signatures, or belongs to a
		// different package name than this app.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Compares the signatures as sets, so order and repeats are ignored: installed {A, B}
			// matches archive {B, A}, but installed {A, B} does not match archive {A}.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void onPreExecute() {
		Log.i("updater", "UpgradeAsyncTask onPreExecute");
		showProgressDialog();

		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected void updateProgress(Integer... values) {
		// Only the first value is used, as a percentage in 0–100 for both the bar and the text.
		int progress = values[0];
		progressBar.setProgress(progress);
		progressText.setText("进度：" + progress + "%");
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(Integer... params) {
		return downloadApk(params);
	}

	protected String downloadApk(Integer... params) {
		InputStream in = null;
		FileOutputStream fos = null;
		String res = "";
		try {
			if (null != updateInfo) {
				// On "netfail", handleResult shows the connection-failure toast instead of
				// installing.
				if (!isUrlReachable(updateInfo.downloadUrl)) {
					res = "netfail";
					return res;
				}
				if (null != updateInfo) {// 如果有下载地址
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdirs();// 创建文件夹
					}
					URL url = new URL(updateInfo.downloadUrl);
					URLConnection conn = url.openConnection();
					in = conn.getInputStream();
					int fileLength = conn.getContentLength();
					byte[] buffer = new byte[1024];
					int read = 0;
					int fileRead = 0;
					id: {
						// Creates or overwrites the target file, so a leftover partial download
						// from an earlier run is replaced.
						fos = new FileOutputStream(fileName);
						while (!cancelled) {
							read = in.read(buffer);
							if (read == -1) {
								break;
							} else {
								fileRead += read;
								// The float cast avoids integer division: with 512000 of 1024000
								// bytes read, 0.5 × 100 gives 50 rather than 0.
								int percent = (int) (((float) fileRead / fileLength) * 100);
								publishProgress(percent);
								fos.write(buffer, 0, read);
							}
						}
						// Runs both when the stream ends and when the loop stops on cancel, so the
						// partial file is also flushed before close.
						fos.flush();
					}
					// 汇报执行结果
					res = "success";
				}
			} else {
				res = "fail";
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = "fail";// 正常结束,下载失败
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				res = "fail";// 正常结束,下载失败
			}
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
