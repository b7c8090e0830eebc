/*
 * Runs the violation query screen. On creation it sends two independent requests: one for the list
 * of cities that can be queried and one for the car's saved query values. The form fills in as the
 * replies arrive. The plate comes from a popup of seven character wheels and the city from a
 * dialog over cityConfigs; the VIN and engine numbers are typed in. handleActionClick checks the
 * form against the chosen city's rules and then sends DoViolationRequest. The saved-car reply and
 * the query reply both come back through onReplyValidData, which tells them apart by result type.
 */
package com.daldemex.iov.illegal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.DoViolationRequest;
import com.daldemex.iov.dataparse.datatype.DoViolationResult;
import com.daldemex.iov.dataparse.datatype.ViolationRequest;
import com.daldemex.iov.dataparse.datatype.ViolationResult;
import com.daldemex.iov.illegal.data.City;
import com.daldemex.iov.illegal.data.CityConfigs;
import com.daldemex.iov.illegal.data.CityData;
import com.daldemex.iov.illegal.data.RequestCityData;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.views.CheshouyeCityDialog;
import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.views.StringWheelAdapter;
import com.daldemex.iov.views.WheelViewNoBG;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Traffic violation query: the car's plate, the city to query in and the VIN and engine numbers
 * that city asks for. The car's values of the last query are filled in at start; the result list
 * opens in IllegalDetailActivity.
 */
public class IllegalActivity extends BaseActivity implements View.OnClickListener {

	/** The plate wheels' characters, as the car editor has them. */
	String[] provinces = CarEditActivity.provinces;

	/**
	 * Fills the second wheel of the plate popup.
	 */
	String[] cityLetters = CarEditActivity.letters;

	/**
	 * Fills each of the five remaining plate wheels.
	 */
	String[] plateChars = CarEditActivity.plateChars;

	private ImageView avatarView;
	private TextView nicknameView;
	private ImageView sexView;
	TextView cityView;
	TextView carNumberView;
	private EditText vinEdit;
	private EditText engineEdit;
	private Button checkButton;
	private TextView lastTimeText;

