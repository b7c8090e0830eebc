/*
 * A province and city picker dialog over a list of CityData. The three-argument constructor is the
 * only one that sets the layout and stores the list. After construction, setSelected and then
 * initViews are called: initViews binds the two wheels, takes the city list of the stored
 * province, and positions both wheels on the stored ids. A CityDialogWheelListener given this
 * dialog watches the province wheel, and updateCityWheel rebuilds the city wheel from the cities
 * field. On OK, the city name and the province and city ids at the current wheel positions go to
 * the picked listener.
 */
package com.daldemex.iov.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.illegal.data.City;
import com.daldemex.iov.illegal.data.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的弹窗.
 * 
 */
public class CheshouyeCityDialog extends Dialog implements View.OnClickListener {
	private WheelViewNoBG provinceWheel;
	private TextView cancelView;
	private TextView okView;
	private CityPickedListener pickedListener;
	private ClickCallback clickCallback;

	/**
	 * These hold a province_id and a city_id, not wheel positions. A value of -1 means nothing was
	 * stored through setSelected.
	 */
	private int selectedProvince = -1;
	private int selectedCity = -1;
	WheelViewNoBG cityWheel;
	//城市分类实例
	List<CityData> provinces = new ArrayList<CityData>();
	/**
	 * The city list of the province currently shown. updateCityWheel and the OK handler both read
	 * it, so it has to match the city wheel's adapter.
	 */
	List<City> cities = new ArrayList<City>();
	boolean isChecked = false;
	int count = 0;
	//省份的adapter
	private ProvinceWheelAdapter provinceAdapter;
	private CityWheelAdapter cityAdapter;

	public CheshouyeCityDialog(Context context) {
		super(context);

	}

	public CheshouyeCityDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CheshouyeCityDialog(Context context, final int theme,
			List<CityData> provinces) {
		super(context, theme);
		setContentView(R.layout.citywheel_dialog_layout);
		this.context = context;
		this.provinces = provinces;
	}

	private Context context;

	public void setSelected(int province, int city) {
		selectedProvince = province;
		selectedCity = city;
	}

	public void setOnCityPickedListener(CityPickedListener listener) {
		this.pickedListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void initViews() {

		cancelView = (TextView) findViewById(R.id.citywheel_cance);
		okView = (TextView) findViewById(R.id.citywheel_OK);

		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
		provinceWheel = (WheelViewNoBG) findViewById(R.id.citywheel_city);
		cityWheel = (WheelViewNoBG) findViewById(R.id.citywheel_city2);
		// 可见item的数量
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		provinceWheel.addChangingListener(new CityDialogWheelListener(this));
		// selectedProvince is a province_id; an unknown one starts on the first province.
		cities = provinces.get(Math.max(findProvinceIndex(selectedProvince, provinces), 0)).citys;
		setupProvinceWheel();
		setupCityWheel();

	}

	private void setupProvinceWheel() {
		provinceAdapter = new ProvinceWheelAdapter(provinces);
		provinceWheel.setAdapter(provinceAdapter);
		int provinceindex = findProvinceIndex(selectedProvince, provinces);
		provinceWheel.setCurrentItem(provinceindex);
	}

	private void setupCityWheel() {
		cityAdapter = new CityWheelAdapter(cities);
		cityWheel.setAdapter(cityAdapter);
		int cityIndex = findCityIndex(selectedCity, cities);
		cityWheel.setCurrentItem(cityIndex);
	}

	/**
	 * 根据省份的选择情况更新市
	 * 
	 * @param index
	 */
	void updateCityWheel(final int index) {
		// A new adapter is built from the current cities list, so that field must be replaced
		// before this is called. index is a wheel position, not a city_id.
		cityAdapter = new CityWheelAdapter(cities);
		cityWheel.setAdapter(cityAdapter);
		cityWheel.setCurrentItem(index);
	}

	public void setCancelText(String text) {
		if (text != null && cancelView != null) {
			cancelView.setText(text);
		}
	}

	public void setClickCallback(ClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	@Override
	public void onClick(View v) {
		if (clickCallback != null) {
			clickCallback.onClick(v);
		}
		if (null != pickedListener && R.id.citywheel_OK == v.getId()) {
			// The name comes from the city adapter, and the ids come from the two lists at the
			// same wheel positions. For example, province wheel at 2 and city wheel at 0 report
			// provinces.get(2).province_id and cities.get(0).city_id.
			String city = cityAdapter.getItem(cityWheel.getCurrentItem());
			pickedListener.onCityPicked(city);
			pickedListener.onPositionPicked(
					(provinces.get(provinceWheel.getCurrentItem())).province_id,
					(cities.get(cityWheel.getCurrentItem())).city_id);
		}
		// Both buttons dismiss the dialog, after the click callback and, for OK, the picked
		// listener have run.
		this.dismiss();
	}

	/**
	 * A linear scan that returns the position of the first entry with a matching id. A null list
	 * or no match gives -1.
	 */
	private int findProvinceIndex(int province,
			List<CityData> provinces) {
		if (provinces != null) {
			for (int i = 0; i < provinces.size(); i++) {
				if (provinces.get(i).province_id == province) {
					return i;
				}
			}
		}
		return -1;
	}

	private int findCityIndex(int city, List<City> cities) {
		if (cities != null) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).city_id == city) {
					return i;
				}
			}
		}
		return -1;
	}

	public interface CityPickedListener {
		public void onPositionPicked(int province, int city);

		public void onCityPicked(String name);
	}

	public interface ClickCallback {
		public void onClick(View view);
	}

}
