/*
 * Runs the form for adding a car or editing an existing one, and picks the mode by whether the
 * "title" extra equals the edit title. The brand, series and type dropdowns are filled in a
 * cascade of carType requests. initViews asks for brands (level 1, parent 0). Picking a brand asks
 * for its series, picking a series asks for its types, and picking a type sets carTypeId. Every
 * server reply comes back through onReplyValidData, which dispatches on the result class. In edit
 * mode the car info reply fills the fields and fetches the stored series and types. The save
 * button sends either an add or a save request, and a successful reply closes the screen.
 */
package com.daldemex.iov.usersettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.AddCarRequest;
import com.daldemex.iov.dataparse.datatype.AddCarRequestResult;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequest;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult;
import com.daldemex.iov.dataparse.datatype.GetCarInfoRequest;
import com.daldemex.iov.dataparse.datatype.GetCarInfoRequestResult;
import com.daldemex.iov.dataparse.datatype.SaveMyCarRequest;
import com.daldemex.iov.dataparse.datatype.SaveMyCarRequestResult;
import com.daldemex.iov.views.CustomDropDown;
import com.daldemex.iov.views.DataWheelDialog;
import com.daldemex.iov.views.DropDownSelectChangedListener;
import com.daldemex.iov.views.MinCustomDropDown;
import com.daldemex.iov.views.SpinnerAdapter;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加我的爱车
 */
public class AddCarActivity extends Activity implements View.OnClickListener, DataWheelDialog.DateSelectedListener, DropDownSelectChangedListener, RequestCallback {

	/**
	 * Comes from the "car_id" extra and stays 0 when there are no extras; it is used for the info
	 * query in edit mode and sent with the save request.
	 */
	private int            carId;
	/**
	 * Holds the cb_id of the picked type entry, or ct_id from loaded car info; it is reset to 0
	 * whenever the brand or series changes, so a type from an earlier pick is not submitted.
	 */
	private int            carTypeId;
	/** 品牌id */
	private int            selectedBrandId;
	private String         type;

	/**
	 * When this case-insensitively equals the edit title, initTitleBar, initViews and onCreate all
	 * switch to edit behaviour.
	 */
	private String             title;
	/**
	 * Its label doubles as the mode flag: initViews sets the save label in edit mode, and onClick
	 * checks that label to choose between save and add.
	 */
	private Button             saveButton;
	private EditText           vinEdit;

	/** OBD设备号 */
	private EditText           obdEdit;
	/** 车牌号码 */
	private EditText           plateNoEdit;

	private EditText           engineNoEdit;
	/**
	 * Plain text views rather than edit fields; tapping one opens a date wheel, and the confirmed
	 * string is later submitted unchanged.
	 */
	private TextView           buyTimeView;
	private TextView           insuranceView;
	/**
	 * The three dropdowns are tagged 1, 2 and 3 through setType, and these are the ids that arrive
	 * in onDropDownSelectChanged and onDropDownOpening.
	 */
	private CustomDropDown     brandDropDown;
	private CustomDropDown     seriesDropDown;
	private CustomDropDown     typeDropDown;

	/**
	 * A new dialog is created on each date tap, so this only refers to the most recent one.
	 */
	private DataWheelDialog       wheelDialog;
	/**
	 * These views are looked up only in edit mode, where they are hidden.
	 */
	private LinearLayout          noPlateWarningLayout;
	private LinearLayout          obdWarningLayout;
	/** 车牌简称 */
	private String[]              provinceNames        = { "粤", "浙", "京", "沪", "川", "津", "渝", "鄂", "赣", "冀", "蒙", "鲁", "苏", "辽", "吉", "皖", "湘",
			"黑", "琼", "贵", "桂", "云", "藏", "陕", "甘", "宁", "青", "豫", "闽", "新", "晋"                };

	/** 车牌字母 */
	private String[]              letterNames          = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z"     };

