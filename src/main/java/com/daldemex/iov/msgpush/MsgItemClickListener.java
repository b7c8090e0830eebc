/*
 * Item click handler for the slide-delete message list. It looks up the row's message id, marks
 * that message read through the activity, then opens MsgDetailActivity with the id.
 */
package com.daldemex.iov.msgpush;

import android.content.Intent;
import android.view.View;

/**
 * 点击消息：标为已读并打开消息详情
 */
class MsgItemClickListener implements SlideDelListView.ItemClickListener {
	final MsgListActivity activity;

	MsgItemClickListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		int msgId = activity.getMessageIdAt(position);
		// -1: the position has no message row
		if (msgId == -1) {
			return;
		}
		activity.markRead(msgId);
		Intent intent = new Intent(activity, MsgDetailActivity.class);
		intent.putExtra(MsgDetailActivity.MSG_ID_EXTRA, msgId);
		activity.startActivity(intent);
	}
}
