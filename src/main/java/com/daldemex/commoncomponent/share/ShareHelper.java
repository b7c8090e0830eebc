/*
 * Shares an image through Android's share chooser and reports the outcome. share(Activity,
 * ImageView) snapshots the view into a PNG at the path from DeviceInfo and hands the file to
 * share(File), which starts the chooser for a result. The hosting activity must forward
 * onActivityResult, which turns the chooser's result code into a ShareResultListener.onComplete
 * call.
 */
package com.daldemex.commoncomponent.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.daldemex.commoncomponent.bitmap.ViewBitmapUtil;
import com.daldemex.networkcommunication.DeviceInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享助手：用系统的分享选择器分享图片，结果在 onActivityResult 中交给分享结果监听者
 */
public class ShareHelper {

	private static final String TAG = "ShareHelper";

	/**
	 * 分享选择器的请求码
	 */
	static final int REQUEST_SHARE = 100;

	/**
	 * 发起分享的界面
	 */
	final Activity context;

	/**
	 * 分享成功时回调
	 */
	ShareListener listener;

	private final ShareResultListener resultListener;

	public ShareHelper(Activity activity) {
		this.context = activity;
		this.resultListener = new ShareResultListener(this);
	}

	public void setShareListener(ShareListener listener) {
		this.listener = listener;
	}

	/**
	 * 分享图片文件
	 */
	public void share(File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// Started from the activity given to the constructor, so that activity's onActivityResult
		// receives REQUEST_SHARE.
		context.startActivityForResult(Intent.createChooser(intent, "分享到"), REQUEST_SHARE);
	}

	/**
	 * 把图片控件显示的内容存为分享图片后分享
	 */
	public void share(Activity activity, ImageView imageView) {
		Bitmap bitmap = ViewBitmapUtil.createBitmap(imageView);
		File file = new File(DeviceInfo.getShareImagePath(activity));
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Any failure while writing is logged, and then no chooser is started.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			share(file);
		} catch (Exception e) {
			Log.w(TAG, "save share image failed, " + e.toString());
		}
	}

	/**
	 * 界面的 onActivityResult 需转到这里；分享选择器返回 RESULT_OK 为分享成功，否则为取消
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SHARE) {
			// RESULT_OK becomes code 200 and any other result becomes 40000; other request codes
			// are ignored.
			resultListener.onComplete(SHARE_MEDIA.GENERIC,
					resultCode == Activity.RESULT_OK ? 200 : 40000, new SocializeEntity());
		}
	}
}
