/*
 * Finishes the MyIndex_Index activity when the view it is set on is clicked.
 */
package com.daldemex.iov.usersettings;

import android.view.View;

class IndexCloseListener implements View.OnClickListener {

	final MyIndex_Index index;
	
	IndexCloseListener(MyIndex_Index index) {
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		this.index.finish();
	}

}
