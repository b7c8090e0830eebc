/*
 * Comment button handler on the maintenance order screen that opens the add-comment activity for
 * the displayed order.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.view.View;

class MaintainOrderCommentClickListener implements View.OnClickListener {

    private final MaintainOrderActivity activity;

    MaintainOrderCommentClickListener(MaintainOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // start comment activity
        Intent intent = new Intent();
        intent.setClass(activity, AddCommentMainActivity.class);
        // The order number is taken from the text shown in orderNumText and sent under the key
        // service_order_no.
        intent.putExtra("service_order_no", activity.orderNumText.getText().toString());
        activity.startActivity(intent);
    }
}
