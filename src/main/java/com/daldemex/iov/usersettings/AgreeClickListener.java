/*
 * Handles a like tap on the user's own ranking entry in RankingActivity. It updates the data
 * object and the two views passed in at construction, so no list redraw is needed.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MineRankingRequestResult;

class AgreeClickListener implements View.OnClickListener{

	/**
	 * The same object the caller holds, so the flag and count changed on click are seen by
	 * anything else reading it.
	 */
	final MineRankingRequestResult.MineRankingRequestResultData data;
	final RankingActivity activity;
	final TextView agreeCount;
	final ImageView heartIcon;
	
	
	
	AgreeClickListener(RankingActivity activity, MineRankingRequestResult.MineRankingRequestResultData data,
			TextView agreeCount, ImageView heartIcon) {
		this.activity = activity;
		this.data = data;
		this.agreeCount = agreeCount;
		this.heartIcon = heartIcon;
	}

	@Override
	public void onClick(View v) {
		
		// When is_agree is 0 the request goes out and the flag is set, so a second tap shows the
		// toast. For example, a count of 7 becomes 8 and the heart image swaps.
		if(data.is_agree == 0){
			activity.requestAgree(data.user_id);
			data.is_agree = 1;
			data.total_agree ++;
			agreeCount.setText(""+data.total_agree);
			this.heartIcon.setImageResource(R.drawable.iov_index_heart_1);
	    }else{
	    	Toast.makeText(this.activity, "您本周已对" + data.nickname + "点过赞了，下周才能再赞哦！", Toast.LENGTH_LONG).show();
	    }
	   
	}

	 
}
