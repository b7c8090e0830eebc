/*
 * Shows the about_us_weibo page with one image and a title bar. Back finishes the activity, and
 * forward shares weiboImage through ShareHelper via WeiBoShareListener. ShareHelper is created
 * last in onCreate. onActivityResult passes every result to it, so any screen the share flow opens
 * reports back through this activity. The lifecycle callbacks also report to MobclickAgent.
 */
package com.daldemex.iov.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.commoncomponent.share.ShareHelper;
import com.daldemex.iov.R;

public class About_US_WeiBo extends Activity
{
    /**
     * Read by WeiBoShareListener; it is set in onCreate, before any click on the forward button
     * can be delivered.
     */
    ShareHelper shareHelper;
    ImageView weiboImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_weibo);
        initWeiboImage();
        initTitleBar();
        shareHelper = new ShareHelper(this);
    }

    private void initWeiboImage()
    {
        weiboImage = (ImageView)findViewById(R.id.img_weibo);
    }

    private void initTitleBar()
    {
        ImageButton imgv = (ImageButton) findViewById(R.id.imgbtn_back_icon);
        imgv.setImageResource(R.drawable.general_top_back_icon);
        imgv.setOnClickListener(new WeiBoBackListener(this));

        imgv = (ImageButton) findViewById(R.id.imgbtn_forward_icon);
        imgv.setImageResource(R.drawable.general_top_forward_icon);
        imgv.setOnClickListener(new WeiBoShareListener(this));

        TextView topTv = (TextView) findViewById(R.id.textview_topview_title);
        topTv.setText(R.string.about_us_weibo);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super with every request code unfiltered, so ShareHelper decides which
        // results belong to it.
        shareHelper.onActivityResult(requestCode,resultCode,data);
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
