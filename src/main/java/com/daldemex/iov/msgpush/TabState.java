/*
 * A plain mutable holder for the list's selected tab, starting at -1.
 */
package com.daldemex.iov.msgpush;

/**
 * 消息列表当前选中的标签：-1 全部，0 系统，1 提醒，2 收藏
 */
class TabState {
	private int tab = -1;

	int getTab() {
		return tab;
	}

	void setTab(int tab) {
		this.tab = tab;
	}
}
