/*
 * A text-entry dialog whose theme constructor inflates the editdialog layout and hooks its cancel
 * and OK buttons to onClick. Setters change the title, hint, input type and button text. A click
 * is first passed to a LoginDialog.ButtonClickListener; an OK click then sends the typed text and
 * resultType to the InputListener, and any click closes the dialog.
 */
package com.daldemex.iov.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldemex.iov.R;

public class EditDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView titleText;
	private TextView cancelButton;
	private TextView okButton;
	private EditText editText;
	/**
	 * Opaque tag handed back unchanged in onInputConfirmed, so one listener shared by several
	 * dialogs can tell them apart.
	 */
	private int resultType;
	private LoginDialog.ButtonClickListener buttonClickListener;
	private InputListener inputListener;

	/**
	 * Only the theme constructor loads the layout; after this one and the context-only one, all
	 * view fields are null and the null-checked setters do nothing.
	 */
	public EditDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public EditDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.editdialog_layout);
		initViews();
	}

	public EditDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViews() {

		titleText = (TextView) this.findViewById(R.id.editdialog_title);
		cancelButton = (TextView) this.findViewById(R.id.citywheel_cance);
		okButton = (TextView) this.findViewById(R.id.citywheel_OK);
		editText = (EditText) this.findViewById(R.id.editdialog_editbox);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	public void setResultType(int r) {
		resultType = r;
	}

	/**
	 * 设置输入框编辑模式
	 * @param inputType 输入类型
	 */
	public void setInputType(int inputType) {
		editText.setInputType(inputType);
	}

	public void setEditText(String text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	/**
	 * 设置输入框的提示文字
	 * @param hint 提示文字
	 */
	public void setHint(String hint) {
		if (editText != null) {
			editText.setHint(hint);
		}
	}

	public void setTitle(String title) {
		if ((title != null) && (titleText != null)) {
			titleText.setText(title);
		}
	}

	public void setCancelText(String text) {
		if (text != null && cancelButton != null) {
			cancelButton.setText(text);
		}
	}

	public void setOkText(String text) {
		if (text != null && okButton != null) {
			okButton.setText(text);
		}
	}

	/**
	 * 输入值监听接口
	 * @param r 监听
	 */
	public void setInputListener(InputListener r) {
		inputListener = r;
	}

	/**
	 * 点击事件监听接口
	 * @param l 监听值
	 */
	public void setOnButtonClickListener(LoginDialog.ButtonClickListener l) {
		buttonClickListener = l;
	}

	@Override
	public void onClick(View view) {

		if (buttonClickListener != null) {
			buttonClickListener.onButtonClick(view);
		}
		if (inputListener != null && view.getId() == R.id.citywheel_OK
				&& editText != null) {
			inputListener.onInputConfirmed(editText.getText().toString(), resultType);
		}
		dismiss();
	}

	public static interface InputListener {

		/**
		 * 输入结果选中
		 * @param data 数据
		 * @param resultType 结果值
		 */
		void onInputConfirmed(String data, int resultType);
	}
}
