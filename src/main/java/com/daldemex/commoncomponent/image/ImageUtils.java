/*
 * Turns a bitmap into a round-cropped copy of the same size.
 */
package com.daldemex.commoncomponent.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片处理
 */
public class ImageUtils {

	/**
	 * 处理成圆形头像：大小不变，中间部分显示在直径为短边的圆内
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first; a 200×100 bitmap, for example, gets a radius-50 circle
		// centred at (100, 50).
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		// SRC_IN keeps the bitmap only where the circle is opaque; setting it before drawing the
		// circle would leave the output empty.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
