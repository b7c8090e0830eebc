/*
 * A smaller drop-down built on the mindrop layout. The two-argument constructor wires the value
 * text, the right icon and the row to click listeners, each given this view. A caller supplies an
 * ArrayAdapter, showPopup lists its items in a PopupWindow under an anchor, and the chosen index
 * is kept in selectPosition with its label in valueText. Unlike CustomDropDown, any item type
 * works, since the label is the item's toString().
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldemex.iov.R;

public class MinCustomDropDown extends LinearLayout {

    private Context context;
    private ImageView leftImage;
    private TextView valueText;
    private ImageView rightImage;
    LinearLayout dropDownLayout;
    private ArrayAdapter adapter;
    private LinearLayout popupView;
    private ListView popupListView;
    /**
     * -1 means no selection. This field is package-private, as are the popup, type and listener
     * fields, so other classes in this package can reach them.
     */
    int selectPosition = -1;
    PopupWindow popupWindow;
    int type;
    DropDownSelectChangedListener selectChangedListener;
    
    /**
     * Inflates nothing, so the child view fields stay null and the setters without null checks
     * need the other constructor.
     */
    public MinCustomDropDown(Context context) {
        super(context);
        this.context = context;
    }

    
    public MinCustomDropDown(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mindrop, this);
        
        leftImage = (ImageView) findViewById(R.id.leftimg);
        valueText = (TextView) findViewById(R.id.value);
        valueText.setOnClickListener(new MinDropDownClickListener(this));
        rightImage = (ImageView) findViewById(R.id.rightimg);
        rightImage.setOnClickListener(new MinDropDownIconClickListener(this));
        dropDownLayout = (LinearLayout) findViewById(R.id.dropdown_li);
        dropDownLayout.setFocusable(true);
        dropDownLayout.setOnClickListener(new MinDropDownTextClickListener(this));
        
    }
    
    public void setDropDownValue(String value){
        
        if(valueText != null){
            valueText.setText(value);
        }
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
    
    public void setLeftImgBg(int res){
        
        leftImage.setBackgroundResource(res);
    }
    
    public void setRightImgBg(int res){
        
        rightImage.setBackgroundResource(res);
    }
    
    public void setDropDownBg(int res){
        
        dropDownLayout.setBackgroundResource(res);
    }
    
    /**
     * Stores any index but only relabels for 0 <= index < count; with 4 items, index -1 or 4 is
     * kept while the text stays. setAdpter must be called first.
     */
    public void setSelectPosition(int selectPositin){
        
        this.selectPosition = selectPositin;
        if(selectPositin < adapter.getCount() && selectPositin > -1){
            this.valueText.setText(adapter.getItem(selectPositin).toString());
        }
    }
    
    public void setType(int type) {
        this.type = type;
    }
    public String getDropdownValue(){
        
        return valueText.getText().toString();
    }
    
    public int getSelectItem(){
        
        return selectPosition;
    }
    
    public void setAdpter(ArrayAdapter adpter){
        
        this.adapter = adpter;
    }
    
    /**
     * Every call builds a new list and PopupWindow, dropping the old references. The width copies
     * dropDownLayout's current width, which is 0 before layout.
     */
    public void showPopup(View anchor){
        
        popupView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pinner_dropdown, null);
        
        popupListView = (ListView) popupView.findViewById(R.id.listView);
        popupListView.setAdapter(adapter);
        
        popupWindow = new PopupWindow(anchor);
        popupWindow.setWidth(dropDownLayout.getWidth());
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background drawable lets the focusable, outside-touchable popup close on a tap
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);
        popupWindow.showAsDropDown(anchor,0,0);
        // The item listener, given this view, is attached once the popup is showing.
        popupListView.setOnItemClickListener(new MinDropDownItemClickListener(this));
    }


}
