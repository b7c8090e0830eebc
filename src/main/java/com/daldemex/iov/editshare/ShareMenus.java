/*
 * Compound view that inflates a two-option menu, forwards a tap on camera or gallery to its
 * context, then hides itself. Each of the three constructors runs initView, which keeps the
 * context and wires both text views to this view's onClick. The context must implement
 * OnShareMenuListener, because onClick casts it without a check, and any other context makes the
 * tap throw ClassCastException.
 */
package com.daldemex.iov.editshare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;

public class ShareMenus extends RelativeLayout implements View.OnClickListener {

	private Context context;

	private TextView cameraText;
	private TextView galleryText;

	public ShareMenus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ShareMenus(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShareMenus(Context context) {
		super(context);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.iov_takepic_menu, this);
		cameraText = (TextView) this.findViewById(R.id.share_menus_camera);
		cameraText.setOnClickListener(this);
		galleryText = (TextView) this.findViewById(R.id.share_menus_gallery);
		galleryText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_menus_camera:
			((OnShareMenuListener) context).onCameraSelected();
			this.setVisibility(View.GONE);
			break;
		case R.id.share_menus_gallery:
			((OnShareMenuListener) context).onGallerySelected();
			this.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Implemented by the hosting context to receive the user's choice; one method is called per
	 * tap, before the menu hides.
	 */
	public interface OnShareMenuListener {
		void onCameraSelected();

		void onGallerySelected();
	}
}
