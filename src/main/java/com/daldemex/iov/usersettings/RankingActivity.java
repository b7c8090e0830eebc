/*
 * Shows the weekly driving ranking. onCreate builds rounded-avatar display options, sends a
 * ranking request through ServerRequestManager and reads a week-rank-contrast extra from the
 * launching intent. The reply reaches onReplyValidData, which hands the list to RankingAdapter.
 * When the reply carries the current user's own entry, it also adds a footer row built by
 * createFooterView, and it loads the first entry's avatar into a separate image. createFooterView
 * reads weekRankContrast, so readWeekRankContrast must have run before the reply is handled. The
 * "my ranking" image opens MyIndex_Index.
 */
package com.daldemex.iov.usersettings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MineAgreeRequest;
import com.daldemex.iov.dataparse.datatype.MineAgreeRequestResult;
import com.daldemex.iov.dataparse.datatype.MineRankingRequest;
import com.daldemex.iov.dataparse.datatype.MineRankingRequestResult;
import com.daldemex.iov.dataparse.datatype.MineRankingRequestResult.MineRankingRequestResultData;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RankingActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Entries from the last ranking reply, shared with the adapter; null until a reply with a
	 * non-null list arrives.
	 */
	private List<MineRankingRequestResultData> rankings;
	private RankingAdapter adapter;
	private ListView rankListView;
	private ImageView nooneHeadImage;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private ImageView myRankingImage;
	/**
	 * Stays 0 when the intent carries no extra, and 0 selects the combined up/down icon in
	 * setRankIcon.
	 */
	private int weekRankContrast = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this has to precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rankinglayout);
		// The layout is set first because initTitle and initViews look their views up by id in it.
		super.onCreate(savedInstanceState);
		// 显示图片的配置
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).build();
		// 获取图片加载器
		imageLoader = ImageLoader.getInstance();

		// Sends the request here; the list stays empty until the reply handler fills it.
		requestRanking();
		readWeekRankContrast();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void readWeekRankContrast() {
		Intent intent = getIntent();
		// A missing extra gives the default 0.
		weekRankContrast = intent.getIntExtra("week_rank_contrast", 0);
	}

	@Override
	public void initTitle() {
		RelativeLayout titleLeftRL = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		RelativeLayout titleRightRL = (RelativeLayout) findViewById(R.id.iov_title_right_re);
		// Assigns an inherited field rather than a local, so it stays reachable outside this
		// method.
		iov_top_title_right_img = (ImageView) findViewById(R.id.iov_top_title_right_img);
		ImageView leftImage = (ImageView) findViewById(R.id.iov_top_title_left_img);
		TextView leftText = (TextView) findViewById(R.id.iov_top_title_left_txt);
		TextView leftMsgText = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
		TextView rightText = (TextView) findViewById(R.id.iov_top_title_right_txt);
		TextView iovTopTitle = (TextView) findViewById(R.id.iov_top_title);
		iovTopTitle.setText("行车乐趣");
		titleLeftRL.setOnClickListener(new RankingCloseListener(this));
		leftImage.setImageResource(R.drawable.iov_top_back_icon);
		iov_top_title_right_img.setVisibility(View.VISIBLE);
		iov_top_title_right_img.setOnClickListener(new RankingOpenListener(
				this));
	}

	@Override
	public void initViews() {
		rankListView = (ListView) findViewById(R.id.rank_list);
		nooneHeadImage = (ImageView) findViewById(R.id.noone_head);
		myRankingImage = (ImageView) findViewById(R.id.ranking_my);
		myRankingImage.setOnClickListener(this);
	}

	@Override
	public void onReplyValidData(RequestResult requestResult) {
		// Only ranking replies are handled; agree replies from requestAgree also arrive here and
		// fall through unhandled.
		if (requestResult instanceof MineRankingRequestResult) {
			rankings = ((MineRankingRequestResult) requestResult).data.lists;
			// A null list returns before any adapter is set, so the list and the top avatar stay
			// empty.
			if (rankings == null) {
				return;
			}
			adapter = new RankingAdapter(rankings, this);
			// The footer is added before setAdapter, which older ListView versions require for
			// header and footer views.
			if (((MineRankingRequestResult) requestResult).data.myself != null) {
				// 自己的排名放在footerview中
				rankListView.addFooterView(createFooterView(((MineRankingRequestResult) requestResult).data.myself));
			}
			rankListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// Guards get(0): an empty ranking keeps the top avatar unset.
			if (!rankings.isEmpty()) {
				imageLoader.displayImage(rankings.get(0).avatar, nooneHeadImage,
						displayOptions);
			}
		}
	}

	private void requestRanking() {
		MineRankingRequest request = new MineRankingRequest();
		MineRankingRequestResult requestResult = new MineRankingRequestResult();
		ServerRequest sr = new ServerRequest(request, requestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, sr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ranking_my:
				Intent myIndexIntent = new Intent();
				myIndexIntent.setClass(this, MyIndex_Index.class);
				startActivity(myIndexIntent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Builds the current user's row from the footer layout with the same fields as the adapter's
	 * rows. The medal and position number are hidden, and the rank is shown as text in rank_num,
	 * with a trend icon taken from weekRankContrast.
	 */
	private View createFooterView(
			MineRankingRequestResultData mineRankingRequestResultData) {
		RelativeLayout ret = (RelativeLayout)LayoutInflater.from(this).inflate(
				R.layout.ranking_footer, null);
		ImageView iconImageView = (ImageView)ret.findViewById(R.id.ranking_icon);
		ImageView headImageView = (ImageView)ret.findViewById(R.id.ranking_user_icon);
		ImageView praiseImageView = (ImageView)ret.findViewById(R.id.praise_img);
		TextView noView = (TextView)ret.findViewById(R.id.ranking_txt);
		TextView nickNameView = (TextView)ret.findViewById(R.id.nickname);
		TextView sourceView = (TextView)ret.findViewById(R.id.source);
		TextView agreeNumView = (TextView)ret.findViewById(R.id.praise);
		iconImageView.setVisibility(View.INVISIBLE);
		// Appending "" turns the int into text; setText(int) would treat the number as a resource
		// id.
		noView.setText(mineRankingRequestResultData.rank + "");
		noView.setVisibility(View.INVISIBLE);
		
		TextView rankNumView = (TextView)ret.findViewById(R.id.rank_num);
		setRankText(mineRankingRequestResultData.rank, rankNumView);
		
		ImageView rankIcon = (ImageView)ret.findViewById(R.id.myindex_rank_left);
		setRankIcon(weekRankContrast, rankIcon);
		
		headImageView.setBackgroundResource(R.drawable.ranking_head_bg);
		headImageView.setPadding(3, 3, 3, 3);
			imageLoader.displayImage(mineRankingRequestResultData.avatar,
					headImageView, displayOptions);
		
		// A 0 is_agree swaps in the second heart drawable; any other value keeps the layout's
		// image.
		if (mineRankingRequestResultData.is_agree == 0) {
			praiseImageView.setImageResource(R.drawable.iov_index_heart_2);
		}
		praiseImageView.setOnClickListener(new AgreeClickListener(this,
				mineRankingRequestResultData, agreeNumView, praiseImageView));
		// 昵称后加一个空格，用于放置性别图标
		String temp = mineRankingRequestResultData.nickname + " ";
		ImageSpan span = null;
		// A sex of 1 or 2 picks an icon, and any other value leaves the name without one.
		if (mineRankingRequestResultData.sex == 1) {
			span = new ImageSpan(this, R.drawable.iov_sex_m);
		} else if (mineRankingRequestResultData.sex == 2) {
			span = new ImageSpan(this, R.drawable.iov_sex_w);
		}
		if (span != null) {
			SpannableString spanText = new SpannableString(temp);
			// The span covers only the trailing space, so the icon replaces it: "Amy " has length
			// 4, so the span is 3 to 4.
			spanText.setSpan(span, spanText.length() - 1, spanText.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			nickNameView.setText(spanText);
		} else {
			// Without an icon, the nickname passes through Html.fromHtml, so entities in it are
			// decoded, for example "&amp;" shows as "&".
			nickNameView.setText(Html.fromHtml(temp));
		}
		
		// The score is shown with the "分" suffix, for example 86 becomes "86分".
		sourceView.setText(mineRankingRequestResultData.source + "分");
		agreeNumView.setText(mineRankingRequestResultData.total_agree + "");
		return ret;
	}
	
	/**
	 * A rank of 0 means no rank this week. Otherwise the number is coloured with an HTML FONT tag,
	 * so rank 5 becomes "本周第<FONT color=#00d1a7>5</FONT>名" with the 5 in green.
	 */
	private void setRankText(int position, TextView rankNumView) {
		StringBuilder sb = new StringBuilder();
		if (position == 0) {
			sb.append("本周无排名");
		} else {
			sb.append("本周第");
			sb.append("<FONT color=#00d1a7>");
			sb.append(position);
			sb.append("</FONT>");
			sb.append("名");
		}
		rankNumView.setText(Html.fromHtml(sb.toString()));
	}
	
	/**
	 * Maps 0 to the up/down icon, 1 to up and 2 to down; any other value leaves the icon as the
	 * layout defines it.
	 */
	private void setRankIcon(int weekRankContrast, ImageView rankIcon) {
		switch (weekRankContrast) {
			case 0:
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.rank_up_down);
				break;
			case 1:
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.rank_up);
				break;
			case 2:
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.rank_down);
				break;
		}
	}

	/**
	 * The user id is passed straight to MineAgreeRequest, and replies come back to this
	 * activity's onReplyValidData, which ignores them.
	 */
	void requestAgree(int toUserId) {
		MineAgreeRequest request = new MineAgreeRequest(toUserId);
		MineAgreeRequestResult requestResult = new MineAgreeRequestResult();
		// This activity is the callback, so the reply goes through onReplyValidData and its type
		// check.
		ServerRequest sr = new ServerRequest(request, requestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, sr);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
