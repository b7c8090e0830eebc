/*
 * Renders each ExpertData as a row showing its answer date, submit time and answer text. Unread
 * rows (is_read 0) use a different text colour. The adapter keeps the list reference it is given,
 * so changes the activity makes to that list appear after notifyDataSetChanged.
 */
package com.daldemex.iov.vehiclecondition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.List;

/**
 *
 * @ClassName: ExpertListAdapter
 *
 * @Description: 车辆状态专家建议的adapter
 *
 */
public class ExpertListAdapter extends BaseAdapter {

	/**
	 * Held by reference and shared with the caller.
	 */
	private List<ExpertData> mlist;
	private int mlayoutID;
	private Context mcontext;

	private LayoutInflater layoutinflater;

	public ExpertListAdapter(List<ExpertData> list, int layoutid, Context context) {

		mlist = list;
		mlayoutID = layoutid;
		mcontext = context;
		layoutinflater = LayoutInflater.from(mcontext);

	}

	@Override
	public int getCount() {

		// A null list gives zero rows instead of throwing.
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Both return placeholders, so callers read rows from their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. convertView is not reused.
		LinearLayout expert_item = (LinearLayout) layoutinflater.inflate(mlayoutID, null);

		TextView date = (TextView) expert_item.findViewById(R.id.data);

		TextView time = (TextView) expert_item.findViewById(R.id.time);
		TextView expert_info = (TextView) expert_item.findViewById(R.id.expert_info);

		// Read rows keep the layout's default colours.
		if (mlist.get(position).is_read == 0) {// 未读的条目使用不同的字体颜色
			date.setTextColor(mcontext.getResources().getColor(R.color.iov_bottom_text_color_2));

			time.setTextColor(mcontext.getResources().getColor(R.color.iov_bottom_text_color_2));

			expert_info.setTextColor(mcontext.getResources().getColor(R.color.iov_bottom_text_color_2));
		}

		date.setText(mlist.get(position).answer_date);

		time.setText(mlist.get(position).submit_time);

		expert_info.setText(mlist.get(position).answer);

		// The position is stored on the row view as its tag.
		expert_item.setTag(position);

		return expert_item;
	}

}
