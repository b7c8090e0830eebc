/*
 * A drop-down field built as a compound view. The two-argument constructor inflates the drop
 * layout and attaches click listeners, each given this view, to the value text, the right icon and
 * the whole row. A caller supplies a SpinnerAdapter through setAdpter, and showPopup then lists
 * its items in a PopupWindow under an anchor, as wide as the row. The selected index lives in
 * selectPosition and the shown text in valueText; setSelectPosition keeps them in step only for
 * indices inside the adapter's range.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult;

public class CustomDropDown extends LinearLayout {

    private Context context;
    private ImageView leftImage;
    private TextView valueText;
    private ImageView rightImage;
    LinearLayout dropDownLayout;
    private SpinnerAdapter adapter;
    private LinearLayout popupView;
    private ListView popupListView;
    /**
     * -1 means nothing is selected; getSelectItem returns it unchanged until setSelectPosition
     * runs.
     */
    int selectPosition = -1;
    PopupWindow popupWindow;
    int type;
    DropDownSelectChangedListener selectChangedListener;

    /**
     * Inflates nothing and looks up no child views, so the image, text and layout fields stay
     * null; the setters that use them without a null check need the two-argument constructor.
     */
    public CustomDropDown(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.drop, this);

        leftImage = (ImageView) findViewById(R.id.leftimg);
        valueText = (TextView) findViewById(R.id.value);
        valueText.setOnClickListener(new DropDownClickListener(this));
        rightImage = (ImageView) findViewById(R.id.rightimg);
        rightImage.setOnClickListener(new DropDownIconClickListener(this));
        dropDownLayout = (LinearLayout) findViewById(R.id.dropdown_li);
        dropDownLayout.setFocusable(true);
        dropDownLayout.setOnClickListener(new DropDownTextClickListener(this));

    }

    public void setDropDownValue(String value) {

        if (valueText != null)
            valueText.setText(value);
    }
    
    public void setHitText(String value) {
        
        if (valueText != null)
            valueText.setText(value);
    }
    
    /**
     * 設置選中監聽事件
     * @param listener changed listener
     */
    public void setOnDrownSelectChangedListener(DropDownSelectChangedListener listener) {
    	selectChangedListener = listener;
    }

    public void setLeftImgBg(int res) {

        leftImage.setBackgroundResource(res);
    }

    public void setRightImgBg(int res) {

        rightImage.setBackgroundResource(res);
    }

    public void setDropDownBg(int res) {

        dropDownLayout.setBackgroundResource(res);
    }

    /**
     * Stores any index, but only changes the text when 0 <= index < adapter.getCount(); with 3
     * items, index 3 is kept yet the text stays. The adapter must be set first, and each item must
     * be a CarTypeSelectRequestResult.CarTypeData, whose name is shown.
     */
    public void setSelectPosition(int selectPositin) {

        this.selectPosition = selectPositin;
        if (selectPositin < adapter.getCount() && selectPositin > -1) {
            this.valueText.setText(((CarTypeSelectRequestResult.CarTypeData) adapter.getItem(selectPositin)).name);
        }
    }
    
    public void setType(int type) {
        this.type = type;
    }

    public String getDropdownValue() {

        return valueText.getText().toString();
    }

    public int getSelectItem() {

        return selectPosition;
    }

    public void setAdpter(SpinnerAdapter adpter) {

        this.adapter = adpter;
    }

    /**
     * Each call inflates a fresh list view and builds a new PopupWindow, replacing the earlier
     * references. The width is read from dropDownLayout at call time, so it is 0 before the row
     * has been laid out.
     */
    public void showPopup(View anchor) {

        popupView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pinner_dropdown, null);

        popupListView = (ListView) popupView.findViewById(R.id.listView);
        popupListView.setAdapter(adapter);

        popupWindow = new PopupWindow(anchor);
        popupWindow.setWidth(dropDownLayout.getWidth());
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with outside touch and focus enabled, a tap
        // outside closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);
        popupWindow.showAsDropDown(anchor, 0, 0);
        popupListView.setOnItemClickListener(new DropDownItemClickListener(this));
    }

}
