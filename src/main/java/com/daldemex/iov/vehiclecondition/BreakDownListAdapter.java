/*
 * Lists fault scans, one row per BreakCode, showing its fault_title and scan_time. Unread entries
 * get a different text colour from read ones. Each row keeps its position as its tag, because
 * getItem returns null and getItemId returns 0.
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

public class BreakDownListAdapter extends BaseAdapter {

    private List<Carbreakdown.BreakCode> mlist;
    private int mlayoutID;
    private Context mcontext;
    private LayoutInflater layoutinflater;

    public BreakDownListAdapter(List<Carbreakdown.BreakCode> mlist, int mlayoutID, Context mcontext) {
        this.mlist = mlist;
        this.mlayoutID = mlayoutID;
        this.mcontext = mcontext;
        this.layoutinflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // Rows are inflated anew each time, so the colours below are set on every call rather than
        // carried over from a reused view.
        RelativeLayout layout = (RelativeLayout) layoutinflater.inflate(mlayoutID, null);
        TextView tvbreak_code = (TextView) layout.findViewById(R.id.break_code_txt);
        TextView tvbreak_txt = (TextView) layout.findViewById(R.id.break_time_txt);

        // is_read 0 uses statbutton_select; any other value, such as the 1 that Carbreakdown sets
        // when an entry is tapped, uses statbutton_no.
        if (mlist.get(position).is_read == 0) {

            tvbreak_code.setTextColor(mcontext.getResources().getColor(R.color.statbutton_select));
            tvbreak_txt.setTextColor(mcontext.getResources().getColor(R.color.statbutton_select));

        } else {

            tvbreak_code.setTextColor(mcontext.getResources().getColor(R.color.statbutton_no));
            tvbreak_txt.setTextColor(mcontext.getResources().getColor(R.color.statbutton_no));

        }

        tvbreak_code.setText(mlist.get(position).fault_title);
        tvbreak_txt.setText(mlist.get(position).scan_time);
        layout.setTag(Integer.valueOf(position));
        return layout;
    }
}
