/*
 * Adapts a list of CarTypeData for a drop-down. getCount and getItem read straight from that list,
 * getItemId is the row position, and getView writes only the name into a row.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult;

import java.util.List;

/**
 * CustomDropDown的列表适配器：每行显示一个车型数据的名称，getItem返回该车型数据。
 */
public class SpinnerAdapter extends BaseAdapter {
	private List<CarTypeSelectRequestResult.CarTypeData> items;
	private LayoutInflater inflater;

	public SpinnerAdapter(Context context, List<CarTypeSelectRequestResult.CarTypeData> items) {
		// The list is kept as given, not copied. It must not be null, because getCount calls size
		// on it.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row is inflated only when no recycled view is offered. A reused row keeps its layout,
		// and only its text is replaced.
		if (view == null) {
			view = inflater.inflate(R.layout.dropdown_item_layout, null);
		}
		TextView nameText = (TextView) view.findViewById(R.id.dropdown_item_txt);
		nameText.setText(items.get(position).name);
		return view;
	}
}
