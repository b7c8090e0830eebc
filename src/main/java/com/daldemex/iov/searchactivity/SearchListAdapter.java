/*
 * Shows each SearchHistory word in its own row, inflated from the search_item layout and read
 * straight from the list passed in. Changes to that list appear once the adapter is notified. Each
 * row is tagged with its position, while getItem and getItemId return fixed placeholder values.
 */
package com.daldemex.iov.searchactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SearchHistory> items;
    private Context context;
	public SearchListAdapter(List<SearchHistory> list, Context context) {
		items = list;
		this.context = context;
		inflater  = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are built.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		// A fresh row is inflated on every call, and the recycled view passed in is never reused.
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.search_item, null);
		
		TextView textView = (TextView)layout.findViewById(R.id.search_txt);
		
		textView.setText(items.get(pos).getWord());
		layout.setTag(pos);
		return layout;
	}
}
