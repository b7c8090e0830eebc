/*
 * Item click handler that acts like FindingDetailFirstItemClickListener. It hands the zero-based
 * row position to the detail activity's openCouponDetail and ignores the view and id.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FindingDetailSecondItemClickListener implements OnItemClickListener {
	
	final FindingCommonItemDetailActivity activity;
	FindingDetailSecondItemClickListener(FindingCommonItemDetailActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openCouponDetail(position);
	}
}
