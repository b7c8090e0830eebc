/*
 * Builds the dialog from sex_dialog_layout and handles clicks on both rows itself. setSex only
 * changes the two check images, so it is called to show the stored value before the user picks.
 */
package com.daldemex.iov.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daldemex.iov.R;

/**
 * 选择性别的对话框：点选男或女后通知监听并关闭，1为男，2为女。
 */
public class SexDialog extends Dialog implements View.OnClickListener {
	private static final int SEX_MALE = 1;
	private static final int SEX_FEMALE = 2;

	private ImageView manCheck;
	private ImageView womanCheck;
	private OnSexSelectedListener sexSelectedListener;

	public SexDialog(Context context, int theme) {
		super(context, theme);
		// The content view must be set before the findViewById calls below, because the dialog has
		// no views to find until then.
		setContentView(R.layout.sex_dialog_layout);
		findViewById(R.id.man_re).setOnClickListener(this);
		findViewById(R.id.woman_re).setOnClickListener(this);
		manCheck = (ImageView) findViewById(R.id.man_check);
		womanCheck = (ImageView) findViewById(R.id.woman_check);
	}

	/**
	 * 显示当前的性别，其他值两项都不选中
	 * @param sex 1为男，2为女
	 */
	public void setSex(int sex) {
		manCheck.setVisibility(sex == SEX_MALE ? View.VISIBLE : View.INVISIBLE);
		womanCheck.setVisibility(sex == SEX_FEMALE ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnSexSelectedListener(OnSexSelectedListener l) {
		sexSelectedListener = l;
	}

	@Override
	public void onClick(View view) {
		// Only man_re and woman_re have this listener, so any id other than man_re is taken as the
		// woman row.
		int sex = view.getId() == R.id.man_re ? SEX_MALE : SEX_FEMALE;
		if (sexSelectedListener != null) {
			sexSelectedListener.onSexSelected(view, sex);
		}
		// The dialog closes after every click, with or without a listener set.
		dismiss();
	}

	public interface OnSexSelectedListener {
		/**
		 * 选中了性别
		 * @param view 点中的控件
		 * @param sex 1为男，2为女
		 */
		void onSexSelected(View view, int sex);
	}
}
