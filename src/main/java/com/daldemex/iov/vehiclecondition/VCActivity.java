/*
 * Runs a vehicle health-check screen: on start it requests the last stored scan and marks three
 * system groups and four metric icons from its flags. Pulling the page down requests a new scan,
 * and its reply starts a Timer. Every 300 ms, on the UI thread, the timer steps an index through
 * 29 named systems, moving the seekbar and marking each group ok or warning at the group's last
 * index. At the final index the icons are refreshed and, if any fault flag is set, a warning
 * dialog offers a one-key report. Successful replies are handled in onReplyValidData, which
 * branches on the result type.
 */
package com.daldemex.iov.vehiclecondition;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarRecommendRequest;
import com.daldemex.iov.dataparse.datatype.CarRecommendRequestResult;
import com.daldemex.iov.dataparse.datatype.CarRecommendRequestResult.CarRecommendRequestResultData;
import com.daldemex.iov.dataparse.datatype.LastScanRequest;
import com.daldemex.iov.dataparse.datatype.LastScanRequestResult;
import com.daldemex.iov.dataparse.datatype.LastScanRequestResult.LastScanData;
import com.daldemex.iov.dataparse.datatype.MainIndexUser;
import com.daldemex.iov.dataparse.datatype.MainIndexUserRequestResult;
import com.daldemex.iov.dataparse.datatype.MainIndexUserRequestResult.MainIndexUserData;
import com.daldemex.iov.dataparse.datatype.OnekeyReportRequest;
import com.daldemex.iov.dataparse.datatype.OnekeyReportRequestResult;
import com.daldemex.iov.dataparse.datatype.ScanRequest;
import com.daldemex.iov.dataparse.datatype.ScanRequestResult;
import com.daldemex.iov.msgpush.MsgListActivity;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.usersettings.AlertSettingActivity;
import com.daldemex.iov.views.CustomScrollView;
import com.daldemex.iov.views.LoginDialog;
import com.daldemex.iov.views.RefreshableView;
import com.daldemex.iov.views.WaringDialog;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply.RequestFailed;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click, dialog-button and pull-to-refresh listener. Every request built here
 * passes this activity to ServerRequest, and the overridden onReplyValidData, onReplyFailedResult
 * and onRequestFailed methods handle the outcomes.
 */
public class VCActivity extends BaseActivity implements OnClickListener, LoginDialog.ButtonClickListener, RefreshableView.OnRefreshListener {
	private ImageView iov_vc_search_img;
	/**
	 * Wiggle animation on the search image, started by the START step and cancelled by
	 * stopAnalyse.
	 */
	private ObjectAnimator mSearchAnimation;
	private TextView iov_vc_datatime_txt;
	private TextView iov_vc_power_system;
	private TextView iov_vc_car_system;
	private TextView iov_vc_power2_system;
	TextView iov_vc_analyse_project;
	private HashMap<String, List<String>> project = new HashMap<String, List<String>>();
	SeekBar iov_vc_seekbar;
	private TextView iov_vc_have_txt;
	/**
	 * Index of the next system the timer will show; startTimeTask resets it to 0 and each tick
	 * advances it by one, up to the combined list size.
	 */
	int analyseIndex = 0;
	/**
	 * True from the moment a pull starts a scan until that scan's reply or failure arrives;
	 * onRefresh ignores further pulls while it is set.
	 */
	private boolean isscan = false;

	TextView iov_vc_analyse_txt;
	private CustomScrollView iov_main_scroll;
	private RefreshableView iov_main_refresh;
	private RelativeLayout iov_title_left_re;
	private TextView iov_top_title_left_msg_txt;

	Context mContext;
	/**
	 * The three name lists fix the step order: indices 0 to 15 come from powerList, 16 to 20 from
	 * carList and 21 to 28 from powerLineList.
	 */
	List<String> powerList = new ArrayList<String>();
	List<String> carList = new ArrayList<String>();
	List<String> powerLineList = new ArrayList<String>();

