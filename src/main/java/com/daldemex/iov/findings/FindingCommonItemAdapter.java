/*
 * Builds merchant rows for a ListView from a list that the caller owns and changes; getCount and
 * getView read it live, so the caller must call notifyDataSetChanged after each change. Each row
 * shows the name, distance, address, a rating icon, price text for some kinds, a placeholder icon
 * per kind, a remote picture loaded through a shared Volley queue, a verified mark and coupon
 * text. shopType selects the price text and placeholder; with showShopType on, it is taken from
 * each row's data instead.
 */
package com.daldemex.iov.findings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.daldemex.commoncomponent.cache.BitmapLruCache;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult.MerchantInfo;

import java.util.ArrayList;

public class FindingCommonItemAdapter extends BaseAdapter {
	private static final String TAG = "TrackerAdapter";
    private Context context;
    private ArrayList<MerchantInfo> merchants;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Service kind 0 to 5 as used by the activity; kinds 4 and 5 add average-price text, and
     * values outside 0 to 5 get placeholder id 0.
     */
    private int shopType;
    /**
     * Off by default; when turned on, getView derives shopType from each row.
     */
    private boolean showShopType = false;

    class ViewHolder {
        NetworkImageView icon; // icon
        TextView nameText; // name
        TextView costText; // cost
        TextView distanceText; // distance
        TextView addressText; // address

        // special part for washing
        ImageView verifiedIcon;
        ImageView washIcon;
        TextView couponText;
    }

    /** ctr */
    public FindingCommonItemAdapter(Context context, ArrayList<MerchantInfo> merchants, int shopType) {
        this.context = context;
        this.merchants = merchants;
        // The adapters share one Volley queue, but each creates its own bitmap cache, so the
        // activity's two adapters do not share cached images.
        requestQueue = CouponMerchantAdapter.getSharedRequestQueue(context);
        imageLoader = new ImageLoader(
        		requestQueue, new BitmapLruCache());
        this.shopType = shopType;
    }

    public void setShowShopType(boolean showShopType) {
        this.showShopType = showShopType;
    }
    
    public int getCount() {
        return merchants.size();
    }

    public Object getItem(int position) {
        return merchants.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	// With showShopType on, each row's 1-based server shop_type minus one overwrites the shared
    	// shopType field. Later rows therefore also see the last value written.
    	if (showShopType) {
    		shopType = merchants.get(position).shop_type - 1;
    	}
    	
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh view is inflated on every call and the recycled convertView is ignored. The holder is
        // attached but never read back.
        View rootView = inflater.inflate(R.layout.iov_parking_item, null);

        ViewHolder holder = new ViewHolder();

        holder.icon = (NetworkImageView) rootView
                .findViewById(R.id.parking_list_item_img);
        holder.nameText = (TextView) rootView
                .findViewById(R.id.parking_list_item_poi_name);
        holder.costText = (TextView) rootView
                .findViewById(R.id.parking_list_item_poi_cost);
        holder.distanceText = (TextView) rootView
                .findViewById(R.id.parking_list_item_poi_dis);
        holder.addressText = (TextView) rootView
                .findViewById(R.id.parking_list_item_poi_address);

        holder.verifiedIcon = (ImageView) rootView
                .findViewById(R.id.parking_wash_zheng);
        holder.washIcon = (ImageView) rootView
                .findViewById(R.id.parking_wash_hui);
        holder.couponText = (TextView) rootView
                .findViewById(R.id.parking_wash_hui_detail);
        rootView.setTag(holder);

        MerchantInfo info = merchants.get(position);
        holder.nameText.setText(info.name);

		// Only kinds 4 and 5 set price text. The price is truncated, so "35.8" shows 35; a value
		// of 0 or less, or one that fails to parse, leaves the text as the freshly inflated layout
		// gives it.
		switch (shopType) {
			case 4:
			case 5: // catering or recreation: show the average price
				try {
					int price = (int) Float.parseFloat(info.price);
					if (price > 0) {
						holder.costText.setText("人均 " + price + "元");
					}
				} catch (Exception e) {
					//ignore
				}
				
				break;
		}
		
		holder.distanceText.setText("< " + info.distance_text);
        holder.addressText.setText(info.address);

        // The floor of the rating picks the icon, so "4.7" gives 4. A blank or null rating clears
        // the icon; a non-blank value that does not parse throws out of getView, as nothing here
        // catches it.
        if (info.overall_rating != null
                && (!info.overall_rating.trim().equals(""))) {
            int cost = (int) Math.floor(Float.parseFloat(info.overall_rating
                    .trim()));
            Drawable costDrawable = ParkingCostIcons.getCostDrawable(context,
                    cost);
            costDrawable.setBounds(0, 0, costDrawable.getIntrinsicWidth(),
                    costDrawable.getIntrinsicHeight());
            holder.costText.setCompoundDrawables(costDrawable, null, null,
                    null);
        } else {
            holder.costText.setCompoundDrawables(null, null, null,
                    null);
        }

        // Stays 0 when shopType is outside 0 to 5, and 0 is then passed as both default and error
        // image.
        int resourceId = 0;
        switch (shopType) {
        	case 0:
        		resourceId = R.drawable.finding_parking_default;
        		break;
        	case 1:
        		resourceId = R.drawable.finding_oiladd_default;
        		break;
        	case 2:
        		resourceId = R.drawable.finding_washing_default;
        		break;
        	case 3:
        		resourceId = R.drawable.finding_service_default;
        		break;
        	case 4:
        		resourceId = R.drawable.finding_catering_default;
        		break;
        	case 5:
        		resourceId = R.drawable.finding_recreation_default;
        		break;
        }
        holder.icon.setDefaultImageResId(resourceId);
        holder.icon.setErrorImageResId(resourceId);

        // A null or blank list_pic skips loading, leaving the placeholder set above.
        if (info.list_pic != null && (!info.list_pic.trim().equals(""))) {
            holder.icon.setImageUrl(info.list_pic,
                    imageLoader);
        }

        // prepare special data
        if (info.is_verify == 1) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }

        // With no coupon, the wash icon goes INVISIBLE and keeps its space while the coupon text
        // goes GONE; a blank coupon counts as none.
        if ((info.coupon == null) || ("".equals(info.coupon.trim()))) {
            holder.washIcon.setVisibility(View.INVISIBLE);
            holder.couponText.setVisibility(View.GONE);
        } else {
            holder.washIcon.setVisibility(View.VISIBLE);
            holder.couponText.setVisibility(View.VISIBLE);
            holder.couponText.setText(info.coupon);
        }

        return rootView;
    }
}
