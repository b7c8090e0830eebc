/*
 * Binds a list of message entries to list rows and reuses row views through a holder kept in each
 * view's tag. The adapter keeps the caller's list, so the caller changes that list and then calls
 * notifyDataSetChanged to update the rows. Read entries are drawn in a different color from unread
 * ones.
 */
package com.daldemex.iov.msgpush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MsgListRequestResult.MsgContent;

import java.util.List;

public class MsgAdapter extends BaseAdapter {
	/**
	 * Caches the four child views of a row so that reused rows skip findViewById.
	 */
	class ViewHolder {
		TextView 		dateView;
		TextView 		timeView;
		TextView 		contentView;
		ImageButton 	imageButton;
	}
	
	private List<MsgContent> 	contents;
	private Context 			context;
	
	public MsgAdapter (Context ctx, List<MsgContent> msgBunch) {
		context 	= ctx;
		contents	= msgBunch;
	}
	
	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing, which getMessageId in the list
		// screen relies on.
		if (position > -1 && position < contents.size()) {
			return contents.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh	= null;
		if (null == convertView) {
			convertView	= LayoutInflater.from(context).inflate(R.layout.msg_list_item, null);
			vh 				= new ViewHolder();

			vh.imageButton	= (ImageButton)convertView.findViewById(R.id.img_msg_view);
			vh.dateView 	= (TextView) convertView.findViewById(R.id.textView_msg_date);
			vh.timeView 	= (TextView) convertView.findViewById(R.id.textView_msg_time);
			vh.contentView 	= (TextView) convertView.findViewById(R.id.textView_msg_content);	
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder)convertView.getTag();
		}
		// Colors are set on every bind, not only on new rows, because a recycled row may still
		// carry the color of the message it last showed.
		int titleReaded			= context.getResources().getColor(R.color.iov_msg_isreaded);
		int textColor			= context.getResources().getColor(R.color.iov_bottom_text_color_2);
		MsgContent msgContent	= contents.get(position);
		
		// read_status 1 means the message has been read
		if (1 == msgContent.read_status) {
			vh.dateView.setTextColor(titleReaded);
			vh.timeView.setTextColor(titleReaded);
			vh.contentView.setTextColor(titleReaded);
		} else {
			vh.dateView.setTextColor(textColor);
			vh.timeView.setTextColor(textColor);
			vh.contentView.setTextColor(textColor);
		}
		vh.dateView.setText(msgContent.msg_date);
		vh.timeView.setText(msgContent.msg_time);
		vh.contentView.setText(msgContent.content);
		return convertView;
	}
	

}
