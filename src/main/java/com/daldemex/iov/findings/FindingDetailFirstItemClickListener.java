/*
 * Item click handler for the detail activity. It passes the clicked row's zero-based position to
 * openCouponDetail and ignores the view and the row id.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FindingDetailFirstItemClickListener implements OnItemClickListener {
	
	final FindingCommonItemDetailActivity activity;
	FindingDetailFirstItemClickListener(FindingCommonItemDetailActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openCouponDetail(position);
	}
}
