/*
 * Starts the camera, gallery-pick and crop activities for a picture, each with its own request
 * code (0, 1, 2), so the caller's onActivityResult can tell the replies apart; it also names the
 * files they use. The camera writes straight into the photo file. A gallery pick comes back as a
 * Uri that getPathFromUri turns into a file path. The crop returns its picture in the reply. Both
 * files sit in the one directory chosen by getDir.
 */
package com.daldemex.iov.usersettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像及图片选择：拍照、相册、裁剪。请求码 0 拍照，1 相册，2 裁剪。
 */
public class PersonalInfoHelper {

	private static final int REQUEST_CAMERA = 0;

	private static final int REQUEST_GALLERY = 1;

	private static final int REQUEST_CROP = 2;

	/** 拍照，照片存到 getPhotoPath */
	public static void takePhoto(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this file instead of returning it in the reply.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoPath(activity))));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** 从相册选图 */
	public static void choosePhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/** 裁剪为正方形，结果以 Bitmap 放在 "data" 中返回 */
	public static void cropImage(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** 裁剪后头像的保存路径 */
	public static String getIconPath(Context context) {
		return new File(getDir(context), "user_icon.jpg").getPath();
	}

	/** 拍照的保存路径 */
	public static String getPhotoPath(Context context) {
		return new File(getDir(context), "photo.jpg").getPath();
	}

	/** 相册返回的 Uri 对应的文件路径 */
	public static String getPathFromUri(Context context, Uri uri) {
		// The Uri's own path is the answer when the query gives no cursor or no row.
		String path = uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	private static File getDir(Context context) {
		// getExternalFilesDir returns null when shared storage is not available; the internal
		// files directory is then used.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir;
	}
}
