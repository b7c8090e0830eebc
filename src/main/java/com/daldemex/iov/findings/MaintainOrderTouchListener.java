package com.daldemex.iov.findings;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Lets an inner view keep a gesture inside the scroll view.
 */
class MaintainOrderTouchListener implements OnTouchListener {
	
	final MaintainOrderActivity activity;
	MaintainOrderTouchListener(MaintainOrderActivity activity){
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent ev) {
		// keep the scroll view from stealing the gesture until the finger is lifted
		if(ev.getAction() == MotionEvent.ACTION_UP){
			activity.scrollView.requestDisallowInterceptTouchEvent(false);
		}else{
			activity.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		// Returning false leaves the event to the touched view's own handling.
		return false;
	}

}
