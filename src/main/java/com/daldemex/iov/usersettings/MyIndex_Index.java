/*
 * Shows the user's rank page. Each resume sends a MyIndexRequest, and the reply's data fills in
 * the avatar, vote count, rank title and description, last-week rank and score, and rank icon. The
 * data is also kept in indexData. If the user has not voted yet, the heart image becomes
 * clickable, and one tap sends a single MineAgreeRequest, turns itself off and raises the shown
 * count by one using indexData. The views are looked up in initViews and initTitle, which must
 * have run before a reply or a tap.
 */
package com.daldemex.iov.usersettings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MineAgreeRequest;
import com.daldemex.iov.dataparse.datatype.MineAgreeRequestResult;
import com.daldemex.iov.dataparse.datatype.MyIndexRequest;
import com.daldemex.iov.dataparse.datatype.MyIndexRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyIndex_Index extends BaseActivity implements View.OnClickListener {

	private ImageView headImage;
	private ImageView heartImage;
	private ImageView rankImage;
	private TextView integralText;
	private TextView nicknameText;
	private TextView descText;
	private TextView lastWeekRankText;
	private TextView lastSourceText;
	private TextView extraText;
	private ImageView extraImage;
	
	/**
	 * Data from the latest reply. It is null until a reply arrives, which is why the heart click
	 * checks it before working out the local count.
	 */
	private MyIndexRequestResult.MyIndexRequestResultData indexData;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏  
	    setContentView(R.layout.myindex_index);
	    
	    super.onCreate(savedInstanceState);
	    
		//构造ImageLoader
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();
		// Same avatar options as the home screen: memory and disk cache, RGB_565 pixels and
		// corners rounded with radius 100.
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
    protected void onResume() {
        // Asking again on every resume brings the vote state and count back from the server, which
        // replaces the number raised locally by a tap.
        super.onResume();
        
        //友盟统计
        com.umeng.analytics.MobclickAgent.onResume(this);
        
        //请求我的首页数据
        requestIndex();
    }
	
	@Override
	public void onReplyValidData(RequestResult requestResult) {
		// Only rank-page results update the screen; results of any other type that reach this
		// callback are ignored.
		if (requestResult instanceof MyIndexRequestResult) {
			MyIndexRequestResult indexresult = (MyIndexRequestResult)requestResult;
			showIndexData(indexresult.data);
		} 
	}

	private void showIndexData(MyIndexRequestResult.MyIndexRequestResultData data) {
		// A missing data block leaves the screen and the previous indexData unchanged.
		if (data == null) return;
		indexData = data;
		//显示头像
		imageLoader.displayImage(data.avatar, headImage, displayOptions);
		//未点赞时显示可点击的鲜花
		if (data.is_agree == 0) { 
			// Only is_agree equal to 0 gets the clickable image and the listener. Any other value
			// keeps the layout's image with no listener, so the user cannot vote again from this
			// screen.
			heartImage.setImageResource(R.drawable.iov_index_heart_2);
			heartImage.setOnClickListener(this); 
			
		}
		// Adding to an empty string turns total_agree into text, so setText does not take it as a
		// resource id.
		integralText.setText(""+data.total_agree); //点赞数
		nicknameText.setText(data.rank_name); //等级称号
		descText.setText(data.rank_desc); //相关说明
		// String.valueOf shows the raw number, so a rank of 0 appears as 0.
		lastWeekRankText.setText(String.valueOf(data.last_week_rank)); //上周排名
		lastSourceText.setText(String.valueOf(data.last_source));
	
		//设置等级图片
		int resourceid = DateUtils.getRankIcon(data.user_rank); //设置等级图片
		// A result of -1 from getRankIcon leaves the rank image unchanged.
		if(resourceid != -1)
			rankImage.setImageResource(resourceid);
}

	/**
	 * 请求我的首页
	 */
	private void requestIndex() {
		MyIndexRequest request = new MyIndexRequest();
		MyIndexRequestResult index = new MyIndexRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, index, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}
	
	@Override
	public void initTitle() {
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.iov_title_right_re);
		ImageView rightImg = (ImageView) findViewById(R.id.iov_top_title_right_img);
		ImageView leftImg = (ImageView) findViewById(R.id.iov_top_title_left_img);
		TextView leftText = (TextView) findViewById(R.id.iov_top_title_left_txt);
		TextView leftMsgText = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
		TextView rightText = (TextView) findViewById(R.id.iov_top_title_right_txt);
		TextView settingTitle = (TextView) findViewById(R.id.iov_top_title);
		
		settingTitle.setText("\u6211\u7684\u4e3b\u9875");
		// The left button closes the page through IndexCloseListener, and the right image is
		// hidden because the page has no right-hand action.
		leftLayout.setOnClickListener(new IndexCloseListener(this));
		leftImg.setImageResource(R.drawable.iov_top_back_icon);
		rightImg.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void initViews() {
		headImage = (ImageView) findViewById(R.id.head_img);
		heartImage = (ImageView) findViewById(R.id.myindex_heart);
		rankImage = (ImageView) findViewById(R.id.rank);
		integralText = (TextView) findViewById(R.id.my_interal);
		nicknameText = (TextView) findViewById(R.id.nickname);
		descText = (TextView) findViewById(R.id.desc);
		lastWeekRankText = (TextView) findViewById(R.id.last_week_rank);
		lastSourceText = (TextView) findViewById(R.id.last_source);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myindex_heart: //点赞按钮
			// The image changes at once, and the listener is removed before the request is sent,
			// so a second tap cannot send another vote.
			heartImage.setImageResource(R.drawable.iov_index_heart_1); //变换图片
			heartImage.setOnClickListener(null);
			// The vote request carries the logged-in user's id, taken from DateUtils.getLoginInfo.
			ServerRequestManager.getServerRequestManager().requestData(this, new ServerRequest(
					new MineAgreeRequest(DateUtils.getLoginInfo().getUserId()), new MineAgreeRequestResult(), this));
			//本地显示点赞数加1
			if (indexData != null) {
				// Shows the reply's total plus one without waiting for the vote reply: 12 becomes
				// 13. indexData itself is not changed, so it still holds 12 until the next resume
				// fetches the data again.
				integralText.setText(String.valueOf((indexData.total_agree + 1)));
			}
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
