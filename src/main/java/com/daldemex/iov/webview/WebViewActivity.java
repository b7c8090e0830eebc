/*
 * Sets up a title bar whose left button finishes the activity and whose right image is hidden. It
 * then loads the url extra into the WebView with JavaScript enabled. MobclickAgent analytics gets
 * every resume and pause.
 */
package com.daldemex.iov.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;

/**
 * 显示网页（服务器的html5页面或 file:///android_asset/ 下的页面），extras：url、title。
 */
public class WebViewActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_main);
		// Both extras are required, because getExtras returns null for an intent without extras
		// and the calls below would then throw.
		Bundle extras = getIntent().getExtras();
		initTitleBar(extras.getString("title"));
		webView = (WebView) findViewById(R.id.main_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本界面打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(extras.getString("url"));
	}

	private void initTitleBar(String title) {
		ImageView backView = (ImageView) findViewById(R.id.iov_top_title_left_img);
		backView.setImageResource(R.drawable.iov_top_back_icon);
		findViewById(R.id.iov_title_left_re).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// INVISIBLE keeps the image's space, so the title stays where the layout places it.
		findViewById(R.id.iov_top_title_right_img).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.iov_top_title)).setText(title);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so each reported resume has a matching pause.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
