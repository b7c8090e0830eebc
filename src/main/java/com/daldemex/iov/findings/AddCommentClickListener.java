/*
 * Opens AddCommentMainActivity for the current merchant, passing the activity's dataType under
 * "data_type" and merchantInfo.uid under "type"; the result returns to the detail activity with
 * request code 1.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.view.View;

class AddCommentClickListener implements View.OnClickListener {
    final FindingCommonItemDetailActivity activity;

    AddCommentClickListener(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, AddCommentMainActivity.class);
        intent.putExtra("data_type", activity.dataType);
        intent.putExtra("type", activity.merchantInfo.uid);
        activity.startActivityForResult(intent, 1);
    }
}
