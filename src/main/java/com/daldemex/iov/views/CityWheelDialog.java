/*
 * A province and city picker dialog that fills its two wheels from a local CityDataProvider. The
 * data is passed through onReplyValidData, the same RequestCallback entry point a server reply
 * would use. The theme constructor is the only one that sets the layout, creates the provider and
 * reads the login info. Callers then store ids with setSelected and call initViews, which loads
 * the provinces. A province result rebuilds the province wheel and loads a city list. A city
 * result rebuilds the city wheel and may preselect the stored city. On OK, the names and ids at
 * the wheels' positions go to the picked listener, and every click dismisses the dialog.
 */
package com.daldemex.iov.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldemex.data.CityDataProvider;
import com.daldemex.data.CityEntry;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CityListRequestResult;
import com.daldemex.iov.dataparse.datatype.CityDataRequest;
import com.daldemex.iov.dataparse.datatype.CityDataRequestResult;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class CityWheelDialog extends Dialog implements View.OnClickListener, RequestCallback {
	//省份的滚轮控件
	private WheelViewNoBG provinceWheel;
	//取消控件
	private TextView cancelView;
	//OK控件
	private TextView okView;
	private OnCityPickedListener pickedListener;
	private ClickCallback clickCallback;
	//数据类实例
	private CityDataProvider dataProvider;

	/**
	 * These are entry ids matched against CityEntry.id, not wheel positions. A value of -1 means
	 * none was stored.
	 */
	private int selectedProvince = -1;
	private int selectedCity = -1;
	private WheelViewNoBG cityWheel;
	//城市分类实例
	List<CityEntry> provinces = new ArrayList<CityEntry>();
	/**
	 * Replaced whole by each city result. The OK handler reads it at the city wheel's current
	 * position.
	 */
	private List<CityEntry> cities = new ArrayList<CityEntry>();
	//省份的adapter
	private CityEntryWheelAdapter provinceAdapter;
	private CityEntryWheelAdapter cityAdapter;

	public CityWheelDialog(Context context) {
		super(context);

	}

	public CityWheelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CityWheelDialog(Context context, final int theme) {
		super(context, theme);
		setContentView(R.layout.citywheel_dialog_layout);
		this.context = context;
		dataProvider = new CityDataProvider(this.context);
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
	}

	private Context context;

	/**
	 * 设置默认的城市，以实现当前城市反显
	 * @param province
	 * @param city
	 */
	public void setSelected(int province, int city) {
		selectedProvince = province;
		selectedCity = city;
	}

	/**
	 * 监听城市的选择
	 * @param listener
	 */
	public void setOnCityPickedListener(OnCityPickedListener listener) {
		this.pickedListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		cancelView = (TextView) findViewById(R.id.citywheel_cance);
		okView = (TextView) findViewById(R.id.citywheel_OK);

		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
		provinceWheel = (WheelViewNoBG) findViewById(R.id.citywheel_city);
		cityWheel = (WheelViewNoBG) findViewById(R.id.citywheel_city2);
		//可见item的数量
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		provinceWheel.addChangingListener(new CityWheelDialogListener(this));
		loadProvincesLocal();
	}

	private LoginInfo loginInfo;
	
	/**
	 * 请求省份的数据
	 */
	private void requestProvinces() {
		CityDataRequest request = new CityDataRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "user", "region", CommonUtils.getTimestamp(), 1,0);
		CityDataRequestResult result = new CityDataRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context, serverRequest);
	}
	
	/**
	 * 请求城市的数据
	 * @param type
	 * @param position
	 */
	private void requestCities(int type,int position){
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		CityDataRequest request = new CityDataRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "user", "region", CommonUtils.getTimestamp(), type,position);
		CityListRequestResult result = new CityListRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context, serverRequest);
	}
	
	/**
	 * 从本地加载市数据
	 * @param type
	 * @param position
	 */
	final  void loadCitiesLocal(int type,int position){
		CityListRequestResult result = new CityListRequestResult();
		// The city reply goes through the same onReplyValidData path as a server reply, with the
		// CityListRequestResult type selecting the city branch.
		result.data =  dataProvider.getCities(type, position);
		onReplyValidData(result);
	}
	
	/**
	 * 从本地加载省数据
	 */
	private void loadProvincesLocal(){
		CityDataRequestResult result = new CityDataRequestResult();
		// The list returned by getCities(1, 0) is treated as the provinces because it is wrapped
		// in a CityDataRequestResult, which selects the province branch of onReplyValidData.
		result.data = dataProvider.getCities(1,0);
		onReplyValidData(result);
	}

	/**
	 * 设置取消的文字信息
	 * @param text
	 */
	public void setCancelText(String text) {
		if (text != null && cancelView != null) {
			cancelView.setText(text);
		}
	}

	public void setClickCallback(CityWheelDialog.ClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	/**
	 * cancel和ok按钮的监听事件，现在只有ok按钮有点击响应，及时的返回选择的城市信息
	 */
	@Override
	public void onClick(View v) {
		if (clickCallback != null) {
			clickCallback.onClick(v);
		}
		if( null!= pickedListener && R.id.citywheel_OK == v.getId()) {
		    // The names are read from the adapters and joined with two spaces. A province "A" and
		    // city "B" give "A  B".
		    String province = provinceAdapter.getItem(provinceWheel.getCurrentItem());
		    String city = cityAdapter.getItem(cityWheel.getCurrentItem());
		    pickedListener.onAddressSelected(province+"  "+city);
			// The ids are taken from the lists at the wheels' current positions, so each list has
			// to match the adapter its wheel shows.
			pickedListener.onProvinceCitySelected(provinces.get(provinceWheel.getCurrentItem()).id, cities.get(cityWheel.getCurrentItem()).id);
		}
		this.dismiss();
	}

	/**
	 * 根据id查找其在列表中的位置，找不到时返回-1
	 * @param province
	 * @param provinces
	 * @return
	 */
	private int findProvinceIndex(int province, List<CityEntry> provinces) {
		// Works on any CityEntry list, which is why the city branch of onReplyValidData also uses
		// it to find a city id.
		if (provinces != null) {
			for (int i = 0; i < provinces.size(); i++) {
				if (provinces.get(i).id == province) {
					return i;
				}
			}
		}
		return -1;
	}


	public interface OnCityPickedListener {
		public void onProvinceCitySelected(int province, int city);
		public void onAddressSelected(String name);
	}

	public interface ClickCallback {
		public void onClick(View view);
	}

	/**
	 * count is package-visible and is not changed anywhere in this class. The city branch
	 * preselects the stored city only while count is below 2.
	 */
	int count = 0;
	boolean isChecked = false;
	@Override
	public void onReplyValidData(RequestResult result) {
		//处理省份返回的结果
		if(result instanceof CityDataRequestResult){
			provinces  = ((CityDataRequestResult) result).data;
			provinceAdapter = new CityEntryWheelAdapter(provinces,provinces.size());
			provinceWheel.setAdapter(provinceAdapter);
			//初始化滚轮，设置城市信息的默认值显示
			if(selectedProvince!=-1){
				int provinceindex = findProvinceIndex(selectedProvince, provinces);
				//若省份的默认在第一项的话，则城市加载市辖区的数据，数据所在值为1
				if(provinceindex == 0){
					// loadCitiesLocal re-enters this method with a city result before returning,
					// so the city wheel is rebuilt before the province wheel is positioned below.
					loadCitiesLocal(provinces.get(0).id, 1);
				}else{
					loadCitiesLocal(provinces.get(0).id, 1);
				}
				provinceWheel.setCurrentItem(provinceindex);
			}else{
				// With no stored province, the wheel starts on the first entry and that entry's id
				// drives the city load.
				provinceWheel.setCurrentItem(0);
				loadCitiesLocal(provinces.get(0).id, 1);
			}
		//处理城市返回的结果
		}else if(result instanceof CityListRequestResult){
			cities = ((CityListRequestResult)result).data;
			// The list size is passed to the adapter together with the list.
			cityAdapter= new CityEntryWheelAdapter(cities,cities.size());
			cityWheel.setAdapter(cityAdapter);
			// count goes up with each province change, so the stored city is only preselected
			// while the wheel still shows the stored province.
			if (selectedCity != -1&&count<2) {
				// The stored city id is looked up by CityEntry.id in the new city list. An id that
				// is not present yields -1.
				int cityIndex = findProvinceIndex(selectedCity, cities);
				cityWheel.setCurrentItem(cityIndex);
			}else{
				cityWheel.setCurrentItem(0);
			}
            
		}
	}

	/**
	 * Both failure callbacks are empty, so a rejected or failed request leaves the wheels as they
	 * were.
	 */
	@Override
	public void onReplyFailedResult(RequestResult result) {
		
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedResult) {
		
	}

}
