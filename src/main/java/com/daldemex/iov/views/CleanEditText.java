/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties the field when a touch is released over that icon. It listens to its own focus
 * and text changes to toggle the icon, and it can also play a horizontal shake animation.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.daldemex.iov.R;

/**
 * 该类继承了系统的EditText，实现了TextWatcher,OnFocusChangeListener。实现一键清除控件中输入的文字，
 * 以及实现控件的抖动效果
 */
public class CleanEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	// 清除按钮的图标
	private Drawable mClearDrawable;

	public CleanEditText(Context context) {
		this(context, null);
	}

	public CleanEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public CleanEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就是用默认的图片
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.ic_clear_black);
		}
		// setCompoundDrawables draws a drawable using its own bounds, so the bounds are set here
		// to its intrinsic size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 *
	 * 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
	 * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The hit test runs only while the right drawable is present, that is, while the icon is
		// shown. Example: width 400, right padding 10 and icon width 40 mean that a release at an
		// x strictly between 350 and 390 clears the text.
		if (getCompoundDrawables()[2] != null) {

			boolean tappedX = false;
			if (event.getAction() == MotionEvent.ACTION_UP) {
				tappedX = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
						.getIntrinsicWidth())
						&& event.getX() < (getWidth() - getPaddingRight());
				if (tappedX) {
					setText(""); // 清空输入内容
				}
			}
		}
		// The event is passed on to EditText in every case, so normal cursor and focus handling
		// still happens after a clear.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	protected void setClearIconVisible(boolean visible) {
		// While the view is disabled, the right drawable is left unchanged.
		if (isEnabled()) {
			Drawable right = visible ? mClearDrawable : null;
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], right,
					getCompoundDrawables()[3]);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Enabling shows the icon whatever the text is, and disabling removes it. The left, top
		// and bottom drawables are kept in both cases.
		Drawable right = enabled ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right,
				getCompoundDrawables()[3]);
	}
	

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count,
			int after) {
		// The icon appears as soon as there is at least one character and disappears when the text
		// becomes empty.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 设置晃动动画
	 */
	public void shakeView() {
		setAnimation(createShakeAnimation(5));
	}

	public static Animation createShakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		// CycleInterpolator makes the 10 px shift swing back and forth counts times within the 1 s
		// duration. shakeView passes 5.
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

}
