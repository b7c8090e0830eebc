/*
 * Per-row handler in the maintenance record list that opens the order activity for its record.
 */
package com.daldemex.iov.findings;

import android.content.Intent;
import android.view.View;

import com.daldemex.iov.dataparse.datatype.QueryMaintainRecordRequestResult;

class MaintainRecordItemClickListener implements View.OnClickListener {
    private final MaintainRecordAdapter adapter;
    private final QueryMaintainRecordRequestResult.Record record;

    MaintainRecordItemClickListener(MaintainRecordAdapter adapter, QueryMaintainRecordRequestResult.Record record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, MaintainOrderActivity.class);
        // The record's order number goes under service_order_no, and the adapter's context
        // launches the activity because the listener holds no activity.
        intent.putExtra("service_order_no", record.service_order_no);
        adapter.context.startActivity(intent);
    }
}
