/*
 * Turns a list of strings into rows for the about-us ListView. getView inflates a fresh row on
 * every call, without reusing convent. It writes the string into about_us_item_name, stores the
 * position in the row's tag, and shows the website view only in row 1. getItem returns null and
 * getItemId returns 0, so listeners must work from the position.
 */
package com.daldemex.iov.aboutus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.List;

public class AboutusListAdapter extends BaseAdapter {
	private List<String> items;//存放n个
	private int layoutRes;//item布局
	private Context context;
	private LayoutInflater inflater;
	
	public AboutusListAdapter(List<String> items, int layout,
			Context context) {
		super();
		this.items = items;
		this.layoutRes = layout;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return items==null?0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convent, ViewGroup parent) {
		View item = inflater.inflate(layoutRes, null);
		TextView text = (TextView)item.findViewById(R.id.about_us_item_name);
		text.setText(items.get(pos));
		item.setTag(pos);//将position保存在item的tag中
		// Only the second entry, the website row in About_Us_Activity's menu, gets the extra
		// website view.
		if(pos == 1)
		{
			item.findViewById(R.id.website).setVisibility(View.VISIBLE);
		}
		return item;
	}

}