	/** The provinces and cities the server can query, with each city's number rules. */
	List<CityData> cityConfigs;
	/**
	 * Display name of the chosen city; it appears in the query's error toasts and is sent with the
	 * request.
	 */
	String cityName;
	/** The province_id and city_id of the chosen city. */
	int provinceIndex;
	/**
	 * Both ids stay 0 until the saved-car reply sets them. findCity matches them against the ids
	 * in cityConfigs, not against list positions.
	 */
	int cityIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be in place before super.onCreate, because initTitle and initViews run
		// from it and look up its views.
		setContentView(R.layout.activity_illegal);
		super.onCreate(savedInstanceState);
		// The two requests go out together and may reply in either order. showCityDialog asks for
		// the city list again if it has not arrived.
		requestCityConfigs();
		requestSavedCar();
	}

	@Override
	public void initTitle() {
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.iov_title_right_re);
		ImageView leftImage = (ImageView) findViewById(R.id.iov_top_title_left_img);
		TextView centerTextView = (TextView) findViewById(R.id.iov_top_title);
		centerTextView.setText("违章查询");
		leftImage.setImageResource(R.drawable.iov_top_back_icon);
		leftLayout.setOnClickListener(new FinishActivityListener(this));
		rightLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initViews() {
		avatarView = (ImageView) findViewById(R.id.car_logo);
		nicknameView = (TextView) findViewById(R.id.car_brank);
		sexView = (ImageView) findViewById(R.id.sex);

		// The city row, plate row and three help icons all go to onClick below; the check button
		// has its own listener.
		findViewById(R.id.city_re).setOnClickListener(this);
		cityView = (TextView) findViewById(R.id.city_name);

		findViewById(R.id.car_no_re).setOnClickListener(this);
		findViewById(R.id.car_no_help).setOnClickListener(this);
		carNumberView = (TextView) findViewById(R.id.car_no);

		findViewById(R.id.car_jia_help).setOnClickListener(this);
		vinEdit = (EditText) findViewById(R.id.car_jia);

		findViewById(R.id.car_fa_help).setOnClickListener(this);
		engineEdit = (EditText) findViewById(R.id.car_fa);

		checkButton = (Button) findViewById(R.id.check_bt);
		checkButton.setOnClickListener(new ActionClickListener(this));
		lastTimeText = (TextView) findViewById(R.id.lasttime);
	}

	private void requestCityConfigs() {
		// The reply goes to CityConfigCallback, not to this activity's onReplyValidData.
		ServerRequest request = new ServerRequest(new RequestCityData(), new CityConfigs(),
				new CityConfigCallback(this));
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

	/**
	 * The values of the car's last query and the user's name and icon.
	 */
	private void requestSavedCar() {
		mProgressDialog.show();
		// This request and the violation query both report to onReplyValidData, behind the same
		// progress dialog.
		ServerRequest request = new ServerRequest(new ViolationRequest(), new ViolationResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_re:
			showCityDialog();
			break;
		case R.id.car_no_re:
			showPlatePopup();
			break;
		case R.id.car_no_help:
			showHelpPopup(R.drawable.car_no_img);
			break;
		case R.id.car_jia_help:
			showHelpPopup(R.drawable.chejiahao_help);
			break;
		case R.id.car_fa_help:
			showHelpPopup(R.drawable.fadongjihao_help);
			break;
		default:
			break;
		}
	}

	private void showCityDialog() {
		// The city list arrives with the reply to RequestCityData; it is asked for again if that
		// failed.
		if (cityConfigs == null) {
			Toast.makeText(this, "正在获取城市列表，请稍后再试", Toast.LENGTH_SHORT).show();
			requestCityConfigs();
			return;
		}
		// The dialog opens on the current province and city ids and reports the user's pick to
		// CityDialogListener.
		CheshouyeCityDialog dialog = new CheshouyeCityDialog(this, R.style.dialog, cityConfigs);
		dialog.setSelected(provinceIndex, cityIndex);
		dialog.setOnCityPickedListener(new CityDialogListener(this));
		dialog.initViews();
		dialog.show();
	}

	private void showHelpPopup(int imageId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.help_layout, null);
		// The popup covers the whole screen and is focusable, so it takes key and touch input
		// until it is dismissed.
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// A background drawable is set because PopupWindow only applies the outside-touch setting
		// when it has one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		ImageView helpView = (ImageView) view.findViewById(R.id.help);
		helpView.setImageResource(imageId);
		ImageView close = (ImageView) view.findViewById(R.id.closed);
		close.setOnClickListener(new PopupDismissListener(this, popupWindow));

		popupWindow.showAtLocation(close, Gravity.BOTTOM, 0, 0);
	}

	private void showPlatePopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.carno_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		TextView cancel = (TextView) view.findViewById(R.id.canse);
		cancel.setOnClickListener(new PopupCloseListener(this, popupWindow));

		WheelViewNoBG provinceWheel = (WheelViewNoBG) view.findViewById(R.id.wheel1);
		WheelViewNoBG letterWheel = (WheelViewNoBG) view.findViewById(R.id.wheel2);
		// Wheels three to seven share plateChars; with the province wheel and the letter wheel
		// they give seven plate positions.
		WheelViewNoBG[] plateWheels = new WheelViewNoBG[] {
				(WheelViewNoBG) view.findViewById(R.id.wheel3),
				(WheelViewNoBG) view.findViewById(R.id.wheel4),
				(WheelViewNoBG) view.findViewById(R.id.wheel5),
				(WheelViewNoBG) view.findViewById(R.id.wheel6),
				(WheelViewNoBG) view.findViewById(R.id.wheel7) };

		provinceWheel.setVisibleItems(5);
		provinceWheel.setAdapter(new StringWheelAdapter<String>(provinces, provinces.length));
		letterWheel.setVisibleItems(5);
		letterWheel.setAdapter(new StringWheelAdapter<String>(cityLetters, cityLetters.length));
		for (WheelViewNoBG wheel : plateWheels) {
			wheel.setVisibleItems(5);
			wheel.setAdapter(new StringWheelAdapter<String>(plateChars, plateChars.length));
		}

		TextView okTextView = (TextView) view.findViewById(R.id.ok);
		// WheelConfirmListener gets every wheel and the popup, so it can read the chosen
		// characters when OK is tapped and then close the popup.
		okTextView.setOnClickListener(new WheelConfirmListener(this, provinceWheel, letterWheel,
				plateWheels[0], plateWheels[1], plateWheels[2], plateWheels[3], plateWheels[4],
				popupWindow));

		popupWindow.showAtLocation(provinceWheel, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Checks the plate, the city and the numbers the chosen city asks for (engineno and classno:
	 * how many last characters it needs, 0 for none), then sends the query.
	 */
	final void handleActionClick() {
		// Each check stops at the first failure with a toast, in this order: plate, city, VIN,
		// engine number.
		String carNumber = carNumberView.getText().toString().trim();
		if (carNumber.length() == 0) {
			Toast.makeText(this, "请选择车牌号", Toast.LENGTH_SHORT).show();
			return;
		}
		// A null here covers two cases: the city list has not arrived yet, or the current ids have
		// no match in it.
		City city = findCity();
		if (city == null) {
			Toast.makeText(this, "请选择查询城市", Toast.LENGTH_SHORT).show();
			return;
		}
		String vin = vinEdit.getText().toString().trim();
		// Only a minimum length is checked, so a full-length number passes, and classno 0 lets any
		// input through, even an empty one. For example, classno 6 with VIN "LSV12" (5 characters)
		// shows the toast asking for the last 6.
		if (vin.length() < city.classno) {
			Toast.makeText(this, cityName + "需要车架号后" + city.classno + "位", Toast.LENGTH_SHORT).show();
			return;
		}
		String engineNo = engineEdit.getText().toString().trim();
		// The same minimum-length rule applies, using engineno.
		if (engineNo.length() < city.engineno) {
			Toast.makeText(this, cityName + "需要发动机号后" + city.engineno + "位", Toast.LENGTH_SHORT).show();
			return;
		}

		// The reply comes back to onReplyValidData as a DoViolationResult.
		mProgressDialog.show();
		// The screen has no registration number field, so none is sent.
		DoViolationRequest request = new DoViolationRequest(carNumber, provinceIndex, cityIndex,
				cityName, vin, engineNo, "", city.classno, city.engineno, city.registno);
		ServerRequest serverRequest = new ServerRequest(request, new DoViolationResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	/**
	 * Scans provinces by province_id, then that province's cities by city_id, and returns the
	 * first match. If a province matches but none of its cities does, the scan moves on to later
	 * provinces.
	 */
	private City findCity() {
		if (cityConfigs != null) {
			for (CityData province : cityConfigs) {
				if (province.province_id == provinceIndex) {
					for (City city : province.citys) {
						if (city.city_id == cityIndex) {
							return city;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		super.onReplyValidData(result);
		// Both requests sent with this activity as the callback arrive here, so the result type
		// decides which branch runs.
		if (result instanceof ViolationResult) {
			ViolationResult.ViolationData data = ((ViolationResult) result).data;
			DateUtils.setUserIcon(this, avatarView, data.avatar);
			nicknameView.setText(data.nickname);
			// sex 2 is female, anything else male.
			sexView.setImageResource(data.sex == 2 ? R.drawable.illegal_w_img : R.drawable.illegal_m_img);
			carNumberView.setText(data.car_no);
			vinEdit.setText(data.car_vin);
			engineEdit.setText(data.car_engine_no);
			// With the saved city's name and ids in place, a query can be sent without opening the
			// city dialog, as long as cityConfigs contains those ids.
			cityName = data.city_name;
			cityView.setText(cityName);
			provinceIndex = data.province_id;
			cityIndex = data.city_id;
			// last_time is in seconds. 1000L makes the product a long, so 1,500,000,000 s becomes
			// 1,500,000,000,000 ms without int overflow, and 0 stays 0.
			showLastTime(data.last_time * 1000L);
		} else if (result instanceof DoViolationResult) {
			// A successful query stamps the label with the current time without asking the server
			// again.
			showLastTime(System.currentTimeMillis());
			Intent intent = new Intent(this, IllegalDetailActivity.class);
			// IllegalDetailActivity has to read the list under the same "violationlist" key.
			intent.putParcelableArrayListExtra("violationlist", ((DoViolationResult) result).data.lists);
			startActivity(intent);
		}
	}

	/**
	 * last_time 0 means the car was never queried.
	 */
	private void showLastTime(long time) {
		// A zero or negative time leaves the label showing whatever it had before.
		if (time > 0) {
			lastTimeText.setText("上次查询时间：" + DateUtils.formatTime(time, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause call so the analytics session covers the time this screen is in
		// front.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
