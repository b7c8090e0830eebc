/*
 * Shows a fault code's details. It requests a title-less window and sets the detail layout. It
 * then fills the title bar with a back icon that finishes the activity, hides the right icon and
 * sets the breakdown title. Resume and pause are also reported to MobclickAgent analytics.
 */
package com.daldemex.iov.vehiclecondition;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.umeng.analytics.MobclickAgent;

public class BreakDetailActivity  extends BaseActivity{

	@Override
	public void onReplyValidData(RequestResult data) {
	}

	@Override
	public void initTitle() {
		ImageView leftBtn = (ImageView)findViewById(R.id.iov_top_title_left_img);
		leftBtn.setImageResource(R.drawable.iov_top_back_icon);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BreakDetailActivity.this.finish();
			}
		});
		ImageView rightBtn = (ImageView)findViewById(R.id.iov_top_title_right_img);
		rightBtn.setVisibility(View.GONE);
		TextView title = (TextView)findViewById(R.id.iov_top_title);
		title.setText(R.string.carscan_breakdown_title);
	}

	@Override
	public void initViews() {
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iov_break_code_detail);
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public void onResume() {
	    super.onResume();
	    // This is paired with the MobclickAgent.onPause call in onPause below.
	    MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