	/**
	 * Both are null-checked in initViews and submitAddCar; when either is null, the plate is taken
	 * from the text field alone.
	 */
	private MinCustomDropDown     shortNameDropDown;
	private MinCustomDropDown     letterDropDown;
	/**
	 * Each list mirrors what its dropdown's adapter shows, and a selected position is used as an
	 * index into it; a reply replaces the list, and a change further up clears it.
	 */
	private List<CarTypeSelectRequestResult.CarTypeData>     brandList            = new ArrayList<CarTypeSelectRequestResult.CarTypeData>();
	private List<CarTypeSelectRequestResult.CarTypeData>     seriesList           = new ArrayList<CarTypeSelectRequestResult.CarTypeData>();
	private List<CarTypeSelectRequestResult.CarTypeData>     typeList             = new ArrayList<CarTypeSelectRequestResult.CarTypeData>();
	private DropDownItemAdapter   brandItemAdapter;
	private DropDownItemAdapter   seriesItemAdapter;
	private DropDownItemAdapter   typeItemAdapter;
	/** 车牌简称适配器 */
	private ArrayAdapter<String>  provinceAdapter;
	/** 车牌字母适配器 */
	private ArrayAdapter<String>  letterAdapter;
	/**
	 * The request code onActivityResult expects for scan results; an OK result with this code
	 * writes the "result" extra into the OBD field.
	 */
	private static final int      REQUEST_SCAN = 1;

