/*
 * Shows a list of violation records passed in through the launching intent, under a title bar
 * whose left area closes the screen, with a share button below. initTitle and initViews bind the
 * widgets and handlers. listView and noIllegalLayout are assigned only in initViews, so
 * showViolationList depends on initViews having been called before it. When the intent carries no
 * list or an empty one, the views keep the visibility the layout gives them.
 */
package com.daldemex.iov.illegal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ViolationData;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.views.IllegalAdapter;

import java.util.ArrayList;

public class IllegalDetailActivity extends BaseActivity {
	
	private ListView listView;
	
	private Button shareButton;
	
	private LinearLayout noIllegalLayout;
	
	private ArrayList<ViolationData> violations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, so any view lookups made from there
		// resolve against illegal_detail.
		setContentView(R.layout.illegal_detail);
		super.onCreate(savedInstanceState);
		showViolationList();
	}
	
	private void showViolationList() {
		// Reads the list stored under the key violationlist; the result is null when the intent
		// has no such extra.
		violations = getIntent().getParcelableArrayListExtra("violationlist");
		// Only a non-empty list swaps the no-violation panel for the list.
		if (violations != null && violations.size() > 0) {
			IllegalAdapter adapter = new IllegalAdapter(this, violations);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// INVISIBLE rather than GONE keeps the panel's space in the layout.
			noIllegalLayout.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Replaces violations with two fixed sample records, each worth 5 points and marked with the
	 * same date and status.
	 */
	private void fillTestData() {
		violations = new ArrayList<ViolationData>();
		ViolationData data = new ViolationData();
		data.fen = 5;
		data.info = "dkfjeifjjfkdsjfaksfjkdasjf ajkfdsfdsfdsafdasf\ndfdfds";
		data.money = "300元";
		data.occur_area = "ffjhff jafh jhfd fjdfdskfjkajfkfajf";
		data.occur_date = "2015-11-11";
		data.status = "是";
		violations.add(data);
		
		data = new ViolationData();
		data.fen = 5;
		data.info = "dkfjeifjjfkdsj22faksfjkdasjf ajkfdsfdsfdsafdasf\ndfdfds";
		data.money = "3020元";
		data.occur_area = "ffjhf2f jafh22222222222222222222222222222222222222 jhfd fjdfdskfjkajfkfajf";
		data.occur_date = "2015-11-11";
		data.status = "是";
		violations.add(data);
	}
	
	/**
	 * Configures the shared title bar: a center title, a back icon and back handler on the left,
	 * and every right-side element hidden.
	 */
	@Override
	public void initTitle() {
		RelativeLayout leftLayout = (RelativeLayout)findViewById(R.id.iov_title_left_re);
		RelativeLayout rightLayout = (RelativeLayout)findViewById(R.id.iov_title_right_re);
		
		ImageView rightImage = (ImageView) findViewById(R.id.iov_top_title_right_img); 
		ImageView leftImage = (ImageView) findViewById(R.id.iov_top_title_left_img);  

		TextView leftTextView = (TextView) findViewById(R.id.iov_top_title_left_txt);
		TextView leftMsgImage = (TextView)findViewById(R.id.iov_top_title_left_msg_txt);
		TextView rightTextView = (TextView) findViewById(R.id.iov_top_title_right_txt); 
		rightTextView.setTextColor(getResources().getColor(R.color.iov_illegal_title_text));
		rightTextView.setVisibility(View.INVISIBLE);
		
		TextView centerTextView = (TextView) findViewById(R.id.iov_top_title);
		centerTextView.setText("违章记录");
		
		// Clicking anywhere in the left layout, not just the icon, finishes this activity through
		// DetailBackListener.
		leftLayout.setOnClickListener(new DetailBackListener(this));
		
		leftImage.setImageResource(R.drawable.iov_top_back_icon);
		
		rightImage.setVisibility(View.INVISIBLE);
		rightLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Looks up the widgets showViolationList relies on and attaches the share handler.
	 */
	@Override
	public void initViews() {
		listView = (ListView)findViewById(R.id.list);
		shareButton = (Button)findViewById(R.id.share_bt);
		noIllegalLayout = (LinearLayout)findViewById(R.id.show_noillegal);
		
		shareButton.setOnClickListener(new DetailShareListener(this));
	}
}
