/*
 * Supplies a ListView with one row per fault code of a single scan. Each row is inflated from the
 * given layout and shows a running number, the shared time string, the code and its tip. The count
 * comes from the list, but getItem and getItemId carry no data, so each row stores its position as
 * its tag.
 */
package com.daldemex.iov.vehiclecondition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.List;

public class BreakCodeListAdapter extends BaseAdapter {

    private List<Carbreakdown.Codes> mlist;
    private int mlayoutID;
    private Context mcontext;
    private LayoutInflater layoutinflater;
    private String time;
    private String title;

    public BreakCodeListAdapter(String time, List<Carbreakdown.Codes> mlist, int mlayoutID, Context mcontext) {
        this.mlist = mlist;
        this.mlayoutID = mlayoutID;
        this.mcontext = mcontext;
        this.layoutinflater = LayoutInflater.from(mcontext);
        this.time = time;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mlist != null ? mlist.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        RelativeLayout layout = (RelativeLayout) layoutinflater.inflate(mlayoutID, null);
        TextView title = (TextView) layout.findViewById(R.id.title);
        // Numbering starts at 1, so position 0 shows 当前故障码1.
        title.setText("当前故障码" + (position + 1));

        TextView b_time = (TextView) layout.findViewById(R.id.break_time);
        b_time.setText(time);

        TextView code = (TextView) layout.findViewById(R.id.code_txt);
        code.setText(mlist.get(position).code);

        TextView tip = (TextView) layout.findViewById(R.id.tip);
        tip.setText(mlist.get(position).tip);

        layout.setTag(Integer.valueOf(position));
        return layout;
    }

}
