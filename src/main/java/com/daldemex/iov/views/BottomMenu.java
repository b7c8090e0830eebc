/*
 * A bottom tab bar that inflates its own buttons, highlights the tab that matches the activity
 * hosting it, and starts the matching activity when a tab is tapped. The plus button opens a
 * full-screen PopupWindow whose three buttons fly into place with translate-and-spin animations.
 * Close clicks, locate, track and vibrate clicks, key events and animation events are handled by
 * separate listener classes, and each of them receives this menu. The context passed at
 * construction decides which tab is highlighted, and its application context is used to launch
 * every activity.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.findings.FindingMainActivity;
import com.daldemex.iov.registerlogin.IOVMainActivity;
import com.daldemex.iov.usersettings.MyIndex;
import com.daldemex.iov.vehiclecondition.VCActivity;
import com.daldemex.iov.vehiclepositioning.VehiclePositioningActivity;

/**
 * 底部菜单栏，包含了几个常用的按钮。同时含有 弹出加号菜单选项选择。
 * 
 */
public class BottomMenu extends LinearLayout implements View.OnClickListener{
	private Button mainButton;
	private Button carButton;
	private Button foundButton;
	private Button myButton;
	private ImageView addButton;
	/**
	 * Constructor context. Its type selects the highlighted tab, and its application context
	 * starts the target activities.
	 */
	Context context;
	//移动加号的弹出界面
	PopupWindow addPopup;
	/**
	 * The popup and its view are built anew on each tap of the plus button and are null before the
	 * first tap.
	 */
	View addPopupView = null;
	//定义移动加号弹出界面中的按钮
	ImageButton localButton;
	ImageButton trackButton;
	ImageButton vibrateButton;
	
	/**
	 * Every constructor ends in initViews, so the layout is inflated and the listeners are set
	 * whichever constructor is used.
	 */
	public BottomMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public BottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BottomMenu(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * 初始化底部按钮控件
	 * 
	 * @param context
	 *            上下文对象
	 */
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the menu layout's children to this
		// LinearLayout, which is why the findViewById calls below find them.
		inflater.inflate(R.layout.iov_botton_menu, this);
		mainButton = (Button) this.findViewById(R.id.main);
		carButton = (Button) this.findViewById(R.id.car);
		foundButton = (Button) this.findViewById(R.id.found);
		myButton = (Button) this.findViewById(R.id.my);
		// The view under this id is cast to ImageButton and stored as an ImageView, so the layout
		// must hold an ImageButton there or the cast throws.
		addButton = (ImageButton) this.findViewById(R.id.add);
		//为底部按钮添加点击事件
		mainButton.setOnClickListener(this);
		carButton.setOnClickListener(this);
		foundButton.setOnClickListener(this);
		myButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		//刚开始进入，更新按钮图标
		updateTabIcons(context);
	}
	
