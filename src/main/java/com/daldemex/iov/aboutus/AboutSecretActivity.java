/*
 * Shows the current server URL and a checkbox preset from the stored test-server flag;
 * SecretSwitchListener receives every later change of the box.
 */
package com.daldemex.iov.aboutus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daldemex.iov.LocalStore;
import com.daldemex.iov.R;
import com.daldemex.iov.ServerUrlResolver;

/**
 * 超级用户切换测试服务器的界面
 */
public class AboutSecretActivity extends Activity {
	boolean useTestServer;
	TextView serverUrlView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_secret);
		useTestServer = LocalStore.getServerFlag(this);
		serverUrlView = (TextView) findViewById(R.id.tv_url);
		serverUrlView.setText(ServerUrlResolver.serverUrl);
		CheckBox urlBox = (CheckBox) findViewById(R.id.cb_url);
		// Set before the listener is attached, so restoring the stored state does not fire it.
		urlBox.setChecked(useTestServer);
		urlBox.setOnCheckedChangeListener(new SecretSwitchListener(this));
	}
}
