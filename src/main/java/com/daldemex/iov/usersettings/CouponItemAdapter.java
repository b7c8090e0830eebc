/*
 * Shows a list of coupon records as rows, with each getView call inflating a fresh row and filling
 * it from one coupon. setTypeBackground and setStatusIcon pick the row's background and status
 * badge from the coupon's status and type codes. getView then dims the text for status above 1,
 * sets the unit text and gift image by type, and starts an asynchronous logo load. Image loading
 * uses the shared loader with one set of display options built in the constructor.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MineCouponsResult;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CouponItemAdapter extends BaseAdapter{
	private List<MineCouponsResult.MineCouponsResultData> coupons;
	private LayoutInflater inflater;
	private Context context;
	private WiperSwitch switchView;
	private GeneralProgressDialog loadingDialog;
	private int lastPosition;
	private int selectedPosition;

	private final DisplayImageOptions displayOptions;
	private final ImageLoader imageLoader;
	
	public CouponItemAdapter(List<MineCouponsResult.MineCouponsResultData> coupons, Context context) {
		this.coupons = coupons;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Built once and reused for every row: RGB_565 uses 2 bytes per pixel, and the displayer
		// rounds corners with a radius of 200 pixels.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).build();
		imageLoader = ImageLoader.getInstance();
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// position is below getCount, so the list is non-null and the index is in range here.
		final MineCouponsResult.MineCouponsResultData coupon = coupons.get(position);
		ImageView leftIcon;
		// A new row is inflated on every call instead of reusing convertView, so each row starts
		// from the layout's defaults and nothing from an earlier coupon carries over.
		View item = inflater.inflate(R.layout.coupons_item_layout, null);
		TextView text1 = (TextView) item.findViewById(R.id.iov_company_name);
		TextView text2 = (TextView) item.findViewById(R.id.iov_prize_content);
		TextView text3 = (TextView) item.findViewById(R.id.iov_prize_unit);
		leftIcon = (ImageView) item.findViewById(R.id.iov_vib_item_left_icon);
		ImageView tagText = (ImageView) item.findViewById(R.id.coupon_status);
		ImageView bgImg = (ImageView) item.findViewById(R.id.vib_prize_item_bg);
		ImageView giftImg = (ImageView) item.findViewById(R.id.iov_prize_gift);
		setTypeBackground(coupon,bgImg);
		setStatusIcon(coupon,tagText);

		// Status codes above 1 (2 and 3 in setStatusIcon) get the muted gift image and text
		// colour; status 0 and 1 keep the layout's colours.
		if(coupon.coupon_status>1){
			giftImg.setImageResource(R.drawable.iov_expire_gift);
			text3.setTextColor(context.getResources().getColor(R.color.iov_bottom_text_color_1));
			text2.setTextColor(context.getResources().getColor(R.color.iov_bottom_text_color_1));
			text1.setTextColor(context.getResources().getColor(R.color.iov_bottom_text_color_1));
		}
		// The logo is set into leftIcon later, once loaded from memory, disk or the network.
		imageLoader.displayImage(coupon.shop_logo, leftIcon, displayOptions);
		// Type 2 shows the gift image and shrinks the value text to 10dp. Type 1 and every other
		// type get one of the two unit strings. For example, type 1 with status 0 hides the gift
		// image and sets the first unit string.
		if(coupon.coupon_type != 2){
			giftImg.setVisibility(View.INVISIBLE);
			giftImg.setVisibility(View.GONE);
			if(coupon.coupon_type == 1){
				text3.setText("\u5143");
			}else{
				text3.setText("\u6298");
			}
		}else if(coupon.coupon_type == 2){
			giftImg.setVisibility(View.VISIBLE);
			text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		}
		text2.setText(coupon.coupon_info);
		text1.setText(coupon.coupon_name);
		return item;
	}
	
	/**
	 * Status 0 hides the badge and statuses 1 to 3 each select a drawable. Any other value leaves
	 * the layout's default image.
	 */
	private void setStatusIcon(MineCouponsResult.MineCouponsResultData mData,ImageView imageView){
		switch (mData.coupon_status) {
		case 0:
			imageView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			imageView.setImageResource(R.drawable.coupons_expire);
			break;
		case 2:
			imageView.setImageResource(R.drawable.iov_expire_used);
			break;
		case 3:
			imageView.setImageResource(R.drawable.iov_expired);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Picks a drawable set by status (above 1 or not), then one drawable by type 0, 1 or 2; for
	 * example, status 3 with type 1 gives iov_expire_dai. Other types keep the layout's image, and
	 * null input does nothing.
	 */
	private void  setTypeBackground(MineCouponsResult.MineCouponsResultData mData,ImageView imageView){
		if(mData == null || imageView == null)
			return;
		if(mData.coupon_status>1){
			switch(mData.coupon_type){
			case 0:
			imageView.setImageResource(R.drawable.iov_expire_zhe);//discount
				break;
			case 1:
			imageView.setImageResource(R.drawable.iov_expire_dai);//cash voucher
				break;
			case 2:
			imageView.setImageResource(R.drawable.iov_expire_hui);//gift voucher
				break;
			default:
				break;
			}
		
		}else{
		
			switch(mData.coupon_type){
			case 0:
			imageView.setImageResource(R.drawable.iov_vib_fold);//discount
			break;
			case 1:
			imageView.setImageResource(R.drawable.iov_vib_generation);//cash voucher
			break;
			case 2:
			imageView.setImageResource(R.drawable.iov_vib_favour);//gift voucher
			break;

			default:
				break;
			}
		}
	}

}
