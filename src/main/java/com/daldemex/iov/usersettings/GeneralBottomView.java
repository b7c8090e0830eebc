/*
 * A bottom navigation bar that inflates its layout into itself and wires three buttons: home,
 * settings and a middle image button. Which button is highlighted is fixed in the constructor from
 * the class of the hosting Context. The main activity highlights home, the user centre highlights
 * settings, and any other host highlights none. A click runs the bar's own action first, which
 * starts an activity for home and settings, and then calls the optional IconClickListener.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.daldemex.iov.R;
import com.daldemex.iov.registerlogin.IOVMainActivity;

public class GeneralBottomView extends RelativeLayout implements View.OnClickListener {

	private static final String TAG = "GeneralBottomView";

	/**
	 * These codes choose the styling branch in updateButtonStyles, and -1 means no button is
	 * highlighted.
	 */
	private static final int STATE_NONE = -1;
	private static final int STATE_HOME = 0;
	private static final int STATE_DLINE = 1;
	private static final int STATE_SETTING = 2;

	private ImageButton showDlineButton;
	private Button homeButton;
	private Button settingButton;
	private Context context;
	private IconClickListener iconClickListener;

	/**
	 * Final and assigned once in the constructor, so the highlight does not change for the life of
	 * the view.
	 */
	private final int state;

	/**
	 * Each method is called after the bar's own action for its button; for example, onHomeClick
	 * follows the request to start the main activity.
	 */
	public interface IconClickListener {
		public void onHomeClick();

		public void onDlineClick();

		public void onSettingClick();
	}

	public GeneralBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls below can find them.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.general_bottom_view, this);
		showDlineButton = (ImageButton) findViewById(R.id.imgbtn_to_showdline);
		showDlineButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.btn_to_home);
		homeButton.setOnClickListener(this);
		settingButton = (Button) findViewById(R.id.btn_to_usersetting);
		settingButton.setOnClickListener(this);
		// The instanceof checks only match when the Context is the activity object itself; any
		// other Context falls through to STATE_NONE.
		if (context instanceof IOVMainActivity) {
			state = STATE_HOME;
		} else if (context instanceof UsercenterActivity) {
			state = STATE_SETTING;
		} else {
			state = STATE_NONE;
		}
		// Must run after all three buttons are looked up, because every branch styles each of
		// them.
		updateButtonStyles();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_to_showdline:
			onShowDlineClicked();
			// With no listener set, only the bar's own action runs.
			if (iconClickListener != null) {
				iconClickListener.onDlineClick();
			}
			break;
		case R.id.btn_to_home:
			startHomeActivity();
			if (iconClickListener != null) {
				iconClickListener.onHomeClick();
			}
			break;
		case R.id.btn_to_usersetting:
			startSettingActivity();
			if (iconClickListener != null) {
				iconClickListener.onSettingClick();
			}
			break;
		default:
			break;
		}
	}

	private void startSettingActivity() {
		Log.v(TAG, "go to setting ...");
		Intent intent = new Intent();
		intent.setClass(context, UsercenterActivity.class);
		// The activity is started through the application context, which is not an activity, so
		// FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	private void startHomeActivity() {
		Log.v(TAG, "go to home ...");
		Intent intent = new Intent();
		intent.setClass(context, IOVMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	private void onShowDlineClicked() {

	}

	/**
	 * Replaces any earlier listener, and passing null stops the callbacks.
	 */
	public void setIconClickListener(IconClickListener iconClickListener) {
		this.iconClickListener = iconClickListener;
	}

	/**
	 * Every branch sets the drawable and text colour of each button, so the result never depends
	 * on layout defaults. The selected button gets its clicked drawable and the highlight colour,
	 * and the others get white text.
	 */
	private void updateButtonStyles() {
		switch (state) {
		case STATE_HOME:
			homeButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_home_clicked), null, null);
			homeButton.setTextColor(getResources().getColor(R.color.vehicle_condition_textcolor_0));
			showDlineButton.setImageResource(R.drawable.general_bottom_view_showdline);
			settingButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_user), null, null);
			settingButton.setTextColor(getResources().getColor(android.R.color.white));
			break;
		case STATE_DLINE:
			homeButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_home), null, null);
			homeButton.setTextColor(getResources().getColor(android.R.color.white));
			showDlineButton.setImageResource(R.drawable.share_icon_dline);
			settingButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_user), null, null);
			settingButton.setTextColor(getResources().getColor(android.R.color.white));
			break;
		case STATE_SETTING:
			homeButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_home), null, null);
			homeButton.setTextColor(getResources().getColor(android.R.color.white));
			showDlineButton.setImageResource(R.drawable.general_bottom_view_showdline);
			settingButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_user_clicked), null, null);
			settingButton.setTextColor(getResources().getColor(R.color.vehicle_condition_textcolor_0));
			break;
		default:
			homeButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_home), null, null);
			homeButton.setTextColor(getResources().getColor(android.R.color.white));
			showDlineButton.setImageResource(R.drawable.general_bottom_view_showdline);
			settingButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.general_bottom_view_user), null, null);
			settingButton.setTextColor(getResources().getColor(android.R.color.white));
			break;
		}

	}
}
