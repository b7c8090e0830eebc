/*
 * Shows the about_us_weixin page with one image and a title bar. Back finishes the activity, and
 * forward shares weixinImage through ShareHelper via WeiXinShareListener. Because ShareHelper is
 * built in onCreate and fed from onActivityResult, results from the share flow come back to it
 * through this activity. onResume and onPause report to MobclickAgent.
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

public class About_US_WeiXin extends Activity
{
    /**
     * Used by WeiXinShareListener; assigned at the end of onCreate, before the user can tap the
     * forward button.
     */
    ShareHelper shareHelper;
    ImageView weixinImage;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_weixin);
        initWeixinImage();
        initTitleBar();
        shareHelper = new ShareHelper(this);
    }

    private void initWeixinImage()
    {
        weixinImage = (ImageView)findViewById(R.id.img_weixin);
    }

    private void initTitleBar()
    {
        ImageButton imgv = (ImageButton) findViewById(R.id.imgbtn_back_icon);
        imgv.setImageResource(R.drawable.general_top_back_icon);
        imgv.setOnClickListener(new WeiXinBackListener(this));

        imgv = (ImageButton) findViewById(R.id.imgbtn_forward_icon);
        imgv.setImageResource(R.drawable.general_top_forward_icon);
        imgv.setOnClickListener(new WeiXinShareListener(this));

        TextView topTv = (TextView) findViewById(R.id.textview_topview_title);
        topTv.setText(R.string.about_us_weixin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result straight on to ShareHelper, whatever its request code.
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
