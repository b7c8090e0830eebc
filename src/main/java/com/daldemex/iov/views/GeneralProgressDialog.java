/*
 * A ProgressDialog with a preset loading message; updateMessage replaces the text while it shows.
 */
package com.daldemex.iov.views;

import android.app.ProgressDialog;
import android.content.Context;

public class GeneralProgressDialog extends ProgressDialog {
	private String defaultMessage = "努力加载中...";

	/**
	 * Shows the default message and cannot be closed with the back key.
	 */
	public GeneralProgressDialog(Context context) {
		super(context);
		setMessage(defaultMessage);
		setCancelable(false);
	}

	public GeneralProgressDialog(Context context, String message) {
		super(context);
	}

	public void updateMessage(String message) {

		setMessage(message);
	}
}
