/*
 * Decodes QR codes from bitmaps passed to decodeFrame. Each frame is shown in previewView on the
 * main thread and then posted to a HandlerThread, where DecodeHandler runs ZXing; the outcome
 * comes back to resultHandler on the main thread. A success returns the text under "result" with
 * RESULT_OK and finishes, while a failure just waits for the next frame. Message codes are
 * resource ids, and onDestroy stops the decode thread by queuing R.id.quit.
 */
package com.daldemex.commoncomponent.qrscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描 OBD 盒子的二维码。画面由相机一帧帧交给 decodeFrame，在后台线程解码；解出后以 RESULT_OK 返回，
 * 扫描内容放在 "result" 中。没有画面时只显示扫描框。
 */
public class QrCaptureActivity extends Activity {

	private static final String TAG = "QrCaptureActivity";

	private ImageView previewView;

	private ViewfinderView viewfinderView;

	private HandlerThread decodeThread;

	private Handler decodeHandler;

	/** 主线程：接收解码结果 */
	private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			if (message.what == R.id.decode_succeeded) {
				handleDecode((String) message.obj);
			} else if (message.what == R.id.decode_failed) {
				// 没有识别出二维码，等待下一帧
				Log.d(TAG, "no qr code in frame");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_capture_main);

		findViewById(R.id.qr_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.qr_txtview_title)).setText("扫描二维码");

		previewView = (ImageView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		decodeThread = new HandlerThread("qr_decode");
		decodeThread.start();
		// getLooper waits until the started thread has its looper, so decodeHandler is ready
		// before any decodeFrame call.
		decodeHandler = new DecodeHandler(decodeThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		// Quit is queued behind any pending frames, so those frames are still decoded before the
		// looper stops.
		decodeHandler.sendEmptyMessage(R.id.quit);
		super.onDestroy();
	}

	/**
	 * 显示一帧画面并在后台线程中解码
	 */
	public void decodeFrame(Bitmap frame) {
		// Must run on the main thread because it touches views; the same bitmap object is read
		// later on the decode thread.
		previewView.setImageBitmap(frame);
		viewfinderView.invalidate();
		decodeHandler.obtainMessage(R.id.decode, frame).sendToTarget();
	}

	/**
	 * 返回扫描结果
	 */
	void handleDecode(String text) {
		Intent intent = new Intent();
		intent.putExtra("result", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 解码线程 */
	private class DecodeHandler extends Handler {

		/**
		 * Only decode uses it, and decode runs only on the decode thread's looper.
		 */
		private final MultiFormatReader reader = new MultiFormatReader();

		DecodeHandler(Looper looper) {
			super(looper);
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			// Hints are set once here and limit every attempt to the QR format.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
			reader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what == R.id.decode) {
				decode((Bitmap) message.obj);
			} else if (message.what == R.id.quit) {
				getLooper().quit();
			}
		}

		private void decode(Bitmap frame) {
			int width = frame.getWidth();
			int height = frame.getHeight();
			int[] pixels = new int[width * height];
			frame.getPixels(pixels, 0, width, 0, 0, width, height);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			try {
				// decodeWithState reuses the hints set in the constructor instead of resetting
				// them.
				Result result = reader.decodeWithState(bitmap);
				resultHandler.obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
			} catch (ReaderException e) {
				resultHandler.sendEmptyMessage(R.id.decode_failed);
			} finally {
				// Reset after every attempt so that one frame's state does not carry into the
				// next.
				reader.reset();
			}
		}
	}
}
