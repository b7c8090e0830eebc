/*
 * Lets the user view and edit one mailing address. Each onResume requests the stored address, and
 * the reply copies it into addrData and the edit fields. The city picker writes province and city
 * ids into addrData and the picked name into the address text. The save button copies the edit
 * fields into addrData and sends every field in a save request. Both requests name this activity
 * as callback, and a successful save shows a toast and closes the screen.
 */
package com.daldemex.iov.usersettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.GetMyAddrRequest;
import com.daldemex.iov.dataparse.datatype.GetMyAddrRequestResult;
import com.daldemex.iov.dataparse.datatype.SaveMyAddrRequest;
import com.daldemex.iov.dataparse.datatype.SaveMyAddrRequestResult;
import com.daldemex.iov.views.CityWheelDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class MyAddrActivity extends Activity implements View.OnClickListener,
		CityWheelDialog.OnCityPickedListener, RequestCallback {
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText postcodeEdit;
	private EditText addressDetailEdit;

	private TextView addressText;
	private Button saveButton;
	/**
	 * Starts as an empty object so the city picker and saving work before any reply arrives; each
	 * fetch reply replaces it with the server's copy or a new empty one.
	 */
	private GetMyAddrRequestResult.MyAddrData addrData = new GetMyAddrRequestResult.MyAddrData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.myaddr_layout);
		super.onCreate(savedInstanceState);

		initTitle();
		initViews();
	}
	
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.editaddr_name_edit);
		mobileEdit = (EditText) findViewById(R.id.editaddr_mob_edit);
		addressDetailEdit = (EditText) findViewById(R.id.editaddr_addr_detail_edit);
		postcodeEdit = (EditText) findViewById(R.id.editaddr_addr_code_edit);
		addressText = (TextView) findViewById(R.id.editaddr_addr_txt);
		addressText.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.editaddr_saveaddr);
		saveButton.setOnClickListener(this);
	}

	private void requestAddress() {
		// The token comes from the shared manager's login info, while obdcode and appid are fixed
		// values sent with the request.
		String token = null, obdcode, appid;

		ServerRequestManager requestManager = ServerRequestManager
				.getServerRequestManager();
		LoginInfo loginInfo = requestManager.getLoginInfo();
		token = loginInfo.getToken().access_token;
		obdcode = "90133968";
		appid = "user";

		GetMyAddrRequest request = new GetMyAddrRequest(token, obdcode, appid,
				"userAddress", CommonUtils.getTimestamp());
		GetMyAddrRequestResult resultData = new GetMyAddrRequestResult();
		ServerRequest requestData = new ServerRequest(request, resultData, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), requestData);
	}

	/**
	 * Copies the four edit fields into addrData, keeps the province and city ids from the picker
	 * or the last reply, and sends every field; country and district ids come only from the reply.
	 */
	private void saveAddress() {
		if (addrData == null) {
			return;
		}
		addrData.consignee = nameEdit.getText().toString();
		addrData.telephone = mobileEdit.getText().toString();
		addrData.address = addressDetailEdit.getText().toString();
		addrData.postcode = postcodeEdit.getText().toString();
		String token = null, obdcode, appid;

		ServerRequestManager requestManager = ServerRequestManager
				.getServerRequestManager();
		LoginInfo loginInfo = requestManager.getLoginInfo();
		token = loginInfo.getToken().access_token;
		obdcode = "90133968";
		appid = "user";
		SaveMyAddrRequest request = new SaveMyAddrRequest(token, obdcode, appid, "infoSave", 
				CommonUtils.getTimestamp(), addrData.consignee, addrData.telephone, 
				addrData.country_id, addrData.province_id, addrData.city_id, 
				addrData.district_id, addrData.address, addrData.postcode);
		SaveMyAddrRequestResult resultData = new SaveMyAddrRequestResult();
		ServerRequest requestData = new ServerRequest(request, resultData, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), requestData);
		
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the reply overwrites addrData and the fields,
		// including edits that were not yet saved.
		requestAddress();
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	private void initTitle() {

		ImageButton backImgBtn = (ImageButton) this
				.findViewById(R.id.imgbtn_back_icon);
		backImgBtn.setImageResource(R.drawable.general_top_back_icon);
		// The back button hands control to AddrBackClickListener with this activity; the forward
		// button is hidden.
		backImgBtn.setOnClickListener(new AddrBackClickListener(this));

		ImageButton forwrdBtn = (ImageButton) this
				.findViewById(R.id.imgbtn_forward_icon);
		forwrdBtn.setVisibility(View.GONE);

		TextView titleTxt = (TextView) this
				.findViewById(R.id.textview_topview_title);
		titleTxt.setText(R.string.usersetting_usercenter_myaddr);

	}

	private void showCityDialog() {
		CityWheelDialog dialog = new CityWheelDialog(this, R.style.dialog);
		if (addrData != null) {
			// Preselects the province and city ids held in addrData before the dialog builds its
			// views and is shown.
			dialog.setSelected(addrData.province_id, addrData.city_id);
		}
		dialog.initViews();
		dialog.setOnCityPickedListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editaddr_addr_txt:
			showCityDialog();
			break;

		case R.id.editaddr_saveaddr:
			saveAddress();
			break;
		}

	}


	@Override
	public void onAddressSelected(String cityName) {
		// Only the shown text changes here; the ids arrive separately through
		// onProvinceCitySelected.
		addressText.setText(cityName);
	}

	@Override
	public void onProvinceCitySelected(int province_id, int city_id) {
		// These ids are what saveAddress sends; the name shown in addressText is not sent.
		addrData.province_id = province_id;
		addrData.city_id = city_id;
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		if (result instanceof GetMyAddrRequestResult) {
			GetMyAddrRequestResult.MyAddrData data = ((GetMyAddrRequestResult) result).data;
			// A null payload still resets addrData to an empty object, dropping any picked ids,
			// while the edit fields keep their text.
			addrData = data != null ? data : new GetMyAddrRequestResult.MyAddrData();
			if (data != null) {
				nameEdit.setText(addrData.consignee);
				mobileEdit.setText(addrData.telephone);
				postcodeEdit.setText(addrData.postcode);
				addressDetailEdit.setText(addrData.address);
				// The address text is set when either name is present, joined with no separator:
				// province "A" and city "B" show "AB".
				if (addrData.province_name != null
						|| addrData.city_name != null) {
					addressText
							.setText(addrData.province_name + addrData.city_name);
				}
			}
		} else if (result instanceof SaveMyAddrRequestResult) {
			// A save reply shows the toast and then closes the screen.
			Toast.makeText(MyAddrActivity.this, "保存成功",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Server-reported failures show the server's own error message; other failure results are
		// ignored here.
		if (result instanceof RequestFailResult) {
			Toast.makeText(MyAddrActivity.this, ((RequestFailResult)result).error_msg, 1000).show();
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed result) {
		// A connection failure shows a fixed message and leaves the screen open, so the user can
		// try again.
		Toast.makeText(MyAddrActivity.this, "服务器连接失败", 1000).show();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