	/**
	 * 更新底部按钮的图片
	 * 
	 * @param context
	 *            上下文对象
	 */
	private void updateTabIcons(Context context) {
		// Each tab is tested separately against the context's type. The tab whose activity hosts
		// the menu gets the _2 drawable and text color, and the others get the _1 pair. If the
		// context is none of the four activities, every tab shows the _1 pair.
		if (context instanceof IOVMainActivity) {
			mainButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_main_2), null, null);
			mainButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_2));
		} else {
			mainButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_1));
			mainButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_main_1), null, null);
		}
		if (context instanceof VCActivity) {
			carButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_car_2), null, null);
			carButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_2));
		} else {
			carButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_1));
			carButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_car_1), null, null);
		}
		if (context instanceof MyIndex) {
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_my_2), null, null);
			myButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_2));
		} else {
			myButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_1));
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_my_1), null, null);
		}
		if (context instanceof FindingMainActivity) {
			foundButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_found_2), null, null);
			foundButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_2));
		} else {
			foundButton.setTextColor(this.getResources().getColor(R.color.iov_bottom_text_color_1));
			foundButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.iov_botton_found_1), null, null);
		}
	}
	/**
	 * 各个底部按钮的点击监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main:
			//跳转到主界面
			startMainActivity();
			break;
		case R.id.car:
			//跳转到车况界面
			if(DateUtils.ensureCarAdded(context, "add")){
				startCarActivity();
			}
			break;
		case R.id.add:
			showAddMenu();//移动加号点击时图标旋转效果+弹出界面
			break;
		case R.id.found:
			//跳转到发现界面
			startFindingActivity();
			break;
		case R.id.my:
			//我的界面
			startMyIndexActivity();
			break;
		default:
			break;
		}
	}
	/**
	 * 跳转至IOV主页
	 * 
	 */
	private void startMainActivity() {
		Intent intent = new Intent();
		intent.setClass(context, IOVMainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
		// which is not an Activity. Each launch method in this class follows the same pattern.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
	
	/**
	 * 跳转至车辆状况界面
	 */
	private void startCarActivity() {
		Intent intent = new Intent();
		intent.setClass(context, VCActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
	
	/**
	 * 跳转至发现界面
	 */
	private void startFindingActivity() {
		Intent intent = new Intent();
		intent.setClass(context, FindingMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
	
	/**
	 * 跳转至车辆定位界面。
	 */
	final void startPositioningActivity(){
		 Intent intent = new Intent();
		 intent.setClass(context, VehiclePositioningActivity.class);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 context.getApplicationContext().startActivity(intent);
	}
	
	/**
	 * 跳转至个人中心界面
	 * 
	 */
	private void startMyIndexActivity() {
		Intent intent = new Intent();
		intent.setClass(context, com.daldemex.iov.usersettings.MyIndex.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
	/*
	 * 点击移动加号后弹出移图标有效果切换效果的布局界面
	 */
	private void showAddMenu() {
		// A new view and PopupWindow are created on every tap, replacing the earlier references.
		// The popup matches its parent in both directions, and the true argument makes it
		// focusable so the key listener below can receive keys.
		addPopupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.iov_add_title, null);
		addPopup = new PopupWindow(addPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// 添加按键事件监听
		addPopup.setFocusable(true);
		addPopupView.setOnKeyListener(new BottomMenuKeyListener(this));
		//定义弹出界面弹出关闭按钮
		ImageButton addClose = (ImageButton) addPopupView.findViewById(R.id.iov_add_colsed);
		addClose.setOnClickListener(new BottomMenuCloseListener(this));
		//添加定位按钮
		localButton = (ImageButton) addPopupView.findViewById(R.id.iov_add_local);
		localButton.setOnClickListener(new BottomMenuLocateClickListener(this));
		//添加轨迹按钮
		trackButton = (ImageButton) addPopupView.findViewById(R.id.iov_add_tra);
		trackButton.setOnClickListener(new BottomMenuTrackClickListener(this));
		//添加振动按钮
		vibrateButton = (ImageButton) addPopupView.findViewById(R.id.iov_add_vib);
		vibrateButton.setOnClickListener(new BottomMenuVibClickListener(this));
		// The popup is shown, centered over this bar's window, before the fly-in animations start
		// on its buttons.
		addPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
		//定义启动控件变化时的位置
		int y = getHeight()*2;
		int x = getWidth()/5;
		translateAndSpin(trackButton, 0, 0, y, 0);
		translateAndSpin(localButton, x, 0, y/2, 0);
		translateAndSpin(vibrateButton, -x, 0, y/2, 0);
		//设置移动加号的图标变化
		spinView(addClose);
	}
	
	private void slideViewIn(View view, int x, int y) {
		Animation translateAnimation = new TranslateAnimation(1, 1, 1, -100);
		translateAnimation.setDuration(1000);
		view.startAnimation(translateAnimation);
	}
	
	/**
	 * 关闭加号菜单
	 */
	final void closeMenu() {
		// The collapse spin is started and then the popup is dismissed straight away. addPopup
		// must already exist, so showAddMenu has to have been called first.
		collapseAddMenu();
		addPopup.dismiss();
	}

	/**
	 * 收起加号菜单时的图标变化
	 */
	final void collapseAddMenu() {
		// A single RotateAnimation, turning from 360 back to 0 about each view's center, is
		// started on all three buttons so they spin together. Its BottomMenuAnimationListener is
		// given this menu.
		Animation rotateAnimation = new RotateAnimation(360, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		// Fill-after keeps the buttons at the animation's final state instead of snapping back.
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setAnimationListener(new BottomMenuAnimationListener(this));
		trackButton.startAnimation(rotateAnimation);
		localButton.startAnimation(rotateAnimation);
		vibrateButton.startAnimation(rotateAnimation);
	}
	/**
	 * 设置移动加号的图标变化，旋转效果
	 * 
	 */
	private void spinView(View view) {
		// 旋转360度，顺时针
		Animation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// The close button turns one full clockwise revolution in 1 s. With no fill-after it
		// simply ends at its normal transform.
		rotateAnimation.setDuration(1000);
		view.startAnimation(rotateAnimation);
	}
	
	/**
	 * 设置加号菜单展开时的图标变化效果
	 * @param view 相应的按钮
	 * @param x 横坐标的起始值
	 * @param start 横坐标的结束值
	 * @param end 纵坐标的起始值
	 * @param y 纵坐标的结束值
	 */
	public void translateAndSpin(View view, float x, float start, float end,
			float y) {

		// 旋转360度，顺时针
		Animation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setFillAfter(true);

		// Only the translation is started here. The rotation is built and handed to
		// SlideAnimationListener with the coordinates, so any spin depends on that listener.
		TranslateAnimation translateAnimation = new TranslateAnimation(x,
				start, end, y);
		translateAnimation.setDuration(500);
		// Fill-after holds the button at the translation's end point, which is offset 0, 0 (its
		// laid-out place) for every call in showAddMenu.
		translateAnimation.setFillAfter(true);

		translateAnimation.setAnimationListener(new SlideAnimationListener(this,view,
				start,x,y,end,rotateAnimation));

		view.startAnimation(translateAnimation);

	}
	
	/**
	 * 弹出信息的时候的缩放效果以及移动效果
	 * @param view
	 * @param scaleX
	 * @param scaleY
	 * @param translationX
	 * @param translationY
	 */
	public void scaleAndTranslate(final View view, float scaleX,
			float scaleY, float translationX, final float translationY) {
		// Whatever their names, the four float parameters are the from-X, to-X, from-Y and to-Y
		// deltas of the translation. The scale always grows from 0 to 1 about the view's center.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500);
		TranslateAnimation translateAnimation = new TranslateAnimation(scaleX,
				scaleY, translationX, translationY);
		translateAnimation.setDuration(500);
		// The translation's listener is given this menu.
		translateAnimation.setAnimationListener(new BottomMenuScaleListener(this));
		view.startAnimation(scaleAnimation);
		view.startAnimation(translateAnimation);
	}
}
