/*
 * Turns point-history rows into list items that show each change's type text, its date and its
 * signed amount. The list is held by reference, so rows the caller appends later appear after
 * notifyDataSetChanged.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.IntegrallistResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class IntegralAdapter extends BaseAdapter
{
    private List<IntegrallistResult.IntegrallistResultData> data = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    public IntegralAdapter(List<IntegrallistResult.IntegrallistResultData> items, Context ctx)
    {
        data = items;
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();
        imageLoader = ImageLoader.getInstance();
    }

    public int getCount()
    {
        // A null list counts as empty rather than throwing.
        return (null != data ? data.size() : 0);
    }

    public Object getItem(int position)
    {
        return (null != data ? data.get(position) : null);
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(int index, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is not reused, so a colour set on
        // one row never carries over to another.
        convertView = (View) (RelativeLayout) inflater.inflate(R.layout.integral_item, null);

        TextView typeText
                = (TextView) convertView.findViewById(R.id.integral_type);
        TextView timeText
                = (TextView) convertView.findViewById(R.id.add_time);
        TextView pointText
                = (TextView) convertView.findViewById(R.id.integral);

        typeText.setText(data.get(index).integral_type);
        // add_time is in seconds and is widened to milliseconds, e.g. 90 becomes 90000; the L
        // keeps the product in long so it cannot overflow int.
        timeText.setText(DateUtils.formatTime(data.get(index).add_time * 1000L,
                new SimpleDateFormat("yyyy-MM-dd ")));
        // A negative amount keeps its own minus sign and gets the cost colour; zero or more gets a
        // plus sign and the layout's colour, e.g. -5 shows as -5 and 0 as +0.
        if (data.get(index).integral < 0)
        {
            pointText.setTextColor(context.getResources().getColor(R.color.integral_cost_text));
            pointText.setText(String.valueOf(data.get(index).integral));
        }
        else
        {
            pointText.setText("+" + String.valueOf(data.get(index).integral));
        }

        return convertView;
    }
}
