/*
 * Adapter for the voucher list. Each row reuses a recycled view when one is given, keeping its
 * child views in a ViewHolder stored as the view's tag, and is then restyled from one Voucher.
 * coupon_type picks the background and chooses between the unit label and the gift icon. The shop
 * logo loads asynchronously through the shared ImageLoader with memory and disk caching.
 */
package com.daldemex.iov.voucher;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VoucherItemAd extends BaseAdapter {

    public int layoutId;
    public List<Voucher> vouchers;
    private LayoutInflater inflater;
    private Context context;
    private final DisplayImageOptions imageOptions;
    private final ImageLoader imageLoader;

    
    public VoucherItemAd(List<Voucher> list, Context context) {  
        vouchers = list;  
        this.context = context;
        inflater = LayoutInflater.from(this.context);  
        // Built once per adapter so every row shares the same cache settings. RGB_565 halves
        // memory per pixel compared with ARGB_8888 by dropping alpha.
        imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        imageLoader = ImageLoader.getInstance();
    }  
  
    @Override  
    public int getCount() {  
        // The list passed in must not be null, since size() is called on it directly.
        return vouchers.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        return vouchers.get(position);  
    }  

    @Override  
    public long getItemId(int position) {  
        // The position serves as the id, so an id names the same voucher only while the list keeps
        // its order.
        return position;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent){  
        ViewHolder holder;  
  
        // With no row to recycle, a fresh row is inflated and its views are looked up once. Later
        // calls get them back from the tag.
        if (convertView == null) {  
            convertView = inflater.inflate(R.layout.prize_item_layout, null);  
            holder = new ViewHolder();
            holder.bgView = (ImageView)convertView.findViewById(R.id.vib_prize_item_bg);
            
            holder.iconView = (ImageView) convertView  
                    .findViewById(R.id.iov_vib_item_left_icon);  
            holder.giftView = (ImageView)convertView.findViewById(R.id.iov_prize_gift);
            holder.unitView = (TextView) convertView.findViewById(R.id.iov_prize_unit);  
            holder.contentView = (TextView) convertView.findViewById(R.id.iov_prize_content);  
            holder.companyNameView = (TextView) convertView.findViewById(R.id.iov_company_name);  
            
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        }  
  
        Voucher voucher = vouchers.get(position);
        if(voucher != null){
				// Type 1 gets the generation background, 0 the fold background and 2 the favour
				// background. Any other value sets none, so the view keeps the background of the
				// row it last showed.
				if(voucher.coupon_type == 1){
						holder.bgView.setImageResource(R.drawable.iov_vib_generation);
				}else if(voucher.coupon_type == 0){
					holder.bgView.setImageResource(R.drawable.iov_vib_fold);
				}else if(voucher.coupon_type == 2){
					holder.bgView.setImageResource(R.drawable.iov_vib_favour);
				}
        	// Without a logo, the row's image is cleared.
        	if(voucher.shop_logo != null){
        		imageLoader.displayImage(vouchers.get(position).shop_logo, holder.iconView, imageOptions);
        	}else{
        		// Cancelling first stops a load started for this view's previous row from
        		// finishing later and refilling the cleared image.
        		imageLoader.cancelDisplayTask(holder.iconView);
        		holder.iconView.setImageDrawable(null);
        	}
        	
        	// Text size changed for gift rows is not reset for other types, so a
        	// reused row can keep the gift text size.
        	if(voucher.coupon_type != 2){
        		holder.giftView.setVisibility(View.INVISIBLE);
        		holder.giftView.setVisibility(View.GONE);
        		holder.unitView.setVisibility(View.VISIBLE);
        		// Type 1 shows 元. Every other non-gift type, 0 included, shows 折.
        		if(voucher.coupon_type == 1){
        			holder.unitView.setText("元");
        		}else{
        			holder.unitView.setText("折");
        		}
        	}else if(voucher.coupon_type == 2){
        		// Gift rows swap the unit for the gift icon and set the content text to 10 dp.
        		holder.giftView.setVisibility(View.VISIBLE);
        		holder.unitView.setVisibility(View.GONE);
        		holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        	}
        	
        	 holder.contentView.setText(voucher.coupon_info);
        	 holder.companyNameView.setText(voucher.coupon_name);
        }
        return convertView;  
    }

    /**
     * Holds one row's child views so a recycled row needs no new findViewById calls.
     */
    class ViewHolder {
    	ImageView bgView;
        ImageView iconView;
        TextView unitView;  
        TextView contentView;  
        TextView companyNameView;
        ImageView giftView;

    }
}
