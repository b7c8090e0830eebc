package com.daldemex.iov.findings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.daldemex.commoncomponent.cache.BitmapLruCache;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ParkCommentsQueryRequestResult;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Comment row adapter for a merchant detail list; shopType decides whether the average-cost line
 * is visible.
 */
public class PartingDetailPoiAdapter extends BaseAdapter {
	private static final String TAG = "PartingDetailPoiAdapter";

	private com.android.volley.toolbox.ImageLoader imageLoader;
	private com.android.volley.RequestQueue requestQueue;
	private ArrayList<ParkCommentsQueryRequestResult.Comment> comments;
	private int shopType;
	private Context context;

	public PartingDetailPoiAdapter(Context context, ArrayList<ParkCommentsQueryRequestResult.Comment> comments, int shopType) {
		this.context = context;
		this.comments = comments;
		// Adapters share one Volley queue, but each builds its own cache, so avatars are not shared
		// between adapters.
		requestQueue = CouponMerchantAdapter.getSharedRequestQueue(this.context);
		imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue,
				new BitmapLruCache());
		this.shopType = shopType;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		CommentViewHolder holder;
		// The cost line's visibility depends only on shopType, so it is set once when the row is
		// inflated and stays with reused rows. The list header, once given new layout params by
		// MerchantCouponCallback, can come back here as a recycled view; only own rows are reused.
		if (convertView == null || !(convertView.getTag() instanceof CommentViewHolder)) {
			view = LayoutInflater.from(context).inflate(R.layout.iov_parking_detail_item, null);
			holder = new CommentViewHolder();
			holder.avatarView = (NetworkImageView)view.findViewById(R.id.parking_rating_user_icon);
			holder.avatarFrame = (ImageView)view.findViewById(R.id.parking_rating_user_icon_outside);
			holder.starView = (ImageView)view.findViewById(R.id.parking_rating_starlevel);
			holder.nameView = (TextView)view.findViewById(R.id.parking_rating_user_name);
			holder.dateView = (TextView)view.findViewById(R.id.parking_rating_date);
			holder.costView = (TextView)view.findViewById(R.id.parking_avg_consum);
			holder.contentView = (TextView)view.findViewById(R.id.parking_rating);
			// Only shop types 4 and 5 show the cost line; other types keep its space but hide it.
			if (shopType == 4 || shopType == 5) {
				holder.costView.setVisibility(View.VISIBLE);
			} else {
				holder.costView.setVisibility(View.INVISIBLE);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommentViewHolder)view.getTag();
		}
		ParkCommentsQueryRequestResult.Comment comment = comments.get(position);
		// Null fields clear the row, so a reused row does not keep the previous comment's name,
		// avatar, date or text.
		if (comment.user_name != null) {
			holder.nameView.setText(comment.user_name);
		} else {
			holder.nameView.setText("");
		}
		if (comment.avatar != null && !comment.avatar.trim().equals("")) {
			holder.avatarView.setDefaultImageResId(R.drawable.track_user_icon_default);
			holder.avatarView.setErrorImageResId(R.drawable.track_user_icon_default);
			holder.avatarView.setImageUrl(comment.avatar, imageLoader);
		} else {
			holder.avatarView.setDefaultImageResId(R.drawable.track_user_icon_default);
			holder.avatarView.setImageUrl(null, imageLoader);
		}
		if (comment.add_time != null) {
			// add_time is a string of seconds, scaled to milliseconds: "1400000000" becomes
			// 1400000000000. A non-numeric string throws NumberFormatException.
			long longTime = Long.parseLong(comment.add_time) * 1000;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			holder.dateView.setText(format.format(new Timestamp(longTime)));
		} else {
			holder.dateView.setText("");
		}
		if (comment.content != null) {
			holder.contentView.setText(comment.content);
		} else {
			holder.contentView.setText("");
		}
		holder.costView.setText("人均消费：" + comment.price);
		// The star image comes from the rank through ParkingCostIcons.
		holder.starView.setBackgroundResource(ParkingCostIcons.getCostIconRes(comment.rank));

		return view;
	}

	class CommentViewHolder {
		NetworkImageView avatarView;
		ImageView avatarFrame;
		ImageView starView;
		TextView nameView;
		TextView dateView;
		TextView costView;
		TextView contentView;
	}
}
