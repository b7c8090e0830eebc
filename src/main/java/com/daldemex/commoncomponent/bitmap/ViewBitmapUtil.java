/*
 * Copies what a laid-out view draws into a new ARGB_8888 bitmap of the view's current size.
 */
package com.daldemex.commoncomponent.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把已布局的 View 画成图片
 */
public class ViewBitmapUtil {

	public static Bitmap createBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
