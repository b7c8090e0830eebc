/*
 * Feeds a ListView with advertisement rows, each showing the shop name, a main image and a shop
 * logo. Both images load asynchronously through Universal Image Loader, which caches them in
 * memory and on disk. Rows reuse inflated views through a holder kept in the view's tag. Each bind
 * attaches a click listener built from the adapter and that row's ad. clickAd reports a click to
 * the server through the shared request manager, and openWebView starts WebViewActivity with a url
 * and a title in its extras.
 */
package com.daldemex.iov.findings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.AdClickRequest;
import com.daldemex.iov.dataparse.datatype.AdListRequestResult;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdAdapter extends BaseAdapter  {
    private static final String TAG = "TrackerAdapter";
    /**
     * The list is held by reference, not copied, and getCount and getView read it directly.
     * Changes to it appear only after the adapter is told to refresh, for example through
     * notifyDataSetChanged.
     */
    private List<AdListRequestResult.AdData> ads;
    private Context context;
    private ListView listView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Both image loads in getView share these options. RGB_565 stores two bytes per pixel instead
     * of four and has no alpha, so decoded bitmaps take half the memory of ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    private String adTitle;
    public AdAdapter(Context context, List<AdListRequestResult.AdData> ads, ListView listView){
        this.context = context;
        this.ads = ads;
        this.listView = listView;
    }
    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child lookups are cached in a holder. Otherwise the holder is read back from the tag,
        // which avoids repeating findViewById.
        if (convertView == null) {
            // Inflating with a null root means the layout params on the XML root element are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.finding_ad_items, null);
            holder = new AdViewHolder();

            holder.image = (ImageView) convertView
                    .findViewById(R.id.auto_ad_img);
            holder.description = (TextView) convertView
                    .findViewById(R.id.auto_ad_description);
            holder.viewButton = (ImageButton) convertView
                    .findViewById(R.id.auto_ad_view);
            holder.titleIcon = (ImageView) convertView.findViewById(R.id.auto_ad_title_icon);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        AdListRequestResult.AdData ad = ads.get(position);
        Log.e("", "refresh Ads ..." + position + " title: " + ad.shop_name);
        holder.description.setText(ad.shop_name);
        // This runs on every bind, recycled rows included, so each ImageView is re-targeted to the
        // current ad's URLs. The memory and disk caches keep repeat binds cheap.
        imageLoader.displayImage(ad.img, holder.image, options, new AdImageListener(this, holder));
        imageLoader.displayImage(ad.shop_logo, holder.titleIcon, options, new AdAdapterImageLoadListener(this, holder));
        // A fresh listener on each bind replaces the one left from the row's previous position, so
        // a recycled row never opens an old ad.
        convertView.setOnClickListener(new AdItemClickListener(this, ad));
        return convertView;
    }

    /**
     * 请求点击一个广告条目上传到服务器
     */
    final void clickAd(int id) {
        // A new request is built for each click. The callback receives this adapter, so handling
        // of the reply goes through AdRequestCallback.
        AdClickRequest adRequest = new AdClickRequest(id);
        RequestResult requestData = new RequestResult();
        ServerRequest request = new ServerRequest(adRequest, requestData, new AdRequestCallback(this));
        ServerRequestManager.getServerRequestManager().requestData(context, request);

    }

    /**
     * The topic argument is passed as the page url under the key "url". No FLAG_ACTIVITY_NEW_TASK
     * is set, so context must be an Activity for startActivity to succeed.
     */
    final void openWebView(String topic, String adTitle) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", topic);
        bundle.putString("title", adTitle);
        intent.putExtras(bundle);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Caches the child views of one row; it is stored in the row's tag and reused whenever that
     * row view is recycled.
     */
    class AdViewHolder {
        ImageView image;
        private TextView description;
        private ImageButton viewButton;
        ImageView titleIcon;
    }
}
