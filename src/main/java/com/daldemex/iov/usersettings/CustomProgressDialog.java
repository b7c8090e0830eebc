/*
 * A ProgressDialog that, once created, replaces its content with the custom_progressdialog layout,
 * so callers can use it like the stock dialog.
 */
package com.daldemex.iov.usersettings;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.daldemex.iov.R;

/**
 * 加载中对话框，使用自定义布局
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_progressdialog);
	}
}
