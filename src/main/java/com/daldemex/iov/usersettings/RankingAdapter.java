/*
 * Adapts the ranking list to ListView rows. Each getView call inflates a new row from ranking_item
 * and fills it from the entry at that position. Medals mark the first three positions, later
 * positions show a 1-based number, and the logged-in user's row is highlighted. A heart click goes
 * through AdapterAgreeListener with the row position. requestAgree sends the like request with
 * this adapter as callback, and all three callback methods are empty.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MineAgreeRequest;
import com.daldemex.iov.dataparse.datatype.MineAgreeRequestResult;
import com.daldemex.iov.dataparse.datatype.MineRankingRequestResult.MineRankingRequestResultData;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankingAdapter extends BaseAdapter implements RequestCallback {
	/**
	 * The same list object the activity received in the reply, not a copy; null is tolerated by
	 * getCount and getItem.
	 */
	List<MineRankingRequestResultData> data;
	Context context;

	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	public RankingAdapter(List<MineRankingRequestResultData> data,
			Context context) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// 显示图片的配置
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();
		// 获取图片加载器
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list reports no rows, so ListView never calls getView.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions are not checked and fail in List.get.
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated each time. Colours, backgrounds and
		// visibility are set only in some branches, so a recycled row would keep another entry's
		// styling.
		RelativeLayout ret = (RelativeLayout) inflater.inflate(
				R.layout.ranking_item, null);
		ImageView iconImageView = (ImageView) ret
				.findViewById(R.id.ranking_icon);
		ImageView headImageView = (ImageView) ret
				.findViewById(R.id.ranking_user_icon);
		ImageView praiseImageView = (ImageView) ret
				.findViewById(R.id.praise_img);
		TextView noView = (TextView) ret.findViewById(R.id.ranking_txt);
		TextView nickNameView = (TextView) ret.findViewById(R.id.nickname);
		TextView sourceView = (TextView) ret.findViewById(R.id.source);
		TextView agreeNumView = (TextView) ret.findViewById(R.id.praise);
		headImageView.setPadding(3, 3, 3, 3);

		// The user's own row gets the highlight text colour and the ringed head background; other
		// rows keep the layout defaults.
		if (data.get(position).user_id == DateUtils.getLoginInfo().getUserId()) {
			noView.setTextColor(context.getResources().getColor(
					R.color.iov_bottom_text_color_2));
			nickNameView.setTextColor(context.getResources().getColor(
					R.color.iov_bottom_text_color_2));
			headImageView.setBackgroundResource(R.drawable.ranking_head_bg);
		}
		// Positions 0 to 2 show medal images with no number. Later rows hide the medal and show
		// the position plus one.
		if (position < 3) {
			if (position == 0) {
				iconImageView.setImageResource(R.drawable.ranking_1);
				// Only first place gets the special score colour.
				sourceView.setTextColor(context.getResources().getColor(
						R.color.iov_ranking_one));
			} else if (position == 1) {
				iconImageView.setImageResource(R.drawable.ranking_2);
			} else if (position == 2) {
				iconImageView.setImageResource(R.drawable.ranking_3);
			}
		} else {
			iconImageView.setVisibility(View.INVISIBLE);
			// Position 3 is shown as "4", so numbering continues after the three medals.
			noView.setText((position + 1) + "");
			noView.setVisibility(View.VISIBLE);
		}
			imageLoader.displayImage(data.get(position).avatar,
					headImageView, displayOptions);
		if (data.get(position).is_agree == 0) {
			praiseImageView.setImageResource(R.drawable.iov_index_heart_2);
		}
		// The listener gets the adapter and the position, not the entry, so it depends on data
		// still holding the same order.
		praiseImageView.setOnClickListener(new AdapterAgreeListener(this,
				position));
		// 昵称后加一个空格，用于放置性别图标
		String temp = data.get(position).nickname + " ";
		ImageSpan span = null;
		if (data.get(position).sex == 1) {
			span = new ImageSpan(context, R.drawable.iov_sex_m);
		} else if (data.get(position).sex == 2) {
			span = new ImageSpan(context, R.drawable.iov_sex_w);
		}
		if (span != null) {
			SpannableString spanText = new SpannableString(temp);
			// The span covers only the trailing space added to the nickname, so the gender icon
			// takes that character's place.
			spanText.setSpan(span, spanText.length() - 1, spanText.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			nickNameView.setText(spanText);
		} else {
			nickNameView.setText(Html.fromHtml(temp));
		}
		sourceView.setText(data.get(position).source + "分");
		agreeNumView.setText(data.get(position).total_agree + "");
		return ret;
	}

	/**
	 * Sends a like to a user. Package-private so the row click listener can call it.
	 */
	final void requestAgree(int toUserId) {
		MineAgreeRequest request = new MineAgreeRequest(toUserId);
		MineAgreeRequestResult requestResult = new MineAgreeRequestResult();
		// The adapter is the callback, so replies reach its empty handlers and nothing here
		// updates the row after a like.
		ServerRequest sr = new ServerRequest(request, requestResult, this);
		ServerRequestManager.getServerRequestManager()
				.requestData(context, sr);
	}

	/**
	 * The reply, the failed-result and the request-failure callbacks all do nothing, so outcomes
	 * of a like are not reflected here.
	 */
	@Override
	public void onReplyValidData(RequestResult requestResult) {
	}

	@Override
	public void onReplyFailedResult(RequestResult requestResult) {
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed rf) {
	}
	
	
}
