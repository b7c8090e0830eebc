/*
 * Click handler that opens SearchAc with an explicit intent started from the main activity itself,
 * so it joins that activity's task.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.daldemex.iov.searchactivity.SearchAc;

class FindingMainSearchListener implements OnClickListener {
	
	final FindingMainActivity activity;
	FindingMainSearchListener(FindingMainActivity activity){
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchAc.class);
		activity.startActivity(intent);
	}

}
