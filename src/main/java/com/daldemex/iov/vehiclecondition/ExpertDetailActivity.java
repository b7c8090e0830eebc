/*
 * Shows one expert answer. It reads an ExpertData from the expertdata Intent extra and copies its
 * answer date, answer, submit time and recommendation into four text views. The screen also has a
 * fixed title and a back button that closes it.
 */
package com.daldemex.iov.vehiclecondition;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ExpertDetailActivity extends BaseActivity {
	private TextView break_time;
	private TextView info;
	private TextView iov_expert_updatetime;
	private TextView recommend;
	private ExpertData expertData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.iov_expert_detail);
		super.onCreate(savedInstanceState);
		// parseIntent runs after super.onCreate. initData writes into the fields bound in
		// initViews, so those must already be set when it runs.
		parseIntent();
	}

	private void parseIntent() {
		Intent i = getIntent();
		expertData = i.getParcelableExtra("expertdata");
		// Without the extra, the screen keeps the layout's default texts.
		if (expertData!=null) {
			initData(expertData);
		}
	}

	@Override
	public void initTitle() {
				ImageView backimg = ((ImageView) findViewById(R.id.iov_top_title_left_img));
				backimg.setImageResource(R.drawable.iov_top_back_icon);
				backimg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ExpertDetailActivity.this.finish();
					}
				});
				ImageView forwardimg = ((ImageView) findViewById(R.id.iov_top_title_right_img));
				forwardimg.setVisibility(View.GONE);
				((TextView) findViewById(R.id.iov_top_title)).setText("专家建议");
		
	}
	@Override
	public void initViews() {
		break_time = (TextView) this.findViewById(R.id.break_time);
		info = (TextView) this.findViewById(R.id.info);
		// ScrollingMovementMethod lets a long answer scroll inside its TextView.
		info.setMovementMethod(ScrollingMovementMethod.getInstance());
		iov_expert_updatetime = (TextView) this.findViewById(R.id.iov_expert_updatetime);
		recommend = (TextView) this.findViewById(R.id.recommend);
	}
	private void initData(ExpertData data) {
		if(data !=null){
	     break_time.setText(data.answer_date);
         info.setText(data.answer);
         // The submit time is shown after a fixed prefix label.
         iov_expert_updatetime.setText("一键上报时间："+data.submit_time);
         recommend.setText(data.recommend);
         
		}
	}
	@Override
    public void onResume(){
   	 super.onResume();    
	 MobclickAgent.onResume(this); 	 
    }

	@Override
    public void onPause(){
   	 super.onPause();  
   	 MobclickAgent.onPause(this); 	 
    }
	
}
