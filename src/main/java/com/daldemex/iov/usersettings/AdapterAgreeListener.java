/*
 * Handles a like tap on one ranking row held by a RankingAdapter. The row is picked by the list
 * position given at construction, and the click reads and edits that row's data in the adapter.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.Toast;

class AdapterAgreeListener implements View.OnClickListener {

	final RankingAdapter adapter;
	final int position;
	
	AdapterAgreeListener(RankingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		
		// A value of 0 means not yet liked, so the request is sent, the row is marked liked and
		// its count is raised locally before the list redraws. Any other value only shows the
		// weekly-limit toast.
		if(adapter.data.get(position).is_agree == 0){
			adapter.requestAgree(adapter.data.get(position).user_id);
			adapter.data.get(position).is_agree = 1;
			adapter.data.get(position).total_agree ++;
			adapter.notifyDataSetChanged();
	    }else{
	    	Toast.makeText(adapter.context, "您本周已对" + adapter.data.get(position).nickname + "点过赞了，下周才能再赞哦！", Toast.LENGTH_LONG).show();
	    }
	   
	}

}
