/*
 * Drives the app's home screen. On creation it reads the installed version, asks the server for
 * upgrade info and the first page of ads, and on each resume it requests the user summary and one
 * day's car statistics. Every request goes through ServerRequestManager with this activity as the
 * RequestCallback, so replies come back to onReplyValidData or to the failure handlers. Those
 * dispatch on the result or request type to fill views and end the pull-to-refresh animation. Ads
 * are paged, and reaching the bottom of the scroll view loads the next page. The date held in
 * calendar is shared by the date picker, the header text and the car-stats request.
 */
package com.daldemex.iov.registerlogin;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.aboutus.AppVersionInfo;
import com.daldemex.iov.dataparse.datatype.AdClickRequest;
import com.daldemex.iov.dataparse.datatype.AdListRequest;
import com.daldemex.iov.dataparse.datatype.AdListRequestResult;
import com.daldemex.iov.dataparse.datatype.HomePageDataRequestResult;
import com.daldemex.iov.dataparse.datatype.MainCarRequestResult;
import com.daldemex.iov.dataparse.datatype.MainCaroneday;
import com.daldemex.iov.dataparse.datatype.MainIndexUser;
import com.daldemex.iov.dataparse.datatype.MainIndexUserRequestResult;
import com.daldemex.iov.dataparse.datatype.UpgradeRequest;
import com.daldemex.iov.dataparse.datatype.UpgradeRequestResult;
import com.daldemex.iov.usersettings.MyCarListActivity;
import com.daldemex.iov.views.CustomScrollView;
import com.daldemex.iov.views.RefreshableView;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

