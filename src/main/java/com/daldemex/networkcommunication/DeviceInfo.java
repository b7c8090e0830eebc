/*
 * Stateless static helpers used by the network layer. hash is the base of digest and deriveKey,
 * and a deriveKey result can serve directly as an encrypt key. parseTime and formatTime read and
 * write one fixed day pattern. getImagePath and getShareImagePath build new PNG paths and differ
 * only in the prefix.
 */
package com.daldemex.networkcommunication;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers of the network layer: the request time slot, digests, the password cipher, the
 * date text of car records and the files images are saved to.
 */
public class DeviceInfo {

	private static final String TAG = "DeviceInfo";

	/**
	 * A fixed charset keeps digests and cipher input the same on every device, whatever the
	 * platform default is.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Now in Unix seconds, the value of a request's t.
	 */
	public static long get() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text (32 characters).
	 */
	public static String hash(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// The mask turns the signed byte into an int from 0 to 255, so each byte gives
				// exactly two digits: byte -1 becomes 255 and then "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			// Every Java platform must provide MD5, so this path turns a checked exception into an
			// unchecked one instead of making callers handle it.
			throw new IllegalStateException(e);
		}
	}

	public static String digest(String text) {
		return hash(text);
	}

	/**
	 * The result is 32 hex characters, which are 32 UTF-8 bytes, so it is a valid 256-bit key for
	 * encrypt.
	 */
	public static String deriveKey(String seed) {
		return hash(seed);
	}

	/**
	 * Base64 (no line breaks) of AES/ECB/PKCS5Padding; the key's UTF-8 bytes (16, 24 or 32) are the
	 * AES key.
	 */
	public static String encrypt(String key, String plain) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// A key whose UTF-8 length is not 16, 24 or 32 bytes makes init throw, and the catch
			// rethrows that as IllegalStateException.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads a "yyyy-MM-dd" date (the text a car record keeps, text after it ignored); null when the
	 * text is no such date.
	 */
	public static Date parseTime(String time) {
		try {
			// A new formatter on every call means no SimpleDateFormat instance is ever shared
			// between threads.
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(time);
		} catch (ParseException e) {
			Log.w(TAG, "not a date: " + time);
			return null;
		}
	}

	public static String formatTime(Date date) {
		// A null date gives an empty string, so a text parseTime rejected comes back as "".
		return date == null ? "" : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}

	public static String getImagePath(Context context) {
		return imageFile(context, "image_").getPath();
	}

	public static String getShareImagePath(Context context) {
		return imageFile(context, "share_").getPath();
	}

	/**
	 * A new PNG file name in the app's external files dir (the files dir when there is no external
	 * storage).
	 */
	private static File imageFile(Context context, String prefix) {
		// getExternalFilesDir returns null when external storage is not available.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		// Only a path is built; no file is created. Two calls with the same prefix in the same
		// millisecond return the same name.
		return new File(dir, prefix + System.currentTimeMillis() + ".png");
	}
}
