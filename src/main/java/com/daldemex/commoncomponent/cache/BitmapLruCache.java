/*
 * In-memory bitmap cache for Volley's ImageLoader, keyed by image URL, with both the capacity and
 * the entry sizes counted in KB.
 */
package com.daldemex.commoncomponent.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片内存缓存，最多占用八分之一的可用内存
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapLruCache() {
		// For example, a 64 MB heap is 65536 KB, and dividing by 8 gives 8192 KB.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	/** 以 KB 计 */
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Rounded down to whole KB so it matches the capacity's unit.
		return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
