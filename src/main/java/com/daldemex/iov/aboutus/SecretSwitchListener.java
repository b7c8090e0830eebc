/*
 * Handles the server switch in AboutSecretActivity: checked picks the first of two hard-coded API
 * URLs and unchecked the second. The choice goes to the activity's useTestServer flag and URL
 * label, to the static ServerUrlResolver.serverUrl, and to ServerRequestManager so later requests
 * use it. It is also saved with LocalStore.setServerFlag.
 */
package com.daldemex.iov.aboutus;

import android.util.Log;
import android.widget.CompoundButton;

import com.daldemex.iov.LocalStore;
import com.daldemex.iov.ServerUrlResolver;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

class SecretSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final AboutSecretActivity activity;
	
	SecretSwitchListener(AboutSecretActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.useTestServer = isChecked;
		activity.serverUrlView.setText(activity.useTestServer?
				"http://203.0.113.40:8083/api_v2.php":"http://api.server.example:8182/api_v2.php");
		// The static field is assigned before setServerUrl reads it, so the resolver and the
		// request manager agree.
		ServerUrlResolver.serverUrl=activity.useTestServer?"http://203.0.113.40:8083/api_v2.php":"http://api.server.example:8182/api_v2.php";
		ServerRequestManager.getServerRequestManager().setServerUrl(ServerUrlResolver.serverUrl);
		LocalStore.setServerFlag(activity, isChecked);
		Log.d("AboutSecretActivity", "onCheckedChanged: SERVER_URL= "+ServerUrlResolver.serverUrl);
	}
}
