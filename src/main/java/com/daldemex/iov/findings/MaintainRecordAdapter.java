/*
 * Binds maintenance records to list rows: each row shows the record's date, order number and a
 * colored status word, and clicking it goes to MaintainRecordItemClickListener with that record.
 * Rows are recycled through a holder stored as the view tag.
 */
package com.daldemex.iov.findings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.QueryMaintainRecordRequestResult.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MaintainRecordAdapter extends BaseAdapter {
	private static final String TAG = "MaintainRecordAdapter";
	
	Context context;
	private ArrayList<Record> records;
	
	public MaintainRecordAdapter(Context context, ArrayList<Record> recordList) {
		this.context = context;
		records = recordList;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		RecordViewHolder holder;
		// A new row is inflated only when no recycled view is given; the holder is kept as the tag
		// so later reuse skips the findViewById lookups.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.maintain_record_listview_item, null);
			holder = new RecordViewHolder();
			holder.titleView = (TextView)view.findViewById(R.id.maintain_record_item);
			holder.dateView = (TextView)view.findViewById(R.id.maintain_record_item_date);
			holder.orderNumView = (TextView)view.findViewById(R.id.maintain_record_item_ordernum);
			holder.statusView = (TextView)view.findViewById(R.id.maintain_record_item_orderstatus);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RecordViewHolder)convertView.getTag();
		}
		Record record = records.get(position);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// add_time is in seconds; the L suffix keeps the product a long even if add_time is an
		// int, so 1500000000 becomes 1500000000000 milliseconds.
		holder.dateView.setText(DateUtils.formatTime(record.add_time * 1000L, format));
		holder.orderNumView.setText("订单号: "+record.service_order_no);
		int status = record.order_status;
		// Status below 4 reads in progress in red, 4 completed in grey, 5 abandoned and anything
		// above 5 expired, both in a lighter red; for example status 7 shows expired.
		if (status < 4) {
			holder.statusView.setText("进行中");
			holder.statusView.setTextColor(0xffff0000);
		} else if (status == 4){
			holder.statusView.setText("已完成");
			holder.statusView.setTextColor(0xff929292);
		} else {
			holder.statusView.setTextColor(0xfffd3f3f);
			if (status == 5) {
				holder.statusView.setText("已放弃");
			} else {
				holder.statusView.setText("已过期");
			}
		}
		// A new listener is attached on every bind, so a recycled row always opens the record now
		// at its position.
		view.setOnClickListener(new MaintainRecordItemClickListener(this, record));
		return view;
	}
	
	class RecordViewHolder {
		TextView titleView;
		TextView dateView;
		TextView orderNumView;
		TextView statusView;
	}
}
