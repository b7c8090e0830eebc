/*
 * Forwards any click on the view it is attached to into IllegalActivity's handleActionClick
 * method.
 */
package com.daldemex.iov.illegal.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final IllegalActivity activity;
    ActionClickListener(IllegalActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.handleActionClick(); }
}