public class IOVMainActivity extends BaseActivity implements View.OnClickListener,
        CustomScrollView.OnScrollToBottomListener, RefreshableView.OnRefreshListener,RequestCallback{
	private static final String TAG = "IOVMainActivity";

	// 车主头像
	private ImageView headImage;
	// 车牌号
	private TextView usernameText;
	// 新消息数
	private TextView messageCountText;
	// 司机级别图片显示
	private ImageView gradeImage;
	private ImageView iconImage;

	// 行驶统计信息
	private TextView drivingStatsText;
	private TextView milesText;
	private TextView drivingTimeText;
	private TextView highSpeedText;
	private TextView avgOilText;
	private TextView nowOilText;
	private TextView nowMoneyText;

	/**
	 * Static, so all instances share it; the back-key handler posts its delayed exit-window
	 * message here.
	 */
	public static Handler exitHandler = new IOVMainHandler();

	// 是否退出标志
	static boolean exitPending=false;

	private LinearLayout dataLayout;
	private LinearLayout oilLayout;
	private LinearLayout nowLayout;
	private LinearLayout carLayout;
	private LinearLayout spareLayout;
	private CustomScrollView scrollView;
	/**
	 * Date shown in the header and sent with the car-stats request; the date picker starts from
	 * it.
	 */
	TextView calendarText;
	Calendar calendar;
	private ShareHelper dialogHelper;

	/**
	 * True while an ad-list request is in flight, so scrolling to the bottom cannot start a second
	 * overlapping page request; success and both failure paths reset it.
	 */
	private boolean adLoading = false;

	/**
	 * Cleared once the car-stats reply arrives or when no car is selected.
	 */
	boolean needsRefresh = false;

	private RefreshableView refreshView;

	// 版本升级检测
	private int versionCode;
	private String versionName;
	/**
	 * Static so code outside this instance can read the last version reply; it stays null until an
	 * upgrade reply arrives.
	 */
	static AppVersionInfo upgradeInfo;

	/**
	 * Used both as the SharedPreferences file name and as the key of the last upgrade-reminder
	 * timestamp in that file.
	 */
	private String checkTimeKey = "checktime";
	private LoginInfo cachedLoginInfo;

    private int pendingState;

    private LoginInfo loginInfo;

    /**
     * Next ad page to request; it starts at 1 and only a successful ad reply advances it, so a
     * failed page is asked for again on the next scroll to the bottom.
     */
    private int adPage = 1;

	private RelativeLayout relativeLayout;

    /**
     * Set in onCreate to this activity and kept statically for code that needs a Context without
     * holding the activity.
     */
    static Context appContext;

    // lets the ad click listener open a web page from outside this class
    static void startWebView(IOVMainActivity activity, String url, String title) {
        activity.openWebView(url, title);
    }

    /**
     * Without the negative button a forced update leaves only the download action, and
     * setCancelable(false) stops touches outside the dialog from dismissing it.
     */
    static void showUpgradeDialog(Context context, final AppVersionInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.usersetting_softupdate)
                + ": " + info.currentVersionName + " -> "
                + info.newVersionName);
        View innerView = LayoutInflater.from(context).inflate(R.layout.soft_updateinfo_txt, null);
        TextView view = (TextView)innerView.findViewById(R.id.soft_update_custom_dialog_conten);
        view.setText(info.description);
        builder.setView(innerView);
        builder.setPositiveButton(
                context.getResources().getString(R.string.usersetting_softdownload),
                new AboutUsConfirmClickListener(context, info));
        // forceUpdate is compared with 1 exactly, so any other value, including 0, counts as
        // optional and gets a cancel button.
        if (info.forceUpdate != 1) {
            // not force update, just add the cancel option
            builder.setNegativeButton(
                    context.getResources().getString(R.string.usersetting_cance),
                    new DialogDismissClickListener());
        }
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        //屏蔽提示框上返回键
        dialog.setOnKeyListener(new BackKeyDialogListener());
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        appContext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Version data is loaded before the upgrade request because that request carries
        // versionName; if the lookup fails, versionName is still null when it is sent.
        loadPackageInfo();
        requestUpgradeInfo();
		setContentView(R.layout.iov_main_activity);
        // Both option sets cache in memory and on disk and decode to RGB_565, which halves bitmap
        // memory compared with ARGB_8888. rgbOptions is used for ad images and defaultOptions for
        // the brand logo.
        rgbOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        defaultOptions = new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // The first ad page is requested by literal number; adPage is also 1 here, so after this
        // reply it moves to 2 and the first scroll to the bottom asks for page 2.
        requestAdList(1);
    }

	@Override
	protected void onResume() {
        // Ends any refresh animation left running, for example one from before the activity was
        // paused.
        if ( refreshView != null) {
            refreshView.onRefreshComplete();
        }
        cachedLoginInfo = DateUtils.getLoginInfo();
        // When the login data is flagged for reload, the old user's values are wiped and the flag
        // is cleared, so the reset happens once per flagged change; the view then scrolls back to
        // the top.
        if (cachedLoginInfo.isReload()) {
            // clear the displayed data
            resetDisplay();
            DateUtils.setReload(
					false);
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }
        // Both requests run on every resume, so returning from another screen always refetches the
        // summary and the stats for the selected date.
        requestUserIndex();
        requestCarStats();
		super.onResume();
        MobclickAgent.onResume(this);
	}

	private void requestUpgradeInfo() {
		UpgradeRequest upgradeRequest = new UpgradeRequest("", "90133968",
				"public", "version", CommonUtils.getTimestamp(), versionName);
		UpgradeRequestResult upgradeReply = new UpgradeRequestResult();
		ServerRequest upgradeServerRequest = new ServerRequest(upgradeRequest, upgradeReply,
				this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), upgradeServerRequest);
	}

	/**
	 * On NameNotFoundException the fields keep their defaults, so versionCode stays 0 and
	 * versionName stays null.
	 */
	private void loadPackageInfo() {
		try {
			// 获取当前软件版本号
			versionCode = getApplication().getPackageManager().getPackageInfo(
					getApplication().getPackageName(), 0).versionCode;
			// 获取当前软件版本名称
			versionName = getApplication().getPackageManager().getPackageInfo(
					getApplication().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void openWebView(String url, String title) {
		Intent openIntent = new Intent();
		Bundle extras=new Bundle();
		extras.putString("url", url);
		extras.putString("title", title);
		openIntent.putExtras(extras);
		openIntent.setClass(this, WebViewActivity.class);
		startActivity(openIntent);
	}

	protected void resetState() {

	}
	
	/**
	 * INVISIBLE keeps the plate number's space in the layout, so the header does not shift when it
	 * is hidden.
	 */
	public void setUsernameVisibility(boolean hide){
		if(usernameText!=null){
			if(hide)
				usernameText.setVisibility(View.INVISIBLE);
			else
				usernameText.setVisibility(View.VISIBLE);
		}
	}
	private void requestUserIndex() {
        // The request time is sent in whole seconds, for example 1700000000123 ms becomes
        // 1700000000.
        MainIndexUser mainIndexUser = new MainIndexUser((System.currentTimeMillis() / 1000));
        MainIndexUserRequestResult mainIndexUserResult = new MainIndexUserRequestResult();
        ServerRequest qq = new ServerRequest(mainIndexUser, mainIndexUserResult,this);
        ServerRequestManager.getServerRequestManager().requestData(
                getApplicationContext(), qq);
	}

	/**
	 * Needs calendar and refreshView to be set up by initViews first, because both are
	 * dereferenced here. Stats are requested only when both the stored car id and the login car id
	 * are non-zero. If the stored id is non-zero but the login id is 0, nothing is sent and the
	 * refresh is not ended here.
	 */
	final void requestCarStats()
	{
	    if (DateUtils.getCarId() != 0) {
            if(ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id() != 0){
                MainCaroneday mainCaroneday = new MainCaroneday(ServerRequestManager.getServerRequestManager()
                        .getLoginInfo().getCar_id(), (calendar.getTimeInMillis()/1000));
                MainCarRequestResult mainCarRequestResult = new MainCarRequestResult();
                ServerRequest qq = new ServerRequest(mainCaroneday,mainCarRequestResult,this);
                ServerRequestManager.getServerRequestManager().requestData(
                        getApplicationContext(), qq);
            }
        } else {
	        // The refresh is ended only while the view's pull status is below 3.
	        if(refreshView.getStatusPullToRefresh() < 3){
	            refreshView.onRefreshComplete();
            }
	        needsRefresh = false;
        }
	}

	private void requestAdList(int page) {
        adLoading = true;
        // Every ad request asks the "index" slot with a page size of 10; only the page number
        // varies.
        AdListRequest adListRequest = new AdListRequest("index", 1, page, 10);
        AdListRequestResult adListRequestResult = new AdListRequestResult();
        ServerRequest qq = new ServerRequest(adListRequest, adListRequestResult,this);
        ServerRequestManager.getServerRequestManager().requestData(
                getApplicationContext(), qq);
	}


    @Override
    public void onReplyValidData(RequestResult result) {
        // The base class sees every reply first; the branches below only add per-type view
        // updates.
        super.onReplyValidData(result);
        if (result instanceof HomePageDataRequestResult) {
	        refreshView.onRefreshComplete();
        } else if (result instanceof UpgradeRequestResult) {
			UpgradeRequestResult reply = (UpgradeRequestResult) result;
			upgradeInfo = new AppVersionInfo(reply.data.version_code,reply.data.version,
					reply.data.version_desc,reply.data.file_path, versionCode, versionName, reply.data.is_force);
			Log.i("xiacj", "apkinfo: verCode=" + reply.data.version_code
					+ ", verName=" + reply.data.version +
					", desc=" + reply.data.version_desc +
					", url=" + reply.data.file_path + ", is_force=" + reply.data.is_force);
			Log.i("xiacj", "current apkinfo: verCode=" + versionCode + ", verName=" + versionName);
			// The dialog is considered only when the server's version code is strictly greater
			// than the installed one, so an equal code never prompts.
			if (upgradeInfo.newVersionCode > upgradeInfo.currentVersionCode) {
				// show upgrade dialog
                SharedPreferences s = getSharedPreferences(checkTimeKey, Context.MODE_PRIVATE);
                // A missing timestamp reads as 0, so on first launch the difference is huge and
                // the reminder shows.
                long oldLaunchTime = s.getLong(checkTimeKey, 0);
                long currLaunchTime = System.currentTimeMillis();
                if (upgradeInfo.forceUpdate == 1) {
                    // always force update, no need to check the time
                    showUpgradeDialog(IOVMainActivity.this, upgradeInfo);
                } else if (currLaunchTime - oldLaunchTime > 24 * 3600 * 1000) {
                    // remind of the upgrade at most once a day
                    s.edit().putLong(checkTimeKey, currLaunchTime).commit();
                    showUpgradeDialog(IOVMainActivity.this, upgradeInfo);
				} else {
					Log.d(TAG, "ignore to reminder upgrade");
				}
			}
		} else if (result instanceof MainIndexUserRequestResult) {
            // The refresh animation is ended before the data is shown, so an empty or null payload
            // still stops it.
            refreshView.onRefreshComplete();
            MainIndexUserRequestResult firstRR = (MainIndexUserRequestResult) result;
            showUserData(firstRR.data);
        } else if (result instanceof MainCarRequestResult) {
            refreshView.onRefreshComplete();
            MainCarRequestResult reply = (MainCarRequestResult) result;
            showCarData(reply.data);
            // onRefreshComplete has already run above, so this branch only clears the flag.
            if (needsRefresh) {
                needsRefresh = false;
                refreshView.onRefreshComplete();
            }
        } else if (result instanceof AdListRequestResult) {
            adLoading = false;
            // The page counter advances before the data is checked, so an empty page still moves
            // on to the next number.
            ++adPage;
            AdListRequestResult reply = (AdListRequestResult)result;
            showAds(reply.data);
        }
    }

	@Override
	public void onReplyFailedResult(RequestResult result) {
	    // Every failure ends the refresh animation, whatever request it came from.
	    refreshView.onRefreshComplete();
        if (result.request instanceof AdListRequest) {
            adLoading = false;
            // For ad-list failures with error_code 3 the method returns before super, so base
            // failure handling is skipped for that one case only.
            if (((RequestFailResult)result).error_code == 3) {
                return;
            }
        }
	    super.onReplyFailedResult(result);
	}

    @Override
    public void onRequestFailed(ServerReply.RequestFailed reply) {
        // A transport-level failure ends the refresh and, for ad requests, unblocks paging; the ad
        // page number is not advanced, so the same page is retried.
        refreshView.onRefreshComplete();
        if (reply.request instanceof AdListRequest) {
            adLoading = false;
        }
        super.onRequestFailed(reply);
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// The first back press sets exitPending and schedules an empty message to exitHandler 2000
		// ms later. Any back press while the flag is still true ends the whole process with
		// System.exit(0).
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(IOVMainActivity.this.getApplicationContext(),
						"再按一次后退键退出车咕噜", Toast.LENGTH_SHORT).show();
				exitHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				Log.e(TAG, "exit application");
				System.exit(0);
			}
		} else {
			// Other keys go to the base class, and its return value decides whether the event
			// counts as consumed.
			consumed = super.onKeyUp(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void initTitle() {
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.iov_title_right_re);
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		iov_top_title_right_img = (ImageView) findViewById(R.id.iov_top_title_right_img);
		ImageView leftImage = (ImageView) findViewById(R.id.iov_top_title_left_img);
		TextView rightText = (TextView) findViewById(R.id.iov_top_title_left_txt);
        messageCountText = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
		TextView topTitle = (TextView) findViewById(R.id.iov_top_title_right_txt);
        TextView iov_top_title = (TextView) findViewById(R.id.iov_top_title);
        iov_top_title.setVisibility(View.GONE);
		leftLayout.setOnClickListener(new MsgListClickListener(this));
		iov_top_title_right_img.setOnClickListener(new IOVMainClickListener(this));
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initViews() {
        // Calendar.HOUR is the 12-hour field, so today's AM/PM is kept; minutes, seconds and
        // milliseconds are zeroed so the stats timestamp is fixed for a given day.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
		scrollView = (CustomScrollView)findViewById(R.id.iov_main_scroll);
		scrollView.setOnScrollToBottomListener(this);
		refreshView = (RefreshableView)findViewById(R.id.iov_main_refresh);
		// The scroll view is linked to the refresh view after both are found, so pull gestures in
		// the scroll view can drive the refresh header.
		refreshView.setOnRefreshListener(this, 1);
        scrollView.setRefreshableView(refreshView);
		drivingStatsText = (TextView) findViewById(R.id.iov_main_trun);
		dataLayout = (LinearLayout) findViewById(R.id.iov_main_data);
		dataLayout.setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.iov_main_head_img);
		headImage.setOnClickListener(this);
		calendarText =  (TextView) findViewById(R.id.iov_main_calendar_txt);
		// The header shows today's date and zero counts until the first stats reply replaces them.
		showCalendarDate(calendar);
		showDrivingStats(0,0,0);

		oilLayout = (LinearLayout) findViewById(R.id.iov_main_li_oil);
		oilLayout.setOnClickListener(this);
		nowLayout = (LinearLayout) findViewById(R.id.iov_main_now_li);
		nowLayout.setOnClickListener(this);

		usernameText = (TextView) findViewById(R.id.iov_main_username_txt);
		gradeImage = (ImageView) findViewById(R.id.iov_main_grade);
		headImage = (ImageView) findViewById(R.id.iov_main_head_img);
		drivingTimeText = (TextView) findViewById(R.id.iov_driver_time_txt);
		highSpeedText = (TextView) findViewById(R.id.iov_driver_high_txt);
		avgOilText = (TextView) findViewById(R.id.iov_driver_oil_txt);

		nowOilText = (TextView) findViewById(R.id.iov_main_now_oil_txt);
		nowMoneyText = (TextView) findViewById(R.id.iov_main_now_money_txt);
		milesText = (TextView) findViewById(R.id.iov_main_miles_txt);
		// Each statistic starts as "0.0" so the layout never shows empty fields before data
		// arrives.
		drivingTimeText.setText("0.0");
		highSpeedText.setText("0.0");
		avgOilText.setText("0.0");
		nowOilText.setText("0.0");
		nowMoneyText.setText("0.0");
		milesText.setText("0.0");
		headImage.setOnClickListener(this);
		scrollView = (CustomScrollView) findViewById(R.id.iov_main_scroll);
	}

	/**
	 * highSpeedText serves as the check that initViews has run; before that, none of the views
	 * exist and nothing is reset.
	 */
	private void resetDisplay(){
	    if (highSpeedText != null) {
            usernameText.setText("");
            showDrivingStats(0, 0, 0);
            // The default head drawable replaces the previous user's brand logo.
            headImage.setImageResource(R.drawable.iov_main_head);
            drivingTimeText.setText("0.0");
            highSpeedText.setText("0.0");
            avgOilText.setText("0.0");
            nowOilText.setText("0.0");
            nowMoneyText.setText("0.0");
            milesText.setText("0.0");
            showMessageCount(0);
        }
	}

    DisplayImageOptions rgbOptions;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
	/**
	 * A null payload leaves the screen unchanged. The plate is shown as front and back parts
	 * joined by two spaces, but cached without a space, for example "A1" and "23456" display as
	 * "A1  23456" and are stored as "A123456".
	 */
	private void showUserData(MainIndexUserRequestResult.MainIndexUserData user){
		if(user!=null){
			usernameText.setText(user.car_no_front+"  "+user.car_no_behind);
            cachedLoginInfo.setCar_No(user.car_no_front + user.car_no_behind);
            showMessageCount(user.message_new);
            imageLoader.displayImage(user.brand_logo, headImage, defaultOptions);
        }
	}

    /**
     * Counts above 99 are capped in the text: 150 shows "99+" and 5 shows "5". Zero or negative
     * counts hide the badge with INVISIBLE, so the title layout does not move.
     */
    private void showMessageCount(int num) {
        if (num > 0) {
            if(num > 99){
                messageCountText.setText("99+");
            } else {
                messageCountText.setText(num + "");
            }
            messageCountText.setVisibility(View.VISIBLE);
        } else {
            messageCountText.setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * A null payload keeps the previous values; otherwise each number is turned into text by
	 * string concatenation and the three rapid-event counts go to the HTML line.
	 */
	private void showCarData(MainCarRequestResult.MainCarData carData){
		if(carData!=null){
			//车辆行驶统计数据
			drivingTimeText.setText(carData.trip_time + "");
			highSpeedText.setText(carData.max_speed + "");
			avgOilText.setText(carData.avg_gas + "");
			nowOilText.setText(carData.gas + "");
			nowMoneyText.setText(carData.total_amount + "");
			milesText.setText(carData.mileage + "");
			showDrivingStats(carData.rapid_accelerate, carData.rapid_turn, carData.rapid_brake);
		}
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1: March 5 has month 2 and is shown as 3月5日 after
	 * the year.
	 */
	private void showCalendarDate(Calendar c) {
		calendarText.setText(c.get(Calendar.YEAR)+"年"+ (c.get(Calendar.MONTH)+1)+ "月"+c.get(Calendar.DAY_OF_MONTH)+"日");
	}
	
	/**
	 * For example showDrivingStats(2, 0, 1) puts 2, 0 and 1 in red after the accelerate, turn and
	 * brake labels.
	 */
	private void showDrivingStats(int accelerate, int turn, int brake) {
	    String rapidRecord = "急加速    <FONT color=#ff0000>" + accelerate + "</FONT>  次"
                +"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; "

                +"急转弯    <FONT color=#ff0000> " + turn + "</FONT> 次    "
                +"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;   "

                +"急减速   <FONT color=#ff0000> " + brake + "</FONT>  次    ";
		// Html.fromHtml is needed so the counts render in red. The &nbsp; runs keep spacing that
		// plain spaces would collapse.
		drivingStatsText.setText(Html.fromHtml(rapidRecord));
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		// One Intent is built up front and each case sets its target class; the date case never
		// uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iov_main_head_img:
			// 进入我的车辆管理界面
			intent.setClass(this, MyCarListActivity.class);
			startActivity(intent);
			break;
		case R.id.iov_main_data:
            showDatePicker();
			break;
		case R.id.iov_main_li_oil:
			// 点击燃油统计
            if (DateUtils.ensureCarAdded(this, "nocar_id")) {
                intent.setClass(this, StatActivity.class);
                startActivity(intent);
            }
			break;
		case R.id.iov_main_now_li:
			// 点击行驶统计
            if (DateUtils.ensureCarAdded(this, "nocar_id")) {
                intent.setClass(this, StatActivity.class);
                startActivity(intent);
            }
			break;
		default:
			break;
		}
	}

    /**
     * The picker opens on the date already held in calendar; the zero-based month is passed
     * unchanged, as DatePickerDialog expects.
     */
    private void showDatePicker() {
        DatePickerDialog d = new DatePickerDialog(this,new IOVDateSetListener(this),
                calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        d.show();
    }

	@Override
	public void onRefresh() {
	    // runOnUiThread runs the refresh at once when already on the UI thread and posts it
	    // otherwise, so view updates never run off the main thread.
	    runOnUiThread(new IOVMainRefreshRunnable(this));
	}

    final void sendAdClick(int adId) {
        AdClickRequest adClickRequest = new AdClickRequest(adId);
        // A plain RequestResult is enough here because onReplyValidData handles no ad-click reply
        // type; the reply only reaches the base class.
        RequestResult adClickRR = new RequestResult();
        ServerRequest adListServerRequest = new ServerRequest(adClickRequest, adClickRR,this);
        ServerRequestManager.getServerRequestManager().requestData(
                getApplicationContext(), adListServerRequest);
    }

    public int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp / 3.0 + 0.5);
    }

    private void showAds(List<AdListRequestResult.AdData> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                AdListRequestResult.AdData ad = data.get(i);
                // Each ad gets a fresh full-width ImageView appended to the refresh view, so pages
                // pile up below the earlier ones instead of replacing them.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView image = new ImageView(this);
                int width = getResources().getDisplayMetrics().widthPixels;
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // The height is capped at the 640:380 ratio of the screen width, for example a
                // 1080 px wide screen gives 1.0 * 1080 / 640 * 380 = 641.25, which becomes 641 px.
                image.setMaxHeight((int)(1.0 * width / 640 * 380));
                image.setMaxWidth(width);
                // Each listener holds its own ad, so a tap opens or reports the ad it belongs to.
                image.setOnClickListener(new AdClickListener(this, ad));
                refreshView.addView(image, layoutParams);
                imageLoader.displayImage(data.get(i).img, image,
                        rgbOptions, new IOVImageLoadingListener(this));
            }
        }
    }

    @Override
    public void onScrollToBottom() {
        // Bottom-scroll events during a load are ignored, so fast scrolling cannot request the
        // same page twice.
        if (!adLoading) {
            requestAdList(adPage);
        }
    }
	@Override
    public void onPause() {
        super.onPause();
        // The analytics pause call follows super.onPause, matching the onResume call made after
        // super.onResume.
        MobclickAgent.onPause(this);
    }
}
