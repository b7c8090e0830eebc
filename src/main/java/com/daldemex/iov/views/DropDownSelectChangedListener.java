package com.daldemex.iov.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * CustomDropDown和MinCustomDropDown的监听：下拉列表打开时和选中一项时调用，id为下拉控件的type。
 */
public interface DropDownSelectChangedListener {

	/**
	 * 下拉列表打开
	 * @param id 下拉控件的type
	 */
	void onDropDownOpening(int id);

	/**
	 * 选中了列表中的一项
	 * @param id 下拉控件的type
	 */
	void onDropDownSelectChanged(AdapterView<?> parent, View view, int position, long rowId, int id);
}
