/*
 * Shows one page of the four-page introduction: the page number chosen by setPage, or restored
 * from saved state, selects the background image. Only the last page, 3, shows the start button
 * that leads on.
 */
package com.daldemex.iov.registerlogin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.daldemex.iov.R;

/**
 * 引导页逻辑类
 * 
 */
public class WelcomePageFragment extends Fragment {
	/** 当前页号 */
	int page;
	/** 每页显示的图片 */
	int[] pageImages = {R.drawable.welcome_page1, R.drawable.welcome_page2, R.drawable.welcome_page3,
			R.drawable.welcome_page4};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The current field serves as the default, so a bundle without the key keeps the page
			// set earlier.
			page = savedInstanceState.getInt("page", page);
		}
		// 初始化布局文件
		final View view = inflater.inflate(R.layout.fragment_fragment__welcome, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.fragment_welcome_image);
		final ImageButton btn = (ImageButton) view.findViewById(R.id.fragment_welcome_button);
		btn.setOnClickListener(new WelcomeStartClickListener(this));
		// 设定图片
		imageView.setBackgroundResource(pageImages[page]);
		if (page == 3) {
			btn.setVisibility(View.VISIBLE);
		} else {
			btn.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 设定当前页
	 * 
	 * @param page
	 *            页号
	 */
	public void setPage(final int page) {
		this.page = page;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the page lets a recreated fragment show the same image.
		outState.putInt("page", page);
	}

}
