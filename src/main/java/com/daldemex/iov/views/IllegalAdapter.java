/*
 * Feeds a list of ViolationData to a ListView, one illegal_item row each. getView reuses a
 * recycled row and the ViewHolder stored as its tag, so child views are looked up only when a row
 * is first inflated. It then fills the six texts from the record at that position.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ViolationData;

import java.util.List;

public class IllegalAdapter extends BaseAdapter {

    Context context;
    List<ViolationData> violations;
    LayoutInflater inflater;

    public IllegalAdapter(Context c,List<ViolationData> violations){
        context = c;
        // Held by reference, not copied; changes show after notifyDataSetChanged.
        this.violations = violations;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return violations.size();
    }

    @Override
    public Object getItem(int position) {
        return violations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if(view == null){
            view = inflater.inflate(R.layout.illegal_item, null);
            holder = new ViewHolder();
            holder.statusText = (TextView) view.findViewById(R.id.status);
            holder.fenText = (TextView) view.findViewById(R.id.fen);
            holder.occurDateText = (TextView)view.findViewById(R.id.occur_date);
            holder.occurAreaText = (TextView) view.findViewById(R.id.occur_area);
            holder.infoText = (TextView)view.findViewById(R.id.info);
            holder.moneyText = (TextView) view.findViewById(R.id.money);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        
        // Status must be non-null; "Y" in either case shows as handled, and any other value as
        // unhandled.
        if (violations.get(position).status.equalsIgnoreCase("Y")) {
            holder.statusText.setText("已处理");
        } else {
            holder.statusText.setText("未处理");
        }
        // Points and fine get a unit suffix, e.g. fen 3 shows as "3  分" and money 200 as "200  元".
        holder.fenText.setText(violations.get(position).fen+"  分");
        holder.occurDateText.setText("违章时间：   "+violations.get(position).occur_date);
        holder.occurAreaText.setText(violations.get(position).occur_area);
              
        holder.infoText.setText(violations.get(position).info);
        holder.moneyText.setText(violations.get(position).money+"  元");
        
        return view;
    }
    
    /**
     * Caches one row's text views and is stored as that row's tag.
     */
    public class ViewHolder{
        TextView statusText;//处理状态
        TextView fenText;//违章扣分
        TextView occurDateText;//违章时间
        TextView occurAreaText;//违章地点
        TextView infoText;//违章信息
        TextView moneyText;//违章罚款
    }

}
