/*
 * Adapts a list of strings to a drop-down and colours the selected row apart from the others. The
 * selection is a position that can be set directly with clamping, or found by a case-insensitive
 * text match. getView compares each row's position with it.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.List;

// 下拉列表项的数据适配器
public class ListDropDownItemAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    private int selectedPosition = 0;
    private int layoutResId;

    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    /**
     * @param items 下拉列表的数据集
     * @param layoutResId 下拉列表项的布局
     * @param context xml布局的加载需要
     */
    public ListDropDownItemAdapter(List<String> items, int layoutResId, Context context)
    {
        super();
        this.items = items;
        this.layoutResId = layoutResId;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public int getCount()
    {
        // A null list counts as zero items.
        return items != null ? items.size() : 0;
    }

    /**
     * 获取指定位置上的View单元显示的内容（越界时返回第一项）
     *
     * @param position 位置索引
     * @return String
     */
    public String getItemAt(int position)
    {
        // An out-of-range position falls back to the first item, so the list must not be empty
        // when such a position is passed.
        return (position > -1 && position < getCount()) ? items.get(position) : items.get(0);
    }

    /**
     * 设置下拉项中被选中项的位置
     *
     * @param position
     */
    public void setSelectedPosition(int position)
    {
        // Clamps to 0..getCount() inclusive: with 4 items, 7 becomes 4, which no row's position
        // equals, so no row is highlighted; -2 becomes 0.
        selectedPosition = position;
        if (position > this.getCount())
        {
            selectedPosition = this.getCount();
        }
        if (position < 0)
        {
            selectedPosition = 0;
        }
    }

    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * 设置下拉项中被选中的项目（如果不存在就定位到第一项）
     *
     * @param item 下拉列表项
     */
    public void setSelectedItem(String item)
    {
        // i is declared outside the loop so that a miss can be detected after it. With items Km
        // and Mi, "mi" selects 1, while "ft" leaves i at 2, equal to getCount(), and selects 0. A
        // null list leaves i at 0, which equals getCount(), and also selects 0.
        int i = 0;
        if (items != null)
        {
            for (; i < this.getCount(); i++)
            {
                if (items.get(i).equalsIgnoreCase(item))
                {
                    selectedPosition = i;
                    break;
                }
            }
        }
        if (i == this.getCount())
        {
            selectedPosition = 0;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Inflates only when there is no recycled view to reuse.
        if (view == null)
        {
            view = inflater.inflate(layoutResId, null);
        }

            TextView textView = (TextView) view.findViewById(R.id.dropdown_item_txt);
            // A reused convertView is bound again: this row's text, and the highlight colour only
            // on the selected row.
            if (textView != null && (position == this.selectedPosition))
            {
                textView.setTextColor(context.getResources().getColor(R.color.findpwd_textcolor2));
            }
            else
            {
                textView.setTextColor(context.getResources().getColor(R.color.iov_bottom_text_color_1));
            }
            textView.setText(items.get(position));
            // 以位置作为标记
            view.setTag(position);

        return view;
    }
}
