/*
 * Shows one car's record and lets the user add a new car or edit an existing one, exchanging
 * requests with the server through ServerRequestManager. The launching intent supplies car_id, a
 * mode under the "type" extra and a "from" tag. onCreate applies the mode, requests the brand list
 * and, when car_id is nonzero, the car itself. Each reply comes back later through
 * onReplyValidData, which stores the brand, series and type lists, fills the form, or leaves the
 * screen after an add. The mode decides the title labels, which views react to clicks and which
 * inputs are enabled, and the right title text acts as the button that switches to editing or
 * saves.
 */
package com.daldemex.iov.carmaneger;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.AddCarRequest;
import com.daldemex.iov.dataparse.datatype.AddCarRequestResult;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequest;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult.CarTypeData;
import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult.CarTypeRequestData;
import com.daldemex.iov.dataparse.datatype.GetCarInfoRequest;
import com.daldemex.iov.dataparse.datatype.GetCarInfoRequestResult;
import com.daldemex.iov.dataparse.datatype.GetCarInfoRequestResult.CarInfo;
import com.daldemex.iov.dataparse.datatype.SaveMyCarRequest;
import com.daldemex.iov.dataparse.datatype.SaveMyCarRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.registerlogin.IOVMainActivity;
import com.daldemex.iov.views.CarTypeWheelAdapter;
import com.daldemex.iov.views.StringWheelAdapter;
import com.daldemex.iov.views.WheelViewNoBG;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the right title text, the three row icons and every picker
 * text, and dispatches on view id in onClick; each ServerRequest is built with this activity as
 * its third argument.
 */
