/*
 * Shows a fixed about-us page from the about_us_functoin layout, under a title bar. The back
 * button finishes the activity. The forward button gets an icon but no listener. onResume and
 * onPause report to MobclickAgent so analytics track time spent on this screen.
 */
package com.daldemex.iov.aboutus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldemex.iov.R;

public class About_US_Function extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_functoin);
        // Does nothing; all the page content comes from the layout.
        initEmpty();
        initTitleBar();
    }

    private void initEmpty()
    {
        //nothing
    }

    private void initTitleBar()
    {
        ImageButton imgv = (ImageButton)findViewById(R.id.imgbtn_back_icon);
        imgv.setImageResource(R.drawable.general_top_back_icon);
        imgv.setOnClickListener(new FunctionBackListener(this));

        imgv = (ImageButton)findViewById(R.id.imgbtn_forward_icon);
        imgv.setImageResource(R.drawable.general_top_forward_icon);

        TextView topTv = (TextView)findViewById(R.id.textview_topview_title);
        topTv.setText(R.string.about_us_function);

    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
    	super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