	/**
	 * Set by initData to the combined list size; it is the divisor in setSeekbarValue and the
	 * last-index test in checkSystem, so it must be non-zero before any step runs.
	 */
	private int totalItem = 0;
	/**
	 * Headline item count shown in the total label and scaled by setSeekbarValue; the last step
	 * displays exactly this number.
	 */
	private int allitem = 4255;
	private TextView iov_vc_had_analyse_txt;
	private ImageView time_close;
	private RelativeLayout time_re;
	/**
	 * Codes carried in arg2 of the messages passed to handler; for ANALYSE, arg1 carries the step
	 * index.
	 */
	public final int STOP = 0x01;
	public final int START = 0x02;
	public final int ANALYSE = 0x03;

	/**
	 * Data from the most recent last-scan or scan reply; it may be null, and clicks and the
	 * one-key report read its scan_id.
	 */
	LastScanData scandata;
	/**
	 * Chooses the branch finshScan takes. fetchLastscan sets it true and scan sets it false, so
	 * the finish text and the warning dialog appear only after a live scan.
	 */
	private boolean isLastScand = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iov_vc_main_activity);
		super.onCreate(savedInstanceState);
		this.mContext = this;
		// The last scan is fetched only when getCarId is non-zero. Views were built by
		// BaseActivity.onCreate, which runs before this point.
		if (DateUtils.getCarId() != 0)
			fetchLastscan();

	}

	/**
	 * Puts the status area into its end state. After a live scan it shows the finished text and
	 * opens the warning dialog when fault_code, power, electric or body equals 1. After a
	 * last-scan reply it shows the pull-down prompt instead. The scan branch reads scandata
	 * without a null check, so callers invoke it only after a reply has stored one.
	 */
	final void finshScan() {
		if (!isLastScand) {
			iov_vc_analyse_project.setVisibility(View.INVISIBLE);
			iov_vc_analyse_txt.setText("体检完毕");
			iov_vc_have_txt.setVisibility(View.INVISIBLE);
			if (scandata.fault_code == 1 || scandata.power == 1 || scandata.electric == 1 || scandata.body == 1) {
				showWaringDialog();
			}
		} else {
			iov_vc_analyse_project.setVisibility(View.INVISIBLE);
			iov_vc_analyse_txt.setText("下拉页面即可为爱车体检");
			iov_vc_have_txt.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Appends the system names to the three lists; totalItem reflects whatever the lists hold
	 * afterwards.
	 */
	private void initData() {
		powerList.add("怠速系统");
		powerList.add("进气系统");
		powerList.add("尾气监控系统");
		powerList.add("排气系统");
		powerList.add("燃油系统");
		powerList.add("冷却系统");
		powerList.add("电子控制系统");
		powerList.add("润滑系统");
		powerList.add("动力系统");
		powerList.add("启动系统");
		powerList.add("电子防盗系统");
		powerList.add("电源系统");
		powerList.add("巡航定速系统");
		powerList.add("空调系统");
		powerList.add("变速箱系统");
		powerList.add("仪表指示系统");
		project.put("动力系统", powerList);

		carList.add("启动系统");
		carList.add("转向系统");
		carList.add("制动系统");
		carList.add("防盗系统");
		carList.add("悬挂系统");
		project.put("车身底盘系统", carList);

		powerLineList.add("燃油系统");
		powerLineList.add("进气系统");
		powerLineList.add("电源系统");
		powerLineList.add("冷却系统");
		powerLineList.add("电子控制系统");
		powerLineList.add("启动系统");
		powerLineList.add("车速系统");
		powerLineList.add("仪表指示系统");
		project.put("电器系统", carList);
		// With the names above this is 16 + 5 + 8 = 29, matching the index ranges that the ANALYSE
		// step maps back onto the lists.
		totalItem = powerList.size() + carList.size() + powerLineList.size();
	}

	/**
	 * Binds the unread-message badge and makes the left title area open MsgListActivity.
	 */
	@Override
	public void initTitle() {
		iov_top_title_left_msg_txt = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
		iov_title_left_re = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		iov_title_left_re.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, MsgListActivity.class);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Binds the views and prepares the seekbar, the animation and the click targets. initData must
	 * run before setSeekbarMaxValue and setRepeatCount, because both read the list sizes.
	 */
	@Override
	public void initViews() {
		iov_vc_search_img = (ImageView) findViewById(R.id.iov_vc_search_img);
		// One cycle moves the image left by up to 10 px while it swings 5 px down and then 5 px
		// up. It ends back at rest, so repeats join without a jump.
		PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("TranslationX", 0f, -5f, -10f, -5f, 0f);
		PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("TranslationY", 0f, 5f, 0f, -5f, 0f);
		mSearchAnimation = ObjectAnimator.ofPropertyValuesHolder(iov_vc_search_img, pvhx, pvhy);

		iov_vc_analyse_txt = (TextView) findViewById(R.id.iov_vc_analyse_txt);
		iov_vc_datatime_txt = (TextView) findViewById(R.id.iov_vc_datatime_txt);
		iov_vc_power_system = (TextView) findViewById(R.id.iov_vc_power_system);
		iov_vc_car_system = (TextView) findViewById(R.id.iov_vc_car_system);
		iov_vc_power2_system = (TextView) findViewById(R.id.iov_vc_power2_system);
		iov_vc_analyse_project = (TextView) findViewById(R.id.iov_vc_analyse_project);
		iov_vc_had_analyse_txt = (TextView) findViewById(R.id.iov_vc_had_analyse_txt);
		// The done count and the total label stay hidden until a scan steps through the list.
		iov_vc_had_analyse_txt.setVisibility(View.INVISIBLE);
		iov_vc_have_txt = (TextView) findViewById(R.id.iov_vc_have_txt);
		iov_vc_have_txt.setVisibility(View.INVISIBLE);
		iov_vc_have_txt.setText(allitem + " 项");

		iov_vc_power_system = (TextView) findViewById(R.id.iov_vc_power_system);
		iov_vc_car_system = (TextView) findViewById(R.id.iov_vc_car_system);
		iov_vc_power2_system = (TextView) findViewById(R.id.iov_vc_power2_system);

		iov_vc_seekbar = (SeekBar) findViewById(R.id.iov_vc_seekbar);
		// Disabled so the user cannot drag it; only setSeekbarValue and onRefresh set its
		// progress.
		iov_vc_seekbar.setEnabled(false);
		iov_main_scroll = (CustomScrollView) findViewById(R.id.iov_main_scroll);
		iov_main_refresh = (RefreshableView) findViewById(R.id.iov_main_refresh);
		iov_main_refresh.setOnRefreshListener(this, 1);
		iov_main_scroll.setRefreshableView(iov_main_refresh);
		initData();
		setSeekbarMaxValue(11);
		// 29 / 2 = 14 repeats give 15 cycles of 600 ms, or 9000 ms. That is the same span as the
		// timer's 29 ANALYSE ticks plus its STOP tick, 30 ticks at 300 ms.
		mSearchAnimation.setRepeatCount(totalItem / 2);
		mSearchAnimation.setDuration(600);

		// The close icon hides the scan-time bar, which showScanTime reveals again.
		time_close = (ImageView) findViewById(R.id.time_close);
		time_close.setOnClickListener(this);
		time_re = (RelativeLayout) findViewById(R.id.time_re);
		// Hidden until the START step shows the name of the system being checked.
		iov_vc_analyse_project.setVisibility(View.INVISIBLE);
		initbreakproject();
		initImgButton();
		setonclick();

	}

	private void initImgButton() {
		iov_vc_break_code_break = (ImageButton) findViewById(R.id.iov_vc_break_code_break);
		iov_vc_waringsetting = (ImageButton) findViewById(R.id.iov_vc_waringsetting);
		iov_vc_experts = (ImageButton) findViewById(R.id.iov_vc_experts);

	}

	/**
	 * checkok turns false on the first warning and stays false until onRefresh resets it. isok
	 * records that the ok drawables are already applied, so repeated ok calls skip reloading them.
	 */
	boolean checkok = true;
	boolean isok = false;

	// Once a warning has been shown, the seekbar keeps the warning look until checkok is reset
	final void setSeakbarStatus(boolean isok) {
		if (!checkok) {
			return;
		}
		// Example: power ok at index 15 applies the ok look. A body warning at 20 switches to the
		// warning look and clears checkok. An ok electric result at 28 then returns at the first
		// check, so the bar stays in warning.
		if (isok) {
			if (!this.isok) {
				iov_vc_seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.vcseekbar_background));
				iov_vc_seekbar.setThumb(getResources().getDrawable(R.drawable.iov_seakbar_thum_ok));
				this.isok = true;
			}

		} else {
			checkok = false;
			iov_vc_seekbar.setProgressDrawable(getResources().getDrawable(R.drawable.vcseekbar_waringbg));
			iov_vc_seekbar.setThumb(getResources().getDrawable(R.drawable.iov_seakbar_thum_waring));
		}
	}

	private void initbreakproject() {
		iov_vc_start_car_break_re = (RelativeLayout) findViewById(R.id.iov_vc_start_car_break_re);
		iov_vc_start_water_temp_break_re = (RelativeLayout) findViewById(R.id.iov_vc_start_water_temp_break_re);
		iov_vc_stopenr_break_re = (RelativeLayout) findViewById(R.id.iov_vc_stopenr_break_re);
		iov_vc_power_break_re = (RelativeLayout) findViewById(R.id.iov_vc_power_break_re);
		initbreakicon();

	}

	private void initbreakicon() {
		iov_vc_start_car_break = (ImageView) findViewById(R.id.iov_vc_start_car_break);
		iov_vc_start_water_temp_break = (ImageView) findViewById(R.id.iov_vc_start_water_temp_break);
		iov_vc_stopenr_break = (ImageView) findViewById(R.id.iov_vc_stopenr_break);
		iov_vc_power_break = (ImageView) findViewById(R.id.iov_vc_power_break);

	}

	/**
	 * Requests the home user summary, stamped with the current time in seconds; its reply feeds
	 * initUserDate, which updates the message badge.
	 */
	private void fetchMainUser() {

		MainIndexUser doUser = new MainIndexUser(System.currentTimeMillis() / 1000);
		MainIndexUserRequestResult result = new MainIndexUserRequestResult();
		ServerRequest requestData = new ServerRequest(doUser, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), requestData);
	}

	/**
	 * Marks the coming result as a stored scan and then asks the server for the last scan of the
	 * logged-in car.
	 */
	private void fetchLastscan() {
		isLastScand = true;
		int carId = ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id();
		LastScanRequest doUser = new LastScanRequest(carId);
		LastScanRequestResult result = new LastScanRequestResult();
		ServerRequest requestData = new ServerRequest(doUser, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), requestData);
	}

	/**
	 * Marks the coming result as a live scan, so finshScan takes its finished branch, and sends
	 * the scan request for the logged-in car.
	 */
	final void scan() {
		isLastScand = false;
		ScanRequest doUser = new ScanRequest(ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id());
		ScanRequestResult result = new ScanRequestResult();
		ServerRequest requestData = new ServerRequest(doUser, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), requestData);
	}

	/**
	 * Example: 150 new messages shows "99+", 7 shows "7", and 0 hides the badge; null data leaves
	 * the badge as it was.
	 */
	private void initUserDate(MainIndexUserData data) {
		if (data != null) {
			if (data.message_new > 0) {
				if (data.message_new > 99)
					iov_top_title_left_msg_txt.setText("99+");
				else
					iov_top_title_left_msg_txt.setText("" + data.message_new);
				iov_top_title_left_msg_txt.setVisibility(View.VISIBLE);
			} else {
				iov_top_title_left_msg_txt.setVisibility(View.INVISIBLE);
			}
		}

	}

	private RelativeLayout iov_vc_start_car_break_re;
	private RelativeLayout iov_vc_start_water_temp_break_re;
	private RelativeLayout iov_vc_stopenr_break_re;
	private RelativeLayout iov_vc_power_break_re;
	private ImageButton iov_vc_break_code_break;
	private ImageButton iov_vc_waringsetting;
	private ImageButton iov_vc_experts;

	private ImageView iov_vc_start_car_break;
	private ImageView iov_vc_start_water_temp_break;
	private ImageView iov_vc_stopenr_break;
	private ImageView iov_vc_power_break;

	/**
	 * Routes the four metric rows and the three buttons to onClick.
	 */
	private void setonclick() {
		iov_vc_start_car_break_re.setOnClickListener(this);
		iov_vc_start_water_temp_break_re.setOnClickListener(this);
		iov_vc_stopenr_break_re.setOnClickListener(this);
		iov_vc_power_break_re.setOnClickListener(this);
		iov_vc_break_code_break.setOnClickListener(this);
		iov_vc_waringsetting.setOnClickListener(this);
		iov_vc_experts.setOnClickListener(this);

	}

	private void removeListener() {
		iov_vc_start_car_break_re.setOnClickListener(null);
		iov_vc_start_water_temp_break_re.setOnClickListener(null);
		iov_vc_stopenr_break_re.setOnClickListener(null);
		iov_vc_power_break_re.setOnClickListener(null);
		iov_vc_break_code_break.setOnClickListener(null);
		iov_vc_waringsetting.setOnClickListener(null);
		iov_vc_experts.setOnClickListener(null);
	}

	// Steps through the checked systems every 300 ms on the UI thread
	final void startTimeTask() {
		// Each tick hops from the Timer's background thread to the UI thread. There it dispatches
		// ANALYSE with the current index and then advances the index, or dispatches STOP once the
		// index reaches 29. Each call creates a new Timer, so any earlier one must already be
		// cancelled, as the STOP that onRefresh sends before scanning does.
		iov_vc_have_txt.setVisibility(View.VISIBLE);
		analyseIndex = 0;

		timer = new Timer();
		TimerTask tast = new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.d("tag", "timer p" + analyseIndex);
						synchronized (this) {

							if (analyseIndex >= powerList.size() + carList.size() + powerLineList.size()) {
								Message m = new Message();

								m.arg1 = analyseIndex;
								m.arg2 = STOP;
								handler.dispatchMessage(m);

							} else {
								Message m = new Message();
								m.arg1 = analyseIndex;
								m.arg2 = ANALYSE;
								handler.dispatchMessage(m);
								// Advanced only after the dispatch, which has already run the step
								// with the old index.
								analyseIndex++;
							}
						}
					}
				});
			}
		};
		// First tick after 300 ms, then one every 300 ms until stopAnalyse cancels the timer.
		timer.schedule(tast, 300, 300);

	}

	/**
	 * Callers hand messages over with dispatchMessage, which runs handleMessage at once on the
	 * calling thread instead of queueing it. The caller's thread is therefore the one that touches
	 * the views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg2) {
			case STOP:
				stopAnalyse();
				break;
			// Sent after a scan reply with data: shows the step label, then starts the animation
			// and the 300 ms timer.
			case START:
				iov_vc_analyse_project.setVisibility(View.VISIBLE);
				iov_vc_analyse_txt.setText("正在体检:");
				startAnimation(true);
				startTimeTask();

				break;
			// arg1 is mapped to a name by subtracting the earlier list sizes. Example: 18 is past
			// powerList's 16, so it names carList.get(2). 23 is past 16 + 5, so it names
			// powerLineList.get(2).
			case ANALYSE:
				if (msg.arg1 < powerList.size()) {
					iov_vc_analyse_project.setText(powerList.get(msg.arg1));
				} else if (msg.arg1 < powerList.size() + carList.size()) {
					iov_vc_analyse_project.setText(carList.get(msg.arg1 - powerList.size()));
				} else if (msg.arg1 < powerList.size() + carList.size() + powerLineList.size()) {
					iov_vc_analyse_project.setText(powerLineList.get(msg.arg1 - powerList.size() - carList.size()));
				}
				setSeekbarValue(msg.arg1);
				checkSystem(msg.arg1);
				// At index 28, the last one, the metric icons are refreshed from scandata and the
				// finish state is applied. The STOP that cancels the timer comes on the next tick.
				if (msg.arg1 == powerList.size() + carList.size() + powerLineList.size() - 1) {
					initLastScanData(scandata);
					finshScan();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Example with allitem 4255 and totalItem 29: value 14 shows 4255 * 15 / 29 = 2200 after
	 * integer division, and value 28 shows the full 4255. Index 0 hides the count instead.
	 */
	final void setSeekbarValue(int value) {
		if (value != 0) {
			iov_vc_had_analyse_txt.setVisibility(View.VISIBLE);
			iov_vc_had_analyse_txt.setText("已体检" + (allitem * (value + 1) / totalItem) + "项");
		} else {
			iov_vc_had_analyse_txt.setVisibility(View.INVISIBLE);
		}
		iov_vc_seekbar.setProgress(value);
	}

	/**
	 * Only the last index of each group triggers a check: 15 reads scandata.power, 20 reads body
	 * and 28 reads electric. A value of 0 marks the group ok and any other value marks a warning,
	 * both on the label and through setSeakbarStatus. Nothing changes while scandata is null.
	 */
	final void checkSystem(int value) {
		if (value == powerList.size() - 1) {
			if (scandata != null) {
				if (scandata.power == 0) {
					setSeakbarStatus(true);
					iov_vc_power_system.setVisibility(View.VISIBLE);
					iov_vc_power_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_ok), null, null, null);
				} else {
					setSeakbarStatus(false);
					iov_vc_power_system.setVisibility(View.VISIBLE);
					iov_vc_power_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_waring), null, null, null);
				}
			}
		} else if (value == (powerList.size() + carList.size() - 1)) {
			if (scandata != null) {
				if (scandata.body == 0) {
					setSeakbarStatus(true);
					iov_vc_car_system.setVisibility(View.VISIBLE);
					iov_vc_car_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_ok), null, null, null);
				} else {
					setSeakbarStatus(false);
					iov_vc_car_system.setVisibility(View.VISIBLE);
					iov_vc_car_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_waring), null, null, null);
				}
			}
		} else if (value == (totalItem - 1)) {
			if (scandata != null) {
				if (scandata.electric == 0) {
					setSeakbarStatus(true);
					iov_vc_power2_system.setVisibility(View.VISIBLE);
					iov_vc_power2_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_ok), null, null, null);
				} else {
					setSeakbarStatus(false);
					iov_vc_power2_system.setVisibility(View.VISIBLE);
					iov_vc_power2_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_waring), null, null, null);
				}
			}
		}
	}

	/**
	 * The max comes from the combined list size, 29, so initData must have filled the lists first.
	 */
	private void setSeekbarMaxValue(int value) {
		int total = powerList.size() + powerLineList.size() + carList.size();
		iov_vc_seekbar.setMax(total);

	}

	/**
	 * True starts the wiggle from its first cycle; false cancels it where it stands.
	 */
	final void startAnimation(boolean istrue) {
		if (istrue) {
			mSearchAnimation.start();
		} else {
			mSearchAnimation.cancel();
		}
	}

	/**
	 * Reached through STOP, both when the timer passes the last index and when onRefresh resets
	 * before a new scan. Cancelling the Timer discards its pending ticks. The null check covers a
	 * STOP sent before any timer exists, as on the first pull.
	 */
	final void stopAnalyse() {
		startAnimation(false);
		if (timer != null) {
			timer.cancel();
		}
	}

	private void restartAnalyse() {
		setSeekbarValue(0);
		setSeakbarStatus(true);
		startTimeTask();
	}

	/**
	 * This activity is the dialog's button listener, so a press leads to onButtonClick and a
	 * one-key report. Exceptions from building or showing the dialog are printed and otherwise
	 * ignored.
	 */
	private void showWaringDialog() {
		try {
			WaringDialog dialog = new WaringDialog(this, R.style.dialog);
			dialog.setOnButtonClickListener(this);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private Timer timer;

	/**
	 * Every target receives scandata's scan_id when a scan is held. The four metric rows also pass
	 * a metric key under "a", and each opens either VCDetailActivity or VCDetail2yActivity.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (scandata != null) {
			intent.putExtra("scan_id", scandata.scan_id);
		}
		switch (v.getId()) {
		case R.id.time_close:
			time_re.setVisibility(View.GONE);
			break;
		case R.id.iov_vc_break_code_break:
			intent.setClass(this, Carbreakdown.class);
			startActivity(intent);
			break;
		case R.id.iov_vc_waringsetting:
			intent.setClass(this, AlertSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.iov_vc_experts:
			intent.setClass(this, ExpertListActivity.class);
			startActivity(intent);
			break;
		case R.id.iov_vc_start_car_break_re:
			intent.putExtra("a", "engine_rpm");
			intent.setClass(this, VCDetail2yActivity.class);
			startActivity(intent);
			break;
		case R.id.iov_vc_start_water_temp_break_re:
			intent.putExtra("a", "coolant_temperature");
			intent.setClass(this, VCDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.iov_vc_power_break_re:
			intent.putExtra("a", "battery_voltage");
			intent.setClass(this, VCDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.iov_vc_stopenr_break_re:
			intent.putExtra("a", "STD");
			intent.setClass(this, VCDetail2yActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Sends the one-key report for the given car and scan; a successful reply shows a toast from
	 * onReplyValidData.
	 */
	public void onekey(int carid, int scanid) {

		OnekeyReportRequest doUser = new OnekeyReportRequest(carid, scanid);
		OnekeyReportRequestResult result = new OnekeyReportRequestResult();
		ServerRequest requestData = new ServerRequest(doUser, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), requestData);
	}

	/**
	 * Each branch matches one request sent by this class. Both scan branches end the pull-down
	 * spinner whether or not data came back.
	 */
	@Override
	public void onReplyValidData(RequestResult result) {
		if (result instanceof MainIndexUserRequestResult) {
			MainIndexUserData data = ((MainIndexUserRequestResult) result).data;
			initUserDate(data);
		} else if (result instanceof LastScanRequestResult) {
			iov_main_refresh.onRefreshComplete();
			 scandata = ((LastScanRequestResult) result).data;
			if ( scandata != null) {
				showScanTime(scandata.scan_time);
				// Unlike a live scan, a stored result is applied at once: the icons, the finish
				// state and all three group labels, without touching the seekbar or its look.
				initLastScanData(scandata);
				finshScan();
			if (scandata.power == 0) {
				iov_vc_power_system.setVisibility(View.VISIBLE);
				iov_vc_power_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_ok), null, null, null);
			} else {
				iov_vc_power_system.setVisibility(View.VISIBLE);
				iov_vc_power_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_waring), null, null, null);
			}

			if (scandata.body == 0) {
				iov_vc_car_system.setVisibility(View.VISIBLE);
				iov_vc_car_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_ok), null, null, null);
			} else {
				iov_vc_car_system.setVisibility(View.VISIBLE);
				iov_vc_car_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_waring), null, null, null);
			}

			if (scandata.electric == 0) {
				iov_vc_power2_system.setVisibility(View.VISIBLE);
				iov_vc_power2_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_ok), null, null, null);
			} else {
				iov_vc_power2_system.setVisibility(View.VISIBLE);
				iov_vc_power2_system.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iov_vc_waring), null, null, null);
			}
			}
		} else if (result instanceof ScanRequestResult) {
			iov_main_refresh.onRefreshComplete();
			// Cleared here so that another pull can start a new scan.
			isscan = false;
			scandata = ((ScanRequestResult) result).data;
			if (scandata != null) {
				showScanTime(scandata.scan_time);
				// Only a non-null result starts the step-through; with null data the screen keeps
				// the reset state that onRefresh left.
				Message m = new Message();
				m.arg2 = START;
				handler.dispatchMessage(m);

			}
		} else if (result instanceof CarRecommendRequestResult) {
			CarRecommendRequestResultData data = ((CarRecommendRequestResult) result).data;
			// Only unreads equal to 1 shows the alert image; null data or any other value restores
			// the plain experts image.
			if (data != null && data.unreads == 1) {
				iov_vc_experts.setImageResource(R.drawable.has_experts);
			} else {
				iov_vc_experts.setImageResource(R.drawable.iov_vc_experts);
			}
		} else if (result instanceof OnekeyReportRequestResult) {
			Toast.makeText(this, "上报成功", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * scan_time is in seconds. The long literal makes the multiplication long, because int
	 * arithmetic would overflow for any value above 2147483 seconds, about 24.8 days.
	 */
	private void showScanTime(int scan_time) {
		time_re.setVisibility(View.VISIBLE);
		iov_vc_datatime_txt.setText("数据时间：" + DateUtils.formatTime(scan_time * 1000l, new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss")));

	}

	/**
	 * Asks for the recommendation status of the logged-in car; its reply only switches the experts
	 * button image.
	 */
	private void carRecommend() {
		int carid = ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id();
		CarRecommendRequest carDaily = new CarRecommendRequest(carid);
		CarRecommendRequestResult result = new CarRecommendRequestResult();
		ServerRequest requestData = new ServerRequest(carDaily, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), requestData);

	}

	/**
	 * For failed last-scan and scan requests, this restores the same prompt that finshScan shows
	 * after a stored scan, and clearing isscan lets a new pull start. Other failures only end the
	 * spinner before the base class handles them.
	 */
	@Override
	public void onReplyFailedResult(RequestResult result) {
		iov_main_refresh.onRefreshComplete();
		if (result.request instanceof LastScanRequest) {
			iov_vc_analyse_project.setVisibility(View.INVISIBLE);
			iov_vc_analyse_txt.setText("下拉页面即可为爱车体检");
		} else if (result.request instanceof ScanRequest) {
			iov_vc_analyse_project.setVisibility(View.INVISIBLE);
			iov_vc_analyse_txt.setText("下拉页面即可为爱车体检");
			isscan = false;
		}
		super.onReplyFailedResult(result);
	}

	/**
	 * Refreshes the message badge on every resume and, when a car id is set, the experts image via
	 * carRecommend.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		fetchMainUser();
		if (DateUtils.getCarId() != 0)
			carRecommend();
		if (iov_main_refresh != null) {
			iov_main_refresh.onRefreshComplete();
		}
	}

	/**
	 * Mirrors onReplyFailedResult for the RequestFailed callback, with the same prompt reset and
	 * isscan clearing.
	 */
	@Override
	public void onRequestFailed(RequestFailed fail) {
		iov_main_refresh.onRefreshComplete();
		if (fail.request instanceof LastScanRequest) {
			iov_vc_analyse_project.setVisibility(View.INVISIBLE);
			iov_vc_analyse_txt.setText("下拉页面即可为爱车体检");
		} else if (fail.request instanceof ScanRequest) {
			iov_vc_analyse_project.setVisibility(View.INVISIBLE);
			iov_vc_analyse_txt.setText("下拉页面即可为爱车体检");
			isscan = false;
		}
		super.onRequestFailed(fail);
	}

	/**
	 * A flag equal to 1 shows the small warning icon on its metric row. fault_code or unreads
	 * equal to 1 swaps in the alert image on its button. date must not be null.
	 */
	final void initLastScanData(LastScanData date) {
		setIconView(date.engine_rpm, iov_vc_start_car_break);
		setIconView(date.coolant_temperature, iov_vc_start_water_temp_break);
		setIconView(date.STD, iov_vc_stopenr_break);
		setIconView(date.battery_voltage, iov_vc_power_break);
		if (date.fault_code == 1) {
			iov_vc_break_code_break.setImageResource(R.drawable.has_break);
		} else {
			iov_vc_break_code_break.setImageResource(R.drawable.iov_vc_break_code);
		}
		if (date.unreads == 1) {
			iov_vc_experts.setImageResource(R.drawable.has_experts);
		} else {
			iov_vc_experts.setImageResource(R.drawable.iov_vc_experts);
		}
	}

	/**
	 * Only exactly 1 shows the icon; any other value makes it invisible while it keeps its layout
	 * space.
	 */
	private void setIconView(int is, ImageView img) {
		if (is == 1) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Button in the warning dialog: sends a one-key report for the held scan, and sends nothing
	 * while scandata is null.
	 */
	@Override
	public void onButtonClick(View v) {
		if (scandata != null) {
			int carid = ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id();
			onekey(carid, scandata.scan_id);
		}
	}

	/**
	 * Starts a live scan unless one is pending. On the UI thread it first dispatches STOP to end
	 * any step-through still running. It then clears isok and sets checkok, so
	 * setSeakbarStatus(true) reapplies the ok look on an empty bar. Only after that does it send
	 * the scan request.
	 */
	@Override
	public void onRefresh() {
		if (!isscan) {
			isscan = true;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Message m = new Message();
					m.arg2 = STOP;
					handler.dispatchMessage(m);
					isok = false;
					checkok = true;
					iov_vc_seekbar.setProgress(0);
					setSeakbarStatus(true);
					scan();

				}
			});

		}
	}
	
	
	/**
	 * Paired with the MobclickAgent.onResume call in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
