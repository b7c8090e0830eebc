/*
 * Rounds bitmaps for display and loads them from content URIs; the rounding itself is done by
 * ImageUtils.processBitmap, which returns a new bitmap.
 */
package com.daldemex.iov.editshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.daldemex.commoncomponent.image.ImageUtils;

import java.io.InputStream;

/**
 * Round image helpers: a bitmap keeps its size and shows its centre inside a circle whose diameter
 * is the shorter side.
 */
public class BitmapRounder {

	private static final String TAG = "BitmapRounder";

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		return ImageUtils.processBitmap(bitmap);
	}

	/**
	 * Shows the rounded bitmap in the view; a null bitmap leaves the view unchanged.
	 */
	public static void setRoundedBitmap(ImageView imageView, Bitmap bitmap) {
		// Pairs with loadBitmap, whose null result would otherwise reach processBitmap.
		if (bitmap != null) {
			imageView.setImageBitmap(toRoundBitmap(bitmap));
		}
	}

	/**
	 * Decodes the image behind the uri; null when it cannot be read.
	 */
	public static Bitmap loadBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// decodeStream gives null for data it cannot decode, and that null is returned.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Log.w(TAG, "load bitmap failed, " + e.toString());
			return null;
		}
	}
}
