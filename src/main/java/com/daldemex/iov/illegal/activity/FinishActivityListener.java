/*
 * Closes the owning IllegalActivity whenever the view it is registered on is clicked.
 */
package com.daldemex.iov.illegal.activity;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final IllegalActivity activity;
    FinishActivityListener(IllegalActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.finish(); }
}
