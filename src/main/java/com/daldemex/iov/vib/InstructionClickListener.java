/*
 * Opens the shake instructions page from the activity when the instruction text is tapped.
 */
package com.daldemex.iov.vib;

import android.view.View;

class InstructionClickListener implements View.OnClickListener {
	final VibActivity activity;
	InstructionClickListener(VibActivity vibActivity){
		activity = vibActivity;
	}
	@Override
	public void onClick(View v) {
		activity.openInstructions();
	}
}
