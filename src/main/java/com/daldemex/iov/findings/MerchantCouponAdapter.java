/*
 * Builds coupon rows for a merchant: each call inflates a fresh row, styles its background and
 * value text by coupon type, sets the name and loads the icon through Volley's NetworkImageView.
 * MerchantCouponCallback both installs this adapter on headerCouponList and emptyCouponList and
 * calls getView directly to measure row heights.
 */
package com.daldemex.iov.findings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.daldemex.commoncomponent.cache.BitmapLruCache;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MerchantCouponQueryRequestResult;
import com.daldemex.iov.dataparse.datatype.MerchantCouponQueryRequestResult.CouponDetail;

import java.util.ArrayList;

public class MerchantCouponAdapter extends BaseAdapter {
	private static final String TAG = "MerchantCouponAdapter";

	/**
	 * Per-adapter loader over the shared queue; NetworkImageView needs it to fetch and cache
	 * icons.
	 */
	private com.android.volley.toolbox.ImageLoader imageLoader;
	private com.android.volley.RequestQueue requestQueue;
	/**
	 * The caller's list itself, which getCoupons hands back as is.
	 */
	private ArrayList<CouponDetail> coupons;
	private int shopType;
	private Context context;

	/**
	 * The queue is shared by all adapters; the loader is created per adapter instance, so each
	 * new adapter starts with an empty cache.
	 */
	public MerchantCouponAdapter(Context context, ArrayList<MerchantCouponQueryRequestResult.CouponDetail> coupons, int shopType) {
		this.context = context;
		this.coupons = coupons;
		requestQueue = CouponMerchantAdapter.getSharedRequestQueue(this.context);
		imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue,
				new BitmapLruCache());
		this.shopType = shopType;
	}
	
	@Override
	public int getCount() {
		return coupons.size();
	}
	
	public ArrayList<CouponDetail> getCoupons() {
		return coupons;
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each row starts from the layout's defaults and nothing
		// carries over from an earlier coupon; the cost is one inflate per call.
		View view = LayoutInflater.from(context).inflate(R.layout.merchant_coupon_item, null);
		// Explicit list layout params are needed because the row is inflated with a null parent,
		// which drops the root's layout attributes.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		CouponViewHolder holder = new CouponViewHolder();
		holder.itemLayout = (RelativeLayout)view.findViewById(R.id.merchant_coupon_item);
		holder.titleView = (TextView)view.findViewById(R.id.merchant_coupon_title);
		holder.contentView = (TextView)view.findViewById(R.id.merchant_coupon_content);
		holder.iconView = (NetworkImageView)view.findViewById(R.id.merchant_coupon_icon);

		MerchantCouponQueryRequestResult.CouponDetail coupon = coupons.get(position);
		// Type 0 shows a discount such as 8.5 followed by 折, type 1 a cash value such as ¥ 20 元,
		// and type 2 the raw text with a gift icon on its left; other types keep the layout's
		// default background and text.
		if (coupon.type == 0) {
			holder.itemLayout.setBackgroundResource(R.drawable.coupon_zhe_bg);
			holder.contentView.setCompoundDrawables(null, null, null, null);
			holder.contentView.setText(coupon.coupon_money+" 折");
		} else if (coupon.type == 1) {
			holder.itemLayout.setBackgroundResource(R.drawable.coupon_dai_bg);
			holder.contentView.setCompoundDrawables(null, null, null, null);
			holder.contentView.setText("¥ "+coupon.coupon_money + " 元");
		} else if (coupon.type == 2) {
			holder.itemLayout.setBackgroundResource(R.drawable.coupon_hui_bg);
			holder.contentView.setText(coupon.coupon_money);
			Drawable drawable = context.getResources().getDrawable(R.drawable.coupon_git_icon);
			holder.contentView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		holder.titleView.setText(coupon.coupon_name);
		holder.iconView.setDefaultImageResId(R.drawable.merchant_icon);
		holder.iconView.setErrorImageResId(R.drawable.merchant_icon);
		// A blank image URL skips the request, leaving the default merchant icon; the same icon
		// replaces a failed download.
		if (!"".equals(coupon.coupon_image.trim())) {
			holder.iconView.setImageUrl(coupon.coupon_image, imageLoader);
		}

		return view;
	}
	
	private class CouponViewHolder {
		RelativeLayout itemLayout;
		TextView titleView;
		TextView contentView;
		NetworkImageView iconView;
	}

}
