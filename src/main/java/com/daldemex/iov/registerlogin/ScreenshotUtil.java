/*
 * Draws the window's decor view into a new ARGB_8888 bitmap of the same size. The view must
 * already be laid out, since a zero width or height makes createBitmap throw.
 */
package com.daldemex.iov.registerlogin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取当前界面
 */
public class ScreenshotUtil {

	/**
	 * @return 窗口 decor view 画出的图片
	 */
	public static Bitmap capture(BaseActivity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
