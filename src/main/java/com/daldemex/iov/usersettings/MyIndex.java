/*
 * Shows the signed-in user's home screen. On every resume it sends a MineIndexRequest through the
 * shared ServerRequestManager, and onReplyValidData passes the parsed data to showMineIndex. That
 * method fills in the nickname, points, coin and coupon counts, rank text and icons, avatar, sex
 * badge and unread-message badge. The view fields it writes are looked up in initViews and
 * initTitle, so both must have run before a reply arrives. onClick routes taps on the tiles and
 * the avatar to other screens, a web page or an external app, and the ranking tile passes on
 * weekRankContrast, the one value kept from the last reply.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.ServerUrlResolver;
import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.dataparse.datatype.MineIndexRequest;
import com.daldemex.iov.dataparse.datatype.MineIndexRequestResult;
import com.daldemex.iov.findings.MaintainRecordActivity;
import com.daldemex.iov.offlinemap.MapOfflineActivity;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyIndex extends BaseActivity implements View.OnClickListener{
	private LinearLayout integralLayout;
	private LinearLayout coinLayout;  //元宝布局
	private LinearLayout couponLayout;  //卡券布局
	private RelativeLayout rankingLayout;
	private RelativeLayout rankLayout;  // 我的等级
	
	private TextView titleText;   // 标题
	private TextView titleLeftText;//标题左边text
	private TextView titleLeftMsgText; //标题左边消息条数显示
	
	private TextView nicknameText;  //昵称
	private TextView integralText;  //积分
	private TextView coinText;      // 元宝数
	private TextView couponText;    // 卡券数
	
	private TextView rankNumText;
	private TextView rankNameText;

private RelativeLayout dailyTaskLayout;  //每日签到
private RelativeLayout maintainLayout;  //汽车保养
private RelativeLayout mytallLayout;    //车管家
private RelativeLayout buyLayout;
private RelativeLayout mapOfflineLayout; //离线地图

	private ImageView headBgImage;   //头像
	private ImageView rankLeftImage;
	private ImageView sexImage;
	private ImageView rankImage;

	Context context;
	private LinearLayout carManagerLayout;//车管家
	private LinearLayout carEditLayout;// 车辆编辑

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * Week-rank comparison code from the last reply (updateRankContrast handles 0, 1 and 2). It
	 * stays 0 until the first reply arrives, and onClick passes it to RankingActivity as the
	 * week_rank_contrast extra.
	 */
	private int weekRankContrast = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView adds content;
		// calling this afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏  
	    setContentView(R.layout.myindex_layout);
	    context = this;

	    //构造ImageLoader
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();
		// The avatar options cache images in memory and on disk, so the reload on every resume can
		// usually skip a download. RGB_565 uses half the memory per pixel of ARGB_8888, and the
		// displayer rounds the corners with radius 100. ImageLoader is a process-wide singleton
		// that must have been initialised with a configuration before displayImage is called.
		imageLoader = ImageLoader.getInstance();

	    super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Requesting here rather than in onCreate refreshes the counts every time the user comes
		// back from a screen opened in onClick.
		super.onResume();
		//加载我的主页数据
		requestMineIndex();
		
		//友盟统计
	    com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	/**
	 * Sets up the title bar. The centre title is hidden, the left button opens the message list
	 * and the right one opens general settings. titleLeftMsgText is kept in a field because
	 * updateMessageCount later writes the unread badge into it.
	 */
	@Override
	public void initTitle() {
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.iov_title_right_re);
		ImageView rightImg = (ImageView) findViewById(R.id.iov_top_title_right_img);
		ImageView leftImg = (ImageView) findViewById(R.id.iov_top_title_left_img);
		titleLeftText = (TextView) findViewById(R.id.iov_top_title_left_txt);
		titleLeftMsgText = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
		TextView rightText = (TextView) findViewById(R.id.iov_top_title_right_txt);
		titleText = (TextView) findViewById(R.id.iov_top_title);
		titleText.setVisibility(View.INVISIBLE);
		
		leftLayout.setOnClickListener(new OpenMsgListListener(this));
		leftImg.setImageResource(R.drawable.title_msg);
		rightImg.setImageResource(R.drawable.title_setting_icon);
		rightLayout.setOnClickListener(new OpenGeneralSettingListener(this));
	}
	
	/**
	 * 请求我的主页
	 */
	private void requestMineIndex() {
		// The empty result object travels with the request, and the reply comes back through
		// onReplyValidData as a MineIndexRequestResult, the type that method checks for.
		MineIndexRequest indexrequest = new MineIndexRequest();
		MineIndexRequestResult indexrequestResult = new MineIndexRequestResult();
		ServerRequest indexserverRequest = new ServerRequest(indexrequest, indexrequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, indexserverRequest);
	}
	
	@Override
	public void onReplyValidData(RequestResult requestResult) {
		// Results of any other type that reach this callback are ignored; only the home-page
		// result updates the screen.
		if (requestResult instanceof MineIndexRequestResult) {
			MineIndexRequestResult indexresult = (MineIndexRequestResult)requestResult;
			showMineIndex(indexresult.data);
		} 
	}
	
	private void showMineIndex(MineIndexRequestResult.MineIndexRequestResultData data) {
		// A reply with no data block leaves every view as it was.
		if (data == null) return;
		nicknameText.setText(data.nickname);  //昵称
		// Adding the count to an empty string turns it into text; an int passed straight to
		// setText would be taken as a string resource id.
		integralText.setText(""+data.integral);  //积分
		coinText.setText(""+data.coin);  //元宝
		couponText.setText(""+data.coupon);  //卡券
		showLastWeekRank(data.last_week_rank);  //上周排名
		rankNameText.setText(data.rank_name);   //等级称号
		
		
		imageLoader.displayImage(data.avatar, headBgImage, displayOptions); //显示头像
		updateSex(data.sex); //显示性别
		updateMessageCount(data.message_new); //更新消息总数
		
		// The comparison icon is updated first, then the code is stored for the ranking tile; a
		// later reply overwrites it.
		updateRankContrast(data.week_rank_contrast);  //与上周排名对比
		weekRankContrast = data.week_rank_contrast;
		
		// A result of -1 counts as no icon, so the rank image keeps whatever it showed before.
		int resourceid = DateUtils.getRankIcon(data.user_rank); //设置等级图片
		if(resourceid != -1)
			rankImage.setImageResource(resourceid);
	}

	/**
	 * 设置上周排名
	 */
	private void showLastWeekRank(int last_week_rank) {
		String rank;
		// Zero means there is no rank, so a fixed message is shown. Any other value is wrapped in
		// a FONT tag that Html.fromHtml renders in colour #00d1a7; for 5, the message shows a
		// coloured 5 in the middle of the fixed words.
		if (last_week_rank == 0) {
			rank = "\u672c\u5468\u65e0\u6392\u540d";  //上周排名
		} else {
			rank = "\u672c\u5468\u7b2c<FONT color=#00d1a7>"+last_week_rank+"</FONT>\u540d";   //上周排名
		}
		rankNumText.setText(Html.fromHtml(rank));
	}
	
	/**
	 * 设置性别
	 */
	private void updateSex(int sex) {
		// 1 and 2 pick the two badges. 0 or any other value hides the badge with INVISIBLE, which
		// keeps its space in the layout.
		if (sex == 1) {
			sexImage.setImageResource(R.drawable.iov_sex_m); //男
			sexImage.setVisibility(View.VISIBLE);
		} else if (sex == 2) {
			sexImage.setImageResource(R.drawable.iov_sex_w); //女
			sexImage.setVisibility(View.VISIBLE);
		} else {    //未设置性别
			sexImage.setVisibility(View.INVISIBLE);
		} 
	}
	
	/**
	 * 更新头部消息总数显示
	 * @param message_new 消息总数
	 */
	private void updateMessageCount(int message_new) {
		// The badge is capped so it stays short: 150 shows 99+, 42 shows 42, and 0 or a negative
		// count hides it.
		if (message_new > 0) {
			if (message_new > 99) { //大于99个消息
				titleLeftMsgText.setText("99+");
				titleLeftMsgText.setVisibility(View.VISIBLE);
			} else {//小于等于99个消息
				titleLeftMsgText.setText("" + message_new);
				titleLeftMsgText.setVisibility(View.VISIBLE);
			}
		} else {
			titleLeftMsgText.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 显示与上周相比的排名变化
	 */
	private void updateRankContrast(int rankdate){
		// 0 picks rank_up_down, 1 picks rank_up and 2 picks rank_down. With no default branch, any
		// other code leaves the image and its visibility as they were.
		switch (rankdate)
		{
		case 0:
			rankLeftImage.setVisibility(View.VISIBLE);
			rankLeftImage.setImageResource(R.drawable.rank_up_down);
			break;
		case 1: //排位进步(与上周比的)
			rankLeftImage.setVisibility(View.VISIBLE);
			rankLeftImage.setImageResource(R.drawable.rank_up);
			break;
		case 2: //排位降低(与上周比的)	
			rankLeftImage.setVisibility(View.VISIBLE);
			rankLeftImage.setImageResource(R.drawable.rank_down);
			break;
		}
		
	}
	
	/**
	 * A car_id of 0 in the login info means the user has no car. The car tile in onClick uses this
	 * to choose between editing a car and adding one.
	 */
	private boolean hasCar() {
		if(ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id() == 0)
			return false;
		return true;
	}
	/**
	 * Looks up the views that showMineIndex writes and registers this activity as the click
	 * listener for the tiles and the avatar; onClick tells them apart by view id.
	 */
	@Override
	public void initViews() {
		nicknameText = (TextView) findViewById(R.id.nickname);
		integralText = (TextView) findViewById(R.id.integral);
		coinText = (TextView) findViewById(R.id.coin); 
		couponText = (TextView) findViewById(R.id.coupon);
		rankNumText = (TextView) findViewById(R.id.rank_num);
		rankNameText = (TextView) findViewById(R.id.rank_name);
		
		headBgImage = (ImageView) findViewById(R.id.myindex_head_bg);
		sexImage = (ImageView) findViewById(R.id.myindex_sex_img);
		integralLayout = (LinearLayout) findViewById(R.id.integral_li);
		coinLayout = (LinearLayout) findViewById(R.id.coin_li);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_li);
		rankingLayout = (RelativeLayout) findViewById(R.id.ranking_re);
		rankLayout = (RelativeLayout) findViewById(R.id.rank_re);
		
		dailyTaskLayout = (RelativeLayout) findViewById(R.id.dailytask_re);
		maintainLayout = (RelativeLayout) findViewById(R.id.maintain_re);
		mytallLayout = (RelativeLayout) findViewById(R.id.mytall_re);
		buyLayout = (RelativeLayout) findViewById(R.id.buy_re);
		mapOfflineLayout = (RelativeLayout) findViewById(R.id.mapoffline_re);
		rankImage = (ImageView) findViewById(R.id.myindex_rank_img);
		integralLayout.setOnClickListener(this);
		coinLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		rankingLayout.setOnClickListener(this);
		rankLayout.setOnClickListener(this);
		
		dailyTaskLayout.setOnClickListener(this);
		maintainLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		mapOfflineLayout.setOnClickListener(this);
	    headBgImage.setOnClickListener(this);
		rankLeftImage = (ImageView) findViewById(R.id.myindex_rank_left);
		carManagerLayout = (LinearLayout) findViewById(R.id.car_maneger);
		carManagerLayout.setOnClickListener(this);
		carEditLayout = (LinearLayout) findViewById(R.id.car_edit);
		carEditLayout.setOnClickListener(this);
	}


	/**
	 * Passes the address and heading to WebViewActivity in a Bundle under the keys url and title.
	 * The daily sign-in tile uses this with an address built by ServerUrlResolver.
	 */
	private void openWebView(String url, String title)
	{
		Intent intent_web = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent_web.putExtras(bundle);
		intent_web.setClass( this, WebViewActivity.class );
		startActivity(intent_web);
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is created per click, and only the matching case sets its class and extras;
		// the buy case builds its own intent instead.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.myindex_head_bg:
			//打开修改个人中心页
			intent.setClass(this, PersonalInfoActivity.class);
			startActivity(intent);
			break;
			
		case R.id.car_edit: //我的车辆
			// With a car, the editor gets the car's id under car_id; without one it gets type
			// MODE_ADD. Only one of the two extras is ever set.
			if(hasCar())
			{
				intent.putExtra("car_id", ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id());
				intent.setClass(this, CarEditActivity.class);
				startActivity(intent);
			}
			else
			{
				intent.putExtra("type", CarEditActivity.MODE_ADD);
				intent.setClass(this, CarEditActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.car_maneger:  //车管家
			intent.setClass(this, MyCarListActivity.class);
			startActivity(intent);
			break;
		
		case R.id.ranking_re:
			// Passes the comparison code from the last reply, or 0 if no reply has arrived yet.
			intent.putExtra("week_rank_contrast", weekRankContrast);
			intent.setClass(this, RankingActivity.class);
			startActivity(intent);
			break;
		case R.id.rank_re:  //我的等级
			intent.setClass(this, MyIndex_Index.class);
			startActivity(intent);
			break;
		case R.id.integral_li: //我的积分
			intent.setClass(this, IntegralActivity.class);
			startActivity(intent);
			break;
		case R.id.coin_li:    //元宝
			// The coin tile has no screen of its own. It opens PendingActivity with a title extra,
			// which replaces that screen's default heading.
			intent.putExtra("title", "\u6211\u7684\u5143\u5b9d");
			intent.setClass(this, PendingActivity.class);
			startActivity(intent);
			break;
		case R.id.coupon_li:   //卡券
			// The coupon screen gets its heading through the same title extra.
			intent.putExtra("title", "\u6211\u7684\u5361\u5238");
			intent.setClass(this, MineCouponActivity.class);
			startActivity(intent);
			break;
			
		case R.id.dailytask_re://每日签到
			// buildHtml5Url turns the key sign into the page address, and the page opens in the
			// in-app web view.
			openWebView(ServerUrlResolver.buildHtml5Url("sign"),"\u6bcf\u65e5\u7b7e\u5230");
			break;
		case R.id.maintain_re://汽车保养
			intent.setClass(this, MaintainRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.buy_re:
			//打开淘宝商品页
			Intent browserIntent=new Intent();
			// An implicit VIEW intent lets whichever installed app handles the link open it.
			browserIntent.setAction("android.intent.action.VIEW");
			browserIntent.setData(Uri.parse("http://item.taobao.com/item.htm?spm=a1z0k.7385961.1997985097.d4918997.DwbDbm&id=43853845441&_u=qleb776713"));
			// startActivity throws ActivityNotFoundException when no app can handle the intent;
			// catching it shows a long toast instead of crashing.
			try {
				startActivity(browserIntent);
			}catch(Exception e){
				Toast.makeText(this, "\u627e\u4e0d\u5230\u76f8\u5e94\u7684\u5e94\u7528\u7a0b\u5e8f\u6253\u5f00", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.mapoffline_re:  //离线地图
			intent.setClass(this, MapOfflineActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
    public void onPause() {
        // Matches the analytics onResume call, so time on this screen is measured between resume
        // and pause.
        super.onPause();
        //友盟在onPause()统计时长
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