public class CarEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code passed to startActivityForResult in openQrScanner and matched again in
	 * onActivityResult.
	 */
	private static final int QR_SCAN_REQUEST = 1;

	private ImageView leftImage;
	private TextView leftText;
	private TextView titleText;
	private TextView rightText;

	/**
	 * shebImage's click opens the QR scanner, and chejiahaoImage and fadongjiImage open help
	 * popups 1 and 2; in edit mode shebImage ends up with no listener.
	 */
	private ImageView shebImage, chejiahaoImage, fadongjiImage;

	TextView brandText;

	TextView seriesText;

	TextView typeText;

	TextView oilText;

	/**
	 * Not typed into: a click opens the seven-wheel plate picker from showPlatePopup.
	 */
	TextView plateText;

	private EditText obdEdit;

	private EditText vinEdit;

	private EditText engineEdit;

	private EditText totalKmEdit;

	private EditText servicePeriodEdit;

	private EditText serviceMileageEdit;

	/**
	 * Mode values read from the intent's "type" extra; a missing extra gives MODE_VIEW.
	 */
	public static final int MODE_EDIT = 2;
	public static final int MODE_ADD = 1;
	public static final int MODE_VIEW = 0;

	/**
	 * 0 means no existing car: no car info is requested and updateCar sends nothing.
	 */
	private int carId = 0;

	// 启动的来源
	String from;

	private int mode = MODE_VIEW;

	/**
	 * Each list is replaced wholesale by the list in a CarTypeSelectRequestResult reply whose type
	 * is 1, 2 or 3. Series and type lists stay empty until such a reply arrives, which
	 * showCarPickerPopup checks before opening.
	 */
	List<CarTypeData> brandList = new ArrayList<CarTypeData>();

	List<CarTypeData> seriesList = new ArrayList<CarTypeData>();

	List<CarTypeData> typeList = new ArrayList<CarTypeData>();

	private CarTypeWheelAdapter adapter;

	/**
	 * The hint texts also act as "not chosen" markers: validateInput rejects a picker whose text
	 * still equals its hint.
	 */
	private String brandHint = "填写车辆品牌";
	String seriesHint = "填写车系";
	String typeHint = "填写车型";

	/**
	 * A position in this array is the oil_type value; fillFields shows oilTypes[oil_type] and
	 * falls back to index 0 when the value is past the end.
	 */
	String[] oilTypes = new String[] { "0号柴油", "90号汽油(京/沪89号)", "93号汽油(京/沪92号)",
			"97号汽油(京/沪95号)" };

	/**
	 * Wheel contents for the plate picker: provinces feed the first wheel, letters the second and
	 * plateChars the remaining five.
	 */
	public static final String[] provinces = new String[] { "京", "沪", "津", "川", "渝", "鄂", "赣",
			"冀", "蒙", "鲁", "苏", "辽", "吉", "皖", "湘", "黑", "琼", "贵", "桂",
			"云", "藏", "陕", "甘", "宁", "青", "豫", "闽", "新", "晋", "粤", "浙" };

	public static final String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	public static final String[] plateChars = new String[] { "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };

	/**
	 * 品牌id
	 */
	int cbId;
	/**
	 * 车系id
	 */
	int serieId;
	/**
	 * 车型id
	 */
	int ctId;
	/**
	 * 只是用来存储oil_type
	 */
	int oilType = -1;

	/**
	 * setContentView must come before initFromIntent, because setMode works on views of this
	 * layout; the brand list (type 1, parent 0) is loaded with the progress dialog shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.caredit_layout);
		super.onCreate(savedInstanceState);
		initFromIntent();
		requestCarTypes(1, 0, true);
	}

	/**
	 * The car last loaded from the server. sendSaveMyCar writes the submitted values back into it
	 * so a successful save redisplays them, and its presence makes the pickers preselect the car's
	 * own ids.
	 */
	GetCarInfoRequestResult.CarInfo carInfo;

	/**
	 * setMode dereferences leftImage, leftText, titleText, rightText and the row views, so
	 * initTitle and initViews must have run before this method.
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		carId = intent.getIntExtra("car_id", 0);
		mode = intent.getIntExtra("type", MODE_VIEW);
		setMode(mode);
		// Car info is only requested for a nonzero id, so an add launched without car_id starts
		// with an empty form.
		if (carId != 0)
			requestCarInfo(carId);
		from = intent.getStringExtra("from");
	}

	@Override
	public void initTitle() {
		leftText = (TextView) findViewById(R.id.left_txt);
		// Hidden by default; only edit mode makes the left text visible as a cancel button.
		leftText.setVisibility(View.INVISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		rightText = (TextView) findViewById(R.id.right_txt);
		leftImage = (ImageView) findViewById(R.id.left_img);
	}

	/**
	 * mode=0,查看模式; mode=1,添加模式; mode=2,编辑模式
	 */
	void setMode(int mode) {
		this.mode = mode;
		switch (this.mode) {
		case MODE_VIEW:
			leftImage.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.INVISIBLE);
			leftImage.setOnClickListener(new CarEditCloseListener(this));
			titleText.setText("管理车辆");
			rightText.setText("编缉");
			rightText.setOnClickListener(this);
			// View mode removes all row listeners and disables every input.
			setListenersEnabled(false);
			break;
		case MODE_ADD:
			leftImage.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.INVISIBLE);
			leftImage.setOnClickListener(new CarEditBackListener(this));
			titleText.setText("添加车辆");
			rightText.setText("保存");
			rightText.setOnClickListener(this);
			// 添加模式下，打开所有可编缉的权限
			attachClickListeners();
			break;
		case MODE_EDIT:// 编缉模式
			// Edit mode swaps the left icon for a text button wired to CarEditResetListener.
			leftImage.setVisibility(View.INVISIBLE);
			leftText.setVisibility(View.VISIBLE);
			leftText.setText("取消");
			leftText.setOnClickListener(new CarEditResetListener(this));
			titleText.setText("管理车辆");
			rightText.setText("保存");
			rightText.setOnClickListener(this);
			attachClickListeners();
			break;
		}
	}

	@Override
	public void initViews() {
		shebImage = (ImageView) findViewById(R.id.sheb_right_img);
		chejiahaoImage = (ImageView) findViewById(R.id.chejiahao_right_img);
		fadongjiImage = (ImageView) findViewById(R.id.fadongji_right_img);
		brandText = (TextView) findViewById(R.id.pinpai_txt);
		seriesText = (TextView) findViewById(R.id.chexi_txt);
		typeText = (TextView) findViewById(R.id.chexing_txt);
		oilText = (TextView) findViewById(R.id.youhao_txt);
		plateText = (TextView) findViewById(R.id.chepaihao_ed);
		obdEdit = (EditText) findViewById(R.id.sheb_ed);
		vinEdit = (EditText) findViewById(R.id.chejiahao_ed);
		engineEdit = (EditText) findViewById(R.id.fadongji_ed);
		totalKmEdit = (EditText) findViewById(R.id.total_tip_ed);
		servicePeriodEdit = (EditText) findViewById(R.id.week_ed);
		serviceMileageEdit = (EditText) findViewById(R.id.schedule_ed);
	}

	/**
	 * setFieldsEnabled runs last on purpose: in edit mode it clears the shebImage listener this
	 * method has just set, so the scanner cannot be opened while editing.
	 */
	private void attachClickListeners() {
		shebImage.setOnClickListener(this);
		chejiahaoImage.setOnClickListener(this);
		fadongjiImage.setOnClickListener(this);
		brandText.setOnClickListener(this);
		seriesText.setOnClickListener(this);
		typeText.setOnClickListener(this);
		oilText.setOnClickListener(this);
		plateText.setOnClickListener(this);
		setFieldsEnabled(true);
	}

	private void detachClickListeners() {
		shebImage.setOnClickListener(null);
		chejiahaoImage.setOnClickListener(null);
		fadongjiImage.setOnClickListener(null);
		brandText.setOnClickListener(null);
		seriesText.setOnClickListener(null);
		typeText.setOnClickListener(null);
		oilText.setOnClickListener(null);
		plateText.setOnClickListener(null);
		setFieldsEnabled(false);
	}

	/**
	 * In edit mode the plate, OBD and service mileage inputs stay disabled whatever the flag is;
	 * the VIN, engine, total km and service period inputs follow the flag in every mode.
	 */
	private void setFieldsEnabled(boolean enabled) {
		if (mode == MODE_EDIT) {
			plateText.setEnabled(false);
			obdEdit.setEnabled(false);
			shebImage.setOnClickListener(null);

			serviceMileageEdit.setEnabled(false);
		} else {
			plateText.setEnabled(enabled);
			obdEdit.setEnabled(enabled);
			serviceMileageEdit.setEnabled(enabled);
		}
		vinEdit.setEnabled(enabled);
		engineEdit.setEnabled(enabled);
		totalKmEdit.setEnabled(enabled);
		servicePeriodEdit.setEnabled(enabled);
	}

	/**
	 * 
	 * 描述：请求车辆信息
	 */
	private void requestCarInfo(int carId) {
		// The reply is handled in the GetCarInfoRequestResult branch of onReplyValidData.
		GetCarInfoRequest mRequest = new GetCarInfoRequest(carId);
		GetCarInfoRequestResult mResult = new GetCarInfoRequestResult();
		ServerRequest sRequest = new ServerRequest(mRequest, mResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				sRequest);
	}

	/**
	 * 
	 * 
	 * 描述：请求搜索车辆
	 */
	void requestCarTypes(int type, int pId, boolean isShowProgress) {
		if (isShowProgress)
			mProgressDialog.show();
		CarTypeSelectRequest mRequest = new CarTypeSelectRequest(type, pId);
		CarTypeSelectRequestResult mResult = new CarTypeSelectRequestResult();
		ServerRequest sRequest = new ServerRequest(mRequest, mResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				sRequest);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		super.onReplyValidData(result);
		if (result instanceof GetCarInfoRequestResult) {
			carInfo = ((GetCarInfoRequestResult) result).data;
			if (carInfo != null) {
				// Edit mode draws the loaded values in the iov_text_5d color; view and add modes
				// use iov_hit_color.
				if (mode == MODE_EDIT)
					fillFields(carInfo, true);
				else
					fillFields(carInfo, false);
				// With the car known, its brand and series ids fetch the series and type lists so
				// those pickers can open; both replies land in the branch below.
				requestCarTypes(2, carInfo.cb_id, false);// 请求车系
				requestCarTypes(3, carInfo.serie_id, false);// 请求车型
			}
		} else if (result instanceof CarTypeSelectRequestResult) {
			CarTypeSelectRequestResult seleResult = ((CarTypeSelectRequestResult) result);
			if (seleResult.data != null) {
				CarTypeRequestData data = seleResult.data;
				// data.type echoes the requested level and decides which list is replaced; other
				// values are ignored.
				switch (data.type) {
				case 1:
					brandList = data.lists;
					break;
				case 2:
					seriesList = data.lists;
					break;
				case 3:
					typeList = data.lists;
					break;
				default:
					break;
				}
			}

		} else if (result instanceof AddCarRequestResult) {
			// When the server marks the new car as default (is_default 1), the login info switches
			// to its car_id.
			if (((AddCarRequestResult) result).data != null
					&& ((AddCarRequestResult) result).data.is_default == 1) {
				DateUtils.getLoginInfo().setCar_id(
						((AddCarRequestResult) result).data.car_id);
			}
			// A "from" of "add" finishes; any other non-null value starts the main screen; finish
			// below then runs in every case, including a null "from".
			if (from != null) {
				if (from.equalsIgnoreCase("add")) {
					finish();
				} else {
					goToMainActivity();
				}
			}
			finish();
		} else if (result instanceof SaveMyCarRequestResult) {
			// After a successful edit the screen returns to view mode and redraws from carInfo,
			// which sendSaveMyCar already updated with the submitted values.
			setMode(MODE_VIEW);
			// 重新填充数据
			if (carInfo != null) {
				fillFields(carInfo, false);
			}

		}
	}

	final void goToMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, IOVMainActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * 亮色表示设置进来的
	 * 
	 */
	void fillFields(CarInfo car, boolean isLightColor) {
		cbId = car.cb_id;
		serieId = car.serie_id;
		ctId = car.ct_id;
		oilType = car.oil_type;

		setTextViewValue(brandText, isLightColor, car.brand_name);

		setTextViewValue(seriesText, isLightColor, car.serie_name);

		setTextViewValue(typeText, isLightColor, car.type_name);
		if (car.oil_type != -1) {
			if (car.oil_type < oilTypes.length)
				setTextViewValue(oilText, isLightColor, oilTypes[car.oil_type]);
			else
				setTextViewValue(oilText, isLightColor, oilTypes[0]);

		}
		// In edit mode plate and OBD are always drawn in the iov_hit_color, matching the disabled
		// state setFieldsEnabled gives them.
		if (mode == MODE_EDIT) {
			setTextViewValue(plateText, false, car.car_no);
			setEditTextValue(obdEdit, false, car.obd_no);
		} else {
			setTextViewValue(plateText, isLightColor, car.car_no);
			setEditTextValue(obdEdit, isLightColor, car.obd_no);
		}
		setEditTextValue(vinEdit, isLightColor, car.car_vin);

		setEditTextValue(engineEdit, isLightColor, car.car_engine_no);

		// -1 marks "no value" for these numbers and leaves the input untouched; sendSaveMyCar and
		// addCar send -1 themselves for blank service fields.
		if (car.car_total_km != -1) {
			setEditTextValue(totalKmEdit, isLightColor, "" + car.car_total_km);
		}
		if (car.service_period != -1) {
			setEditTextValue(servicePeriodEdit, isLightColor, ""
					+ car.service_period);
		}

		if (car.service_mileage != -1) {
			setEditTextValue(serviceMileageEdit, isLightColor, ""
					+ car.service_mileage);
		}
	}

	/**
	 * true selects the iov_text_5d color, false selects iov_hit_color; the text is set the same
	 * way in both branches.
	 */
	void setTextViewValue(TextView view, boolean isLightColor,
			String value) {
		if (isLightColor) {// 亮色表示设置进来的
			view.setTextColor(getResources().getColor(R.color.iov_text_5d));
			view.setText(value);
		} else {
			view.setTextColor(getResources().getColor(R.color.iov_hit_color));
			view.setText(value);
		}
	}

	private void setEditTextValue(EditText view, boolean isLightColor,
			String value) {
		if (isLightColor) {
			view.setTextColor(getResources().getColor(R.color.iov_text_5d));
			view.setText(value);
		} else {
			view.setTextColor(getResources().getColor(R.color.iov_hit_color));
			view.setText(value);
		}
	}

	private void setListenersEnabled(boolean flag) {
		if (flag)
			attachClickListeners();
		else
			detachClickListeners();
	}

	/**
	 * 
	 * 
	 * 描述：编缉车辆信息
	 */
	private void updateCar() {
		if (validateInput()) {
			if (carId != 0)
				sendSaveMyCar(carId);
		}
	}

	/**
	 * 
	 * 描述：请求编缉车辆
	 */
	private void sendSaveMyCar(int carId) {
		mProgressDialog.show();
		// A blank total km is sent as 0 and blank service period or mileage as -1; any non-blank
		// text must parse with Integer.parseInt after trimming, e.g. " 1200 " gives 1200.
		int cTotalKm = 0;
		if (!totalKmEdit.getText().toString().trim().equalsIgnoreCase(""))
			cTotalKm = Integer.parseInt(totalKmEdit.getText().toString().trim());
		int service_period = -1;
		if (!servicePeriodEdit.getText().toString().trim()
				.equalsIgnoreCase(""))
			service_period = Integer.parseInt(servicePeriodEdit.getText()
					.toString().trim());
		int service_mileage = -1;
		if (!serviceMileageEdit.getText().toString().trim()
				.equalsIgnoreCase(""))
			service_mileage = Integer.parseInt(serviceMileageEdit.getText()
					.toString().trim());
		// Mirrors the submitted values into carInfo so the SaveMyCarRequestResult branch can
		// redisplay them without reloading.
		if (carInfo != null) {
			carInfo.cb_id = cbId;
			carInfo.brand_name = brandText.getText().toString();
			carInfo.serie_id = serieId;
			carInfo.serie_name = seriesText.getText().toString();
			carInfo.ct_id = ctId;
			carInfo.type_name = typeText.getText().toString();
			carInfo.car_no = plateText.getText().toString();
			carInfo.obd_no = obdEdit.getText().toString();
			carInfo.car_vin = vinEdit.getText().toString();
			carInfo.car_engine_no = engineEdit.getText().toString();
			carInfo.oil_type = oilType;
			carInfo.car_total_km = cTotalKm;
			carInfo.service_period = service_period;

			carInfo.service_mileage = service_mileage;

		}

		// The reply is handled in the SaveMyCarRequestResult branch, which returns the screen to
		// view mode.
		SaveMyCarRequest mRequest = new SaveMyCarRequest(carId, cbId, serieId,
				ctId, null, obdEdit.getText().toString(), vinEdit.getText()
						.toString(), engineEdit.getText().toString(), oilType,
				cTotalKm, service_period, service_mileage);
		SaveMyCarRequestResult mResult = new SaveMyCarRequestResult();
		ServerRequest sRequest = new ServerRequest(mRequest, mResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				sRequest);

	}

	/**
	 * 验证输入
	 */
	private boolean validateInput() {
		// Checks run in a fixed order: brand, series, type, plate, OBD. The first failure shows
		// its toast and returns false. Example: brand chosen but series text still equal to
		// seriesHint gives the series toast and false. Plate and OBD only need one character.
		boolean verify = false;
		if (brandText.getText().toString().equalsIgnoreCase(brandHint)) {
			Toast.makeText(CarEditActivity.this, "请填写车辆品牌",
					Toast.LENGTH_LONG).show();
		} else if (seriesText.getText().toString().equalsIgnoreCase(seriesHint)) {
			Toast.makeText(CarEditActivity.this, "请填写车系", Toast.LENGTH_LONG)
					.show();
		} else if (typeText.getText().toString().equalsIgnoreCase(typeHint)) {
			Toast.makeText(CarEditActivity.this, "请填写车型", Toast.LENGTH_LONG)
					.show();
		}
		else if (plateText.getText().length() < 1) {
			Toast.makeText(CarEditActivity.this, "请填写车牌号",
					Toast.LENGTH_LONG).show();
		} else if (obdEdit.getText().length() < 1) {
			Toast.makeText(CarEditActivity.this, "请填写设备号",
					Toast.LENGTH_LONG).show();
		} 
		else {
			verify = true;
		}
		return verify;
	}

	/**
	 * 
	 * 
	 * 描述：添加车辆
	 */
	private void addCar() {
		// Parses the numeric inputs by the same rules as sendSaveMyCar, but sends the plate text
		// and leaves carInfo untouched; the reply goes to the AddCarRequestResult branch.
		mProgressDialog.show();
		int cTotalKm = 0;
		if (!totalKmEdit.getText().toString().trim().equalsIgnoreCase(""))
			cTotalKm = Integer.parseInt(totalKmEdit.getText().toString().trim());
		int service_period = -1;
		if (!servicePeriodEdit.getText().toString().trim()
				.equalsIgnoreCase(""))
			service_period = Integer.parseInt(servicePeriodEdit.getText()
					.toString().trim());
		int service_mileage = -1;
		if (!serviceMileageEdit.getText().toString().trim()
				.equalsIgnoreCase(""))
			service_mileage = Integer.parseInt(serviceMileageEdit.getText()
					.toString().trim());
		AddCarRequest mRequest = new AddCarRequest(cbId, serieId, ctId,
				plateText.getText().toString(), obdEdit.getText().toString(),
				vinEdit.getText().toString(), engineEdit.getText().toString(),
				oilType, cTotalKm, service_period,service_mileage );
		AddCarRequestResult mResult = new AddCarRequestResult();
		ServerRequest sRequest = new ServerRequest(mRequest, mResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				sRequest);
	}

	private void submitAddCar() {
		if (validateInput()) {
			addCar();
		}
	}

	/**
	 * type 1 comes from the chejiahao icon and 2 from the fadongji icon; any other value keeps the
	 * image from help_layout. The popup fills the screen and is focusable, and the close icon's
	 * listener receives it.
	 */
	private void showHelpPopup(int type) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.help_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.mycar_option_window_Animation);

		ImageView helpView = (ImageView) view.findViewById(R.id.help);
		ImageView close = (ImageView) view.findViewById(R.id.closed);
		close.setOnClickListener(new CarPopupDismissListener(this, popupWindow));
		switch (type) {
		case 1:
			helpView.setImageResource(R.drawable.chejiahao_help);
			break;

		case 2:
			helpView.setImageResource(R.drawable.fadongjihao_help);
			break;
		}

		// The anchor view only supplies a window to attach to; the popup is placed at the bottom
		// of the screen.
		popupWindow.showAtLocation(close, Gravity.BOTTOM, 0, 0);

	}

	private void showOilTypePopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.cartype_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.mycar_option_window_Animation);

		TextView cancel = (TextView) view.findViewById(R.id.canse);
		cancel.setOnClickListener(new CarPopupCancelListener(this, popupWindow));

		// Wheel positions line up with oilTypes indexes, the same indexes fillFields reads from
		// oil_type.
		StringWheelAdapter oilAdapter = new StringWheelAdapter<String>(
				oilTypes, oilTypes.length);

		TextView okTextView = (TextView) view.findViewById(R.id.ok);

		WheelViewNoBG oilWheel = (WheelViewNoBG) view.findViewById(R.id.wheel);

		okTextView.setOnClickListener(new CarWheelConfirmListener(this,
				oilWheel, popupWindow));
		oilWheel.setVisibleItems(5);
		oilWheel.setAdapter(oilAdapter);
		// Preselection only happens once a car has been loaded, using oilType as the wheel
		// position.
		if (carInfo != null) {
			oilWheel.setCurrentItem(oilType);
		}
		popupWindow.showAtLocation(oilWheel, Gravity.BOTTOM, 0, 0);

	}

	private void showPlatePopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.carno_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.mycar_option_window_Animation);

		TextView cancel = (TextView) view.findViewById(R.id.canse);
		cancel.setOnClickListener(new CarPopupHideListener(this, popupWindow));

		// Each wheel gets its own adapter, the five character wheels all over the shared
		// plateChars array.
		StringWheelAdapter provinceAdapter = new StringWheelAdapter<String>(
				provinces, provinces.length);

		StringWheelAdapter letterAdapter = new StringWheelAdapter<String>(
				letters, letters.length);

		StringWheelAdapter plateAdapter = new StringWheelAdapter<String>(
				plateChars, plateChars.length);

		StringWheelAdapter plateAdapter2 = new StringWheelAdapter<String>(
				plateChars, plateChars.length);

		StringWheelAdapter plateAdapter3 = new StringWheelAdapter<String>(
				plateChars, plateChars.length);

		StringWheelAdapter plateAdapter4 = new StringWheelAdapter<String>(
				plateChars, plateChars.length);

		StringWheelAdapter plateAdapter5 = new StringWheelAdapter<String>(
				plateChars, plateChars.length);

		TextView okTextView = (TextView) view.findViewById(R.id.ok);

		WheelViewNoBG provinceWheel = (WheelViewNoBG) view
				.findViewById(R.id.wheel1);
		WheelViewNoBG letterWheel = (WheelViewNoBG) view
				.findViewById(R.id.wheel2);
		WheelViewNoBG plateWheel = (WheelViewNoBG) view
				.findViewById(R.id.wheel3);
		WheelViewNoBG plateWheel2 = (WheelViewNoBG) view
				.findViewById(R.id.wheel4);
		WheelViewNoBG plateWheel3 = (WheelViewNoBG) view
				.findViewById(R.id.wheel5);
		WheelViewNoBG plateWheel4 = (WheelViewNoBG) view
				.findViewById(R.id.wheel6);
		WheelViewNoBG plateWheel5 = (WheelViewNoBG) view
				.findViewById(R.id.wheel7);

		// The confirm listener receives the wheels in display order: province, letter, then the
		// five character wheels.
		okTextView.setOnClickListener(new CarNumberConfirmListener(this,
				provinceWheel, letterWheel, plateWheel, plateWheel2,
				plateWheel3, plateWheel4, plateWheel5, popupWindow));
		provinceWheel.setVisibleItems(5);
		letterWheel.setVisibleItems(5);
		plateWheel.setVisibleItems(5);
		plateWheel2.setVisibleItems(5);
		plateWheel3.setVisibleItems(5);
		plateWheel4.setVisibleItems(5);
		plateWheel5.setVisibleItems(5);
		provinceWheel.setAdapter(provinceAdapter);
		letterWheel.setAdapter(letterAdapter);
		plateWheel.setAdapter(plateAdapter);
		plateWheel2.setAdapter(plateAdapter2);
		plateWheel3.setAdapter(plateAdapter3);
		plateWheel4.setAdapter(plateAdapter4);
		plateWheel5.setAdapter(plateAdapter5);
		popupWindow.showAtLocation(provinceWheel, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 
	 * @param type
	 *            1,品牌，2，车系，3，车型
	 */
	private void showCarPickerPopup(int type) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.cartype_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.mycar_option_window_Animation);

		TextView cancel = (TextView) view.findViewById(R.id.canse);
		cancel.setOnClickListener(new CarPopupCloseListener(this, popupWindow));

		TextView okTextView = (TextView) view.findViewById(R.id.ok);

		WheelViewNoBG mWvWeight = (WheelViewNoBG) view.findViewById(R.id.wheel);

		okTextView.setOnClickListener(new CarTypeSelectListener(this,
				mWvWeight, type, popupWindow));

		boolean isShow = true;
		switch (type) {
		case 1:
			// The adapter field is replaced each time a picker opens, so it always belongs to the
			// latest popup.
			adapter = new CarTypeWheelAdapter(brandList, brandList.size());
			mWvWeight.setAdapter(adapter);
			mWvWeight.setVisibleItems(5);
			if (carInfo != null && brandList != null) {
				int index = indexOfCarType(carInfo.cb_id, brandList);
				mWvWeight.setCurrentItem(index);
			} else if (cbId != 0) {
				mWvWeight.setCurrentItem(indexOfCarType(cbId, brandList));
			}
			break;
		case 2:
			if (seriesList.size() > 0) {
				adapter = new CarTypeWheelAdapter(seriesList, seriesList.size());
				mWvWeight.setAdapter(adapter);
				mWvWeight.setVisibleItems(5);
				if (carInfo != null && seriesList != null) {
					// A car with no series id starts the wheel at the first item.
					if (carInfo.serie_id != 0)
						mWvWeight.setCurrentItem(indexOfCarType(carInfo.serie_id,
								seriesList));
					else
						mWvWeight.setCurrentItem(0);
				} else if (serieId != 0 && seriesList != null) {
					mWvWeight.setCurrentItem(indexOfCarType(serieId, seriesList));
				}
			} else {
				Toast.makeText(this, "请先选择您爱车的品牌", Toast.LENGTH_LONG).show();
				isShow = false;
			}

			break;
		case 3:
			if (typeList.size() > 0) {
				adapter = new CarTypeWheelAdapter(typeList, typeList.size());
				mWvWeight.setAdapter(adapter);
				mWvWeight.setVisibleItems(5);
				if (carInfo != null && typeList != null) {
					mWvWeight.setCurrentItem(indexOfCarType(carInfo.ct_id,
							typeList));
				} else if (ctId != 0 && typeList != null) {
					mWvWeight.setCurrentItem(indexOfCarType(ctId, typeList));
				}
			} else {
				Toast.makeText(this, "请先选择您爱车的车系", Toast.LENGTH_LONG).show();
				isShow = false;
			}

			break;

		default:
			break;
		}

		if (isShow)
			popupWindow.showAtLocation(mWvWeight, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The scan result returns to onActivityResult under QR_SCAN_REQUEST.
	 */
	private void openQrScanner() {
		Intent intent = new Intent();
		intent.setClass(CarEditActivity.this, QrCaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, QR_SCAN_REQUEST);
	}

	/**
	 * Linear search that compares each entry's cb_id field with id, for every list passed in. It
	 * returns the first matching position, or 0 when nothing matches or the list is empty, so the
	 * wheel falls back to its first item; e.g. id 7 held by the fourth entry gives 3.
	 */
	private int indexOfCarType(int id, List<CarTypeData> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).cb_id == id)
				return i;
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_txt:
			// The label comparison selects the action: setMode sets "保存" in add and edit modes and
			// "编缉" in view mode.
			if (rightText.getText().toString().equalsIgnoreCase("保存")) {

				if (mode == MODE_EDIT)
					// 编缉模式点保存是更新数据
					updateCar();
				else if (mode == MODE_ADD) {
					// 添加模式点保存是提交数据
					submitAddCar();
				}
			} else if (rightText.getText().toString().equalsIgnoreCase("编缉")) {
				// Switching to edit redraws the loaded values in the iov_text_5d color.
				setMode(MODE_EDIT);
				setListenersEnabled(true);
				if (carInfo != null) {
					fillFields(carInfo, true);
				}

			}
			break;
		case R.id.pinpai_txt:
			showCarPickerPopup(1);
			break;
		case R.id.chexi_txt:
			showCarPickerPopup(2);
			break;
		case R.id.chexing_txt:
			showCarPickerPopup(3);
			break;
		case R.id.chepaihao_ed:
			showPlatePopup();
			break;
		case R.id.sheb_right_img:
			openQrScanner();
			break;
		case R.id.chejiahao_right_img:
			showHelpPopup(1);
			break;
		case R.id.fadongji_right_img:
			showHelpPopup(2);
			break;
		case R.id.youhao_txt:
			showOilTypePopup();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case QR_SCAN_REQUEST:
			// 处理二维码扫描结果
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 显示扫描到的内容
				setEditTextValue(obdEdit, true, bundle.getString("result"));
			}
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// A "from" of "add" finishes, any other non-null value starts the main screen, and
		// super.onBackPressed then runs in every case.
		if (from != null) {
			if (from.equalsIgnoreCase("add")) {
				finish();
			} else {
				goToMainActivity();
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the resumed session to MobclickAgent analytics, paired with onPause below.
		com.umeng.analytics.MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this); 
	}

}
