/*
 * Shows the name of each car type entry as a drop-down row, inflating the caller's layout only
 * when no recycled row is passed in. getItem returns null and getItemId returns 0, so the Integer
 * position stored in each row's tag is the only per-row identity the adapter exposes.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult;

import java.util.List;

public class DropDownItemAdapter extends BaseAdapter {
	private List<CarTypeSelectRequestResult.CarTypeData> items;
	private LayoutInflater inflater;
	private Context context;
	private int itemLayout;

	public DropDownItemAdapter(List<CarTypeSelectRequestResult.CarTypeData> items,int itemLayout, Context context) {
		this.items = items;
		this.itemLayout = itemLayout;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View item = convertView;
		if(item==null){
			// The given layout must contain a TextView with id dropdown_item_txt, which the lookup
			// below needs.
			item = inflater.inflate(itemLayout, null);
		}
		// recycled views must be rebound to the current position
		TextView mCarType = (TextView) item.findViewById(R.id.dropdown_item_txt);
		mCarType.setText(items.get(position).name);
		// The tag is rewritten on every bind, so a recycled row never keeps the position of the
		// entry it showed before.
		item.setTag(Integer.valueOf(position));
			return item;
	}
}