	/**
	 * Hidden in edit mode, where the OBD field is locked.
	 */
	private ImageButton           scanButton;
	private ImageView             leftIconView;
	private ImageView             rightIconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must run before initTitleBar and initViews, because both read title.
		// The two adapters must also exist before initViews passes them to the plate dropdowns.
		setContentView(R.layout.addcaractivity_layout);
		super.onCreate(savedInstanceState);
		readIntentExtras();
		provinceAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, provinceNames);
		letterAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, letterNames);
		// 初始化标题栏
		initTitleBar();
		// 初始化填写数据的条目
		initViews();
		// 编辑我的爱车,自动查询爱车信息
		if (title != null && title.equalsIgnoreCase("编辑我的爱车")) {
			// Only in edit mode; the reply is handled in onReplyValidData, which fills the form.
			requestCarInfo(carId);
		}
	}

	private void initTitleBar() {
		ImageButton imageButton = (ImageButton) findViewById(R.id.imgbtn_back_icon);
		imageButton.setImageResource(R.drawable.general_top_back_icon);
		// The back icon gets an AddCarFinishListener, and the forward icon is hidden.
		imageButton.setOnClickListener(new AddCarFinishListener(this));
		imageButton = (ImageButton) this.findViewById(R.id.imgbtn_forward_icon);
		imageButton.setVisibility(View.GONE);
		TextView titleView = (TextView) this.findViewById(R.id.textview_topview_title);
		// 标题显示为“编辑我的爱车”或“添加我的爱车”
		if (title != null && title.equalsIgnoreCase("编辑我的爱车")) {
			titleView.setText("编辑我的爱车");
		}
		else {
			// In add mode the title comes from the string resource instead of the literal edit
			// title.
			titleView.setText(R.string.usersetting_usercenter_addmycar);
		}
	}

	/**
	 * 初始化填写数据的条目
	 */
	private void initViews() {
		// 品牌下拉框
		brandDropDown = (CustomDropDown) findViewById(R.id.addcar_brand);
		// The type tag set here is the id passed back to this activity's dropdown callbacks.
		brandDropDown.setType(1);
		brandDropDown.setOnDrownSelectChangedListener(this);
		// 系列下拉框
		seriesDropDown = (CustomDropDown) findViewById(R.id.addcar_vin);
		seriesDropDown.setType(2);
		seriesDropDown.setLeftImgBg(R.drawable.addcar_vin_img);
		seriesDropDown.setOnDrownSelectChangedListener(this);
		// 车型下拉框
		typeDropDown = (CustomDropDown) findViewById(R.id.addcar_ct_id);
		typeDropDown.setType(3);
		typeDropDown.setLeftImgBg(R.drawable.addcar_ct_id_img);
		typeDropDown.setOnDrownSelectChangedListener(this);
		// Placeholder texts; both submit methods compare the brand text against its placeholder
		// and send an empty brand name when nothing was picked.
		brandDropDown.setDropDownValue("请选择品牌");
		seriesDropDown.setDropDownValue("请选择车系");
		typeDropDown.setDropDownValue("请选择车型");

		// 车牌省市
		shortNameDropDown = (MinCustomDropDown) findViewById(R.id.addcar_shortname);
		// 车牌字母
		letterDropDown = (MinCustomDropDown) findViewById(R.id.addcar_letter);
		if (shortNameDropDown != null) {
			shortNameDropDown.setAdpter(provinceAdapter);
			// Index 0 is preselected, so the plate prefix defaults to provinceNames[0] and the
			// letter "A".
			shortNameDropDown.setSelectPosition(0);
		}
		if (letterDropDown != null) {
			letterDropDown.setAdpter(letterAdapter);
			letterDropDown.setSelectPosition(0);
		}

		obdEdit = (EditText) findViewById(R.id.addcar_obd_ed);
		vinEdit = (EditText) findViewById(R.id.addcar_car_vin_ed);
		plateNoEdit = (EditText) findViewById(R.id.addcar_car_no_ed);
		engineNoEdit = (EditText) findViewById(R.id.addcar_car_engine_no_ed);
		buyTimeView = (TextView) findViewById(R.id.addcar_car_buy_time_ed);
		insuranceView = (TextView) findViewById(R.id.addcar_car_insurance_ed);
		insuranceView.setOnClickListener(this);
		buyTimeView.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.addcar_save);
		saveButton.setOnClickListener(this);
		scanButton = (ImageButton) findViewById(R.id.btn_qrscan);
		scanButton.setOnClickListener(new QrScanListener(this));
		// 编辑我的爱车操作
		if (title != null && title.equalsIgnoreCase("编辑我的爱车")) {
			// In edit mode the OBD and plate fields are locked, because the request built by
			// submitSaveCar carries neither of them.
			saveButton.setText("保存");
			obdEdit.setEnabled(false);
			plateNoEdit.setEnabled(false);
			scanButton.setVisibility(View.GONE);
			noPlateWarningLayout = (LinearLayout) findViewById(R.id.addcar_car_no_waring);
			noPlateWarningLayout.setVisibility(View.GONE);
			obdWarningLayout = (LinearLayout) findViewById(R.id.addcar_obd_waring);
			obdWarningLayout.setVisibility(View.GONE);
			obdEdit.setTextColor(getResources().getColor(R.color.carscan_item_color_1));
			plateNoEdit.setTextColor(getResources().getColor(R.color.carscan_item_color_1));
			shortNameDropDown.setVisibility(View.GONE);
			letterDropDown.setVisibility(View.GONE);
		}
		// Brands are fetched on every start in both modes, with level 1 and parent id 0.
		requestCarTypes(1, 0);
	}

	/**
	 * 查询品牌(1)、车系(2)或车型(3)列表
	 */
	private void requestCarTypes(int requestType, int parent_id) {
		// The access token comes from the shared login info. onReplyValidData routes the reply by
		// its data.type, which uses the same levels: 1 for brand, 2 for series and 3 for type.
		LoginInfo loginInfo = ServerRequestManager
				.getServerRequestManager().getLoginInfo();
		CarTypeSelectRequest carTypeRequestData = new CarTypeSelectRequest(
				loginInfo.getToken().access_token, "90133968",
				"car", "carType",
				CommonUtils.getTimestamp(), requestType, parent_id);
		CarTypeSelectRequestResult carTypeRequestResult = new CarTypeSelectRequestResult();
		ServerRequest carTypeRequest = new ServerRequest(carTypeRequestData, carTypeRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this, carTypeRequest);
	}

	/**
	 * 根据汽车id查询汽车信息
	 * @param carId 汽车id
	 */
	private void requestCarInfo(int carId) {
		// The reply arrives as a GetCarInfoRequestResult and is unpacked into the form fields in
		// onReplyValidData.
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		GetCarInfoRequest getCarInfoRequestData = new GetCarInfoRequest(loginInfo
				.getToken().access_token, "90133968",
				"car", "info",
				CommonUtils.getTimestamp(), carId);
		GetCarInfoRequestResult carInfoRequestResult = new GetCarInfoRequestResult();
		ServerRequest carInfoRequest = new ServerRequest(getCarInfoRequestData,
				carInfoRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(
				this.getApplicationContext(), carInfoRequest);
	}

	/**
	 * 发起添加爱车请求
	 */
	private void submitAddCar() {
		// If no brand was picked, the placeholder text is turned into an empty brand name.
		String brand_name = brandDropDown.getDropdownValue();
		if (brand_name.equalsIgnoreCase("请选择品牌")) {
			brand_name = "";
		}
		String obdNo = obdEdit.getText().toString();
		String vin = vinEdit.getText().toString();
		String carNo = "";
		// An empty plate shows a toast, moves focus to the field and returns without sending
		// anything.
		if (plateNoEdit.getText().toString().equals("")
				&& plateNoEdit.getText().toString().length() <= 0) {
			Toast.makeText(AddCarActivity.this, "车牌号不能为空！请填写车牌号。", 1000).show();
			plateNoEdit.requestFocus();
			return;
		}
		else {
			if (shortNameDropDown == null || letterDropDown == null) {
				carNo = plateNoEdit.getText().toString();
			}
			else {
				// The full plate is built from the prefix, the letter and the typed text. For
				// example, the default picks with "12345" typed give provinceNames[0] + "A12345".
				carNo = shortNameDropDown.getDropdownValue() + letterDropDown.getDropdownValue() + plateNoEdit.getText().toString();
			}
			String engineNo = engineNoEdit.getText().toString();
			String buyTime = buyTimeView.getText().toString();
			String insuranceTime = insuranceView.getText().toString();
			LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
			// carTypeId is sent as is, so it is 0 if the brand or series changed and no new type
			// was picked.
			AddCarRequest request = new AddCarRequest(loginInfo.getToken().access_token, "90133968", "car", "add", CommonUtils.getTimestamp(), brand_name, carTypeId, obdNo, vin, carNo, engineNo, buyTime,
					insuranceTime);
			AddCarRequestResult result = new AddCarRequestResult();
			ServerRequest serverRequest = new ServerRequest(request, result, this);
			// On success onReplyValidData receives an AddCarRequestResult and closes the screen.
			ServerRequestManager.getServerRequestManager().requestData(AddCarActivity.this, serverRequest);
		}

	}

	/**
	 * This is the edit-mode path: it sends carId from the intent and, unlike submitAddCar, does
	 * not check the plate.
	 */
	private void submitSaveCar() {
		String brand_name = brandDropDown.getDropdownValue();
		if (brand_name.equalsIgnoreCase("请选择品牌")) {
			brand_name = "";
		}
		String obdNo = obdEdit.getText().toString();
		String vin = vinEdit.getText().toString();
		String carNo = plateNoEdit.getText().toString();
		String engineNo = engineNoEdit.getText().toString();
		String buyTime = buyTimeView.getText().toString();
		String insuranceTime = insuranceView.getText().toString();
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The request carries carId, the brand name, the current type id, the VIN, the engine
		// number and both dates.
		SaveMyCarRequest request = new SaveMyCarRequest(loginInfo.getToken().access_token, "90133968", "car", "save", CommonUtils.getTimestamp(),
				carId, brand_name, carTypeId, vin, engineNo, buyTime, insuranceTime );
		SaveMyCarRequestResult result = new SaveMyCarRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(AddCarActivity.this, serverRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the analytics pause call in onPause.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// Replies are told apart by their result class. Car type lists are further split by
		// data.type.
		if (result instanceof CarTypeSelectRequestResult) {
			CarTypeSelectRequestResult.CarTypeRequestData data = ((CarTypeSelectRequestResult) result).data;
			switch (data.type) {
			case 1:
				if (data.lists != null) {
					// The reply's list replaces the old one, and the dropdown gets a new adapter
					// over it, so positions from later picks index this list.
					brandList = data.lists;
					SpinnerAdapter brandAdapter = new SpinnerAdapter(this, brandList);
					brandDropDown.setType(1);
					brandDropDown.setOnDrownSelectChangedListener(this);
					brandDropDown.setAdpter(brandAdapter);
				}
				break;
			case 2:
				if (data.lists != null) {
					seriesList = data.lists;
					SpinnerAdapter brandAdapter = new SpinnerAdapter(this, seriesList);
					seriesDropDown.setType(2);
					seriesDropDown.setOnDrownSelectChangedListener(this);
					seriesDropDown.setAdpter(brandAdapter);
				}
				break;
			case 3:
				if (data.lists != null) {
					typeList = data.lists;
					SpinnerAdapter brandAdapter = new SpinnerAdapter(this,
							typeList);
					typeDropDown.setType(3);
					typeDropDown.setOnDrownSelectChangedListener(this);
					typeDropDown.setAdpter(brandAdapter);
				}
				break;
			}
		}
		else if (result instanceof AddCarRequestResult) {
			// Adding succeeded, so the activity is closed.
			finish();
		}
		else if (result instanceof GetCarInfoRequestResult) {
			GetCarInfoRequestResult data = (GetCarInfoRequestResult) result;
			if (data.data != null) {
				GetCarInfoRequestResult.CarInfo carInfo = data.data;
				// Restoring the stored type id means a save without touching the dropdowns keeps
				// the car's current type.
				carTypeId = carInfo.ct_id;
				// These fetch the series of the stored brand and the types of the stored series,
				// so the lower dropdowns can be reopened; their displayed texts are set directly
				// from the names below.
				requestCarTypes(2, carInfo.cb_id);
				requestCarTypes(3, carInfo.serie_id);
				if (carInfo.brand_name != null
						&& carInfo.brand_name.length() > 0) {
					brandDropDown.setDropDownValue(carInfo.brand_name);
				}
				if (carInfo.serie_name != null
						&& carInfo.serie_name.length() > 0) {
					seriesDropDown.setDropDownValue(carInfo.serie_name);
				}
				if (carInfo.type_name != null && carInfo.type_name.length() > 0) {
					typeDropDown.setDropDownValue(carInfo.type_name);
				}
				if (carInfo.obd_no != null && carInfo.obd_no.length() > 0) {
					obdEdit.setText(carInfo.obd_no);
				}
				else {
					// When the car has no OBD number, a hint is written into the locked OBD field
					// instead.
					obdEdit.setText("请到绑定页面绑定OBD设备号");
				}
				if (carInfo.car_vin != null && carInfo.car_vin.length() > 0) {
					vinEdit.setText(carInfo.car_vin);
				}
				if (carInfo.car_no != null && carInfo.car_no.length() > 0) {
					plateNoEdit.setText(carInfo.car_no);
				}
				if (carInfo.car_engine_no != null
						&& carInfo.car_engine_no.length() > 0) {
					engineNoEdit.setText(carInfo.car_engine_no);
				}
				if (carInfo.car_buy_time != null
						&& carInfo.car_buy_time.length() > 0) {
					// 将获取的时间转换成指定格式显示
					Date date = DeviceInfo.parseTime(carInfo.car_buy_time);
					String time = DeviceInfo.formatTime(date);
					buyTimeView.setText(time);
				}
				if (carInfo.car_insurance != null && carInfo.car_insurance.length() > 0) {
					// The insurance date is reparsed and reformatted the same way as the purchase
					// date.
					Date date = DeviceInfo.parseTime(carInfo.car_insurance);
					String time = DeviceInfo.formatTime(date);
					insuranceView.setText(time);
				}
			}
		}
		else if (result instanceof SaveMyCarRequestResult) {
			// Saving succeeded, so the activity is closed.
			finish();
		}
	}

	private void readIntentExtras() {
		// Without extras, carId stays 0 and title stays null, which means add mode.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			carId = extras.getInt("car_id");
			title = extras.getString("title");
			type = extras.getString("type");
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Only a RequestFailResult shows the server's message; other failed results are dropped
		// silently.
		if (result instanceof RequestFailResult) {
			Toast.makeText(AddCarActivity.this, ((RequestFailResult) result).error_msg, 1000).show();
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed reason) {
		// A connection-level failure always shows the same generic toast.
		Toast.makeText(AddCarActivity.this, "服务器连接失败", 1000).show();
	}

	@Override
	public void onDropDownSelectChanged(AdapterView<?> parent, View view, int position, long rowId, int id) {
		// id is the dropdown's setType tag, and position indexes the matching list.
		switch (id) {
		case 1:
			// 根据品牌查车系
			requestCarTypes(2, brandList.get(position).cb_id);
			selectedBrandId = brandList.get(position).cb_id;
			// A new brand clears the type id and both lower lists. The series dropdown gets an
			// empty adapter and both lower placeholders come back until the series reply arrives.
			carTypeId = 0;
			seriesList.clear();
			typeList.clear();
			SpinnerAdapter seriesAdapter = new SpinnerAdapter(this, seriesList);
			seriesDropDown.setType(2);
			seriesDropDown.setOnDrownSelectChangedListener(this);
			seriesDropDown.setAdpter(seriesAdapter);
			seriesDropDown.setDropDownValue("请选择车系");
			typeDropDown.setDropDownValue("请选择车型");
			break;
		case 2:
			// 根据车系查车型
			requestCarTypes(3, seriesList.get(position).cb_id);
			// A new series resets only the type level: the type id, the type list and its
			// placeholder.
			carTypeId = 0;
			typeList.clear();
			SpinnerAdapter typeAdapter = new SpinnerAdapter(this, typeList);
			typeDropDown.setType(3);
			typeDropDown.setOnDrownSelectChangedListener(this);
			typeDropDown.setAdpter(typeAdapter);
			typeDropDown.setDropDownValue("请选择车型");
			break;
		case 3:
			// carTypeId is set only here, when a type is picked, or restored from car info.
			carTypeId = typeList.get(position).cb_id;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both date fields open a new wheel aimed at the tapped view. onDateConfirmed later uses
		// that view's id to decide which field receives the date.
		switch (v.getId()) {
		case R.id.addcar_car_buy_time_ed:
			wheelDialog = new DataWheelDialog(this, R.style.dialog);
			wheelDialog.setTargetView(v);
			wheelDialog.setOnDateSelectedListener(this);
			wheelDialog.show();
			break;
		case R.id.addcar_car_insurance_ed:
			wheelDialog = new DataWheelDialog(this, R.style.dialog);
			wheelDialog.setTargetView(v);
			wheelDialog.setOnDateSelectedListener(this);
			wheelDialog.show();
			break;
		case R.id.addcar_save:
			// 按钮文字区分保存和添加爱车信息
			if (saveButton.getText().toString().equalsIgnoreCase("保存")) {
				submitSaveCar();
			}
			else {
				submitAddCar();
			}
			break;
		}
	}

	@Override
	public void onDateConfirmed(String dateString, View targetView) {
		// The target view's id routes the confirmed string to the purchase field or the insurance
		// field.
		switch (targetView.getId()) {
		case R.id.addcar_car_buy_time_ed:
			buyTimeView.setText(dateString);
			break;
		case R.id.addcar_car_insurance_ed:
			insuranceView.setText(dateString);
			break;
		}
	}

	@Override
	public void onDateSet(int year, int month, int day) {
	}

	@Override
	public void onDropDownOpening(int id) {
		// Shows a hint when the series list (2) or type list (3) is still empty, which happens
		// before an upstream pick or before its reply arrives.
		switch (id) {
		case 2:
			if (seriesList.size() == 0 || seriesList.isEmpty()) {
				Toast.makeText(AddCarActivity.this, "请您先选择品牌", 1000).show();
			}
			break;
		case 3:
			if (typeList.size() == 0 || typeList.isEmpty()) {
				Toast.makeText(AddCarActivity.this, "请您先选择车系", 1000).show();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SCAN:
			// 处理扫描结果
			if (resultCode == Activity.RESULT_OK) {
				// Only OK results for REQUEST_SCAN are read; the scanned text replaces whatever is
				// in the OBD field.
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				obdEdit.setText(scanResult);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the analytics resume call in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
