/*
 * Lists the merchants that accept a coupon, one row per merchant, with name, address, distance, a
 * star-rating icon and a call button. It also owns a lazily created, process-wide Volley request
 * queue built on the application context. This adapter and CouponMerchantActivity both get that
 * queue through getSharedRequestQueue.
 */
package com.daldemex.iov.findings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.daldemex.commoncomponent.cache.BitmapLruCache;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CouponMerchantQueryRequestResult;

import java.util.ArrayList;

public class CouponMerchantAdapter extends BaseAdapter{
	private static final String TAG = "CouponMerchantAdapter";
	
	private ArrayList<CouponMerchantQueryRequestResult.Merchant> merchants;
	Context context;
	/**
	 * Static so one queue serves every caller; it is built on the application context, so it does
	 * not hold a reference to an activity.
	 */
	private static RequestQueue sharedRequestQueue;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	public CouponMerchantAdapter(Context context, ArrayList<CouponMerchantQueryRequestResult.Merchant> merchants) {
		this.context = context;
		this.merchants = merchants;
		// All adapter instances share one Volley queue; each creates its own cache.
		requestQueue = getSharedRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
	}

	/**
	 * Synchronized makes the null check and the creation one atomic step, so concurrent first
	 * calls still create only one queue.
	 */
	static synchronized RequestQueue getSharedRequestQueue(Context context) {
		if (sharedRequestQueue == null) {
			sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedRequestQueue;
	}

	@Override
	public int getCount() {
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so the holder serves
		// only this bind and is never stored in a tag.
		View rootView = LayoutInflater.from(context).inflate(R.layout.coupon_merchant_item, null);
		MerchantViewHolder holder = new MerchantViewHolder();
		holder.nameView = (TextView) rootView.findViewById(R.id.coupon_merchant_name);
		holder.positionView = (TextView) rootView.findViewById(R.id.coupon_merchant_pos);
		holder.distanceView = (TextView) rootView.findViewById(R.id.coupon_merchant_dis);
		holder.starView = (ImageView) rootView.findViewById(R.id.coupon_merchant_star);
		holder.telView = (ImageView) rootView.findViewById(R.id.coupon_merchant_tel);
		CouponMerchantQueryRequestResult.Merchant merchant = merchants.get(position);
		holder.nameView.setText(merchant.shop_name);
		holder.positionView.setText(merchant.shop_address);
		// For example, a distance of 500 is shown as "距离： < 500".
		holder.distanceView.setText("距离： < " + merchant.distance);
		// Each row's call button gets its own listener tied to that row's merchant.
		holder.telView.setOnClickListener(new MerchantCallClickListener(this, merchant));
		// ParkingCostIcons maps the merchant's star value to a drawable resource id.
		holder.starView.setImageResource(ParkingCostIcons.getCostIconRes(merchant.star));
		return rootView;
	}

	class MerchantViewHolder{
		TextView nameView;
		ImageView starView;
		TextView positionView;
		TextView distanceView;
		ImageView telView;
	}
}
