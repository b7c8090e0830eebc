/*
 * Builds the dialog from iov_waring_dialog and handles both buttons in one onClick. It reuses
 * LoginDialog.ButtonClickListener as the confirm callback type.
 */
package com.daldemex.iov.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.daldemex.iov.R;

/**
 * 体检发现故障时的提醒对话框：确认按钮通知监听后关闭，关闭按钮只关闭。
 */
public class WaringDialog extends Dialog implements View.OnClickListener {
	private LoginDialog.ButtonClickListener buttonClickListener;

	public WaringDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.iov_waring_dialog);
		findViewById(R.id.waring_colsed).setOnClickListener(this);
		findViewById(R.id.waring_confirm).setOnClickListener(this);
	}

	/**
	 * 确认按钮的监听
	 * @param l 监听
	 */
	public void setOnButtonClickListener(LoginDialog.ButtonClickListener l) {
		buttonClickListener = l;
	}

	@Override
	public void onClick(View view) {
		// With no listener set, the confirm button also only dismisses.
		if (view.getId() == R.id.waring_confirm && buttonClickListener != null) {
			buttonClickListener.onButtonClick(view);
		}
		dismiss();
	}
}
