/*
 * Opens the message list from MyIndex. Both the intent's class and the start call go through the
 * index's context.
 */
package com.daldemex.iov.usersettings;

import android.content.Intent;
import android.view.View;

import com.daldemex.iov.msgpush.MsgListActivity;

class OpenMsgListListener implements View.OnClickListener {

	final MyIndex index;
	
	OpenMsgListListener(MyIndex index) {
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		Intent msgIntent = new Intent();
		msgIntent.setClass(this.index.context, MsgListActivity.class);
		this.index.context.startActivity(msgIntent);
	}

}
