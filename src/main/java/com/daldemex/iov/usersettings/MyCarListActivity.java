/*
 * Lists the user's cars with an add-car row at the end and offers, through a bottom popup, setting
 * a default car, editing, deleting and device binding. Each onResume fetches the list from the
 * server; the reply replaces the list, appends the placeholder again and binds a new adapter. The
 * tapped row's index is kept in selectedPosition, which the popup buttons, the confirm dialogs and
 * the reply handlers all read, so each reply acts on the last selected row. Set-default and delete
 * go through confirm dialogs before their requests, and their replies update the stored login info
 * and the local list.
 */
package com.daldemex.iov.usersettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.dataparse.datatype.CarListRequest;
import com.daldemex.iov.dataparse.datatype.CarListRequestResult;
import com.daldemex.iov.dataparse.datatype.RemoveCarRequest;
import com.daldemex.iov.dataparse.datatype.RemoveCarRequestResult;
import com.daldemex.iov.dataparse.datatype.SetDefaultCarRequest;
import com.daldemex.iov.dataparse.datatype.SetDefaultCarRequestResult;
import com.daldemex.iov.views.LoginDialog;
import com.daldemex.iov.views.SlideCutListView;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class MyCarListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LoginDialog.ButtonClickListener,
		SlideCutListView.OnSlideClickListener,RequestCallback {
	private ListView listView;
	/**
	 * Replaced whenever the cars field points to a new list, since an adapter keeps the list it
	 * was built with.
	 */
	MyCarInfoItemAdapter adapter;
	private LoginDialog loginDialog;
	/**
	 * Index into cars of the last tapped row; set only in onItemClick and read by every popup
	 * action and reply handler.
	 */
	int selectedPosition;
	private LoginInfo loginInfo;

	List<MyCarInfo> cars = new ArrayList<MyCarInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.mycar_list_layout);
		super.onCreate(savedInstanceState);

		initViews();
		initTitleBar();
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();

	}

	private void initViews() {

		listView = (ListView) findViewById(R.id.mycar_listview);
		listView.setOnItemClickListener(this);
		// The placeholder row is shown even before the first server reply arrives.
		addAddCarItem(cars);
		adapter = new MyCarInfoItemAdapter(cars, R.layout.mycar_item_layout,
				this);
		listView.setAdapter(adapter);

	}

	private void initTitleBar() {
		ImageButton backImageBtn = (ImageButton) findViewById(R.id.imgbtn_back_icon);
		backImageBtn.setImageResource(R.drawable.general_top_back_icon);
		backImageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageButton forwardImageBtn = (ImageButton) findViewById(R.id.imgbtn_forward_icon);
		forwardImageBtn.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.textview_topview_title);
		title.setText(R.string.mycar);

	}

	private void loadSampleCars() {
		// Test code

		MyCarInfo car = new MyCarInfo();
		car.brand_logo = "";
		car.brand_name = "大众";
		car.car_no = "D12221";
		car.default_car = 1;
		car.car_serie = "ddd";

		cars.add(car);

		MyCarInfo car2 = new MyCarInfo();
		car2.brand_logo = "";
		car2.brand_name = "大众";
		car2.car_no = "D12221";
		car2.default_car = 0;
		car2.car_serie = "ddd";

		cars.add(car2);

		MyCarInfo car3 = new MyCarInfo();
		car3.brand_logo = "";
		car3.brand_name = "大众";
		car3.car_no = "D12221";
		car3.default_car = 0;
		car3.car_serie = "ddd";

		cars.add(car3);

		adapter = new MyCarInfoItemAdapter(cars, R.layout.mycar_item_layout,
				this);
		listView.setAdapter(adapter);

	}

	final void openCarEdit(int carId) {
		Intent intent = new Intent();
		intent.putExtra("car_id", carId);
		intent.putExtra("type", CarEditActivity.MODE_EDIT);
		intent.setClass(this, CarEditActivity.class);
		startActivity(intent);
	}

	private void requestCarList() {
		// Login info is read again before each request, so the token sent is the current one.
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		CarListRequest request = new CarListRequest(
				loginInfo.getToken().access_token, "YOUR_APP_KEY", "car",
				"lists", CommonUtils.getTimestamp());

		CarListRequestResult result = new CarListRequestResult();
		ServerRequest server = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), server);
	}

	/**
	 * Callers pass a car id here, not a list index, and it is sent as the request's car value.
	 */
	final void requestSetDefaultCar(int position) {
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		SetDefaultCarRequest request = new SetDefaultCarRequest(
				loginInfo.getToken().access_token, "YOUR_APP_KEY", "car",
				"select", CommonUtils.getTimestamp() ,position);
		SetDefaultCarRequestResult result = new SetDefaultCarRequestResult();
		ServerRequest server = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), server);
	}
	final void requestRemoveCar( int car_id) {
		loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		RemoveCarRequest request = new RemoveCarRequest(
				loginInfo.getToken().access_token, "YOUR_APP_KEY", "car",
				"delete", CommonUtils.getTimestamp() ,car_id);
		RemoveCarRequestResult result = new RemoveCarRequestResult();
		ServerRequest server = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), server);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Positions at or past the end of cars are ignored; the placeholder row (default_car 9)
		// opens the add screen instead of the options popup.
		if (position < cars.size()) {
			selectedPosition = position;
			if(cars.get(selectedPosition).default_car == 9){
                openAddCar();
            }else{
                // The popup gets the car's obd_bind so its bind button can show the unbind text
                // for bound cars.
                showCarOptionsPopup(cars.get(selectedPosition).obd_bind);
            }
		}
	}

	@Override
	public void onClick(View v) {
        openAddCar();
    }
    private void openAddCar() {
        Intent intent = new Intent();
        intent.putExtra("type", CarEditActivity.MODE_ADD);
        intent.setClass(this, CarEditActivity.class);
        startActivity(intent);
    }

	private void openWebView(String url, String title) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSlideClick(View view, int position) {
	}

	/**
	 * Appends a placeholder with default_car 9 to this.cars; the null check is on the argument,
	 * which at both call sites is that same list.
	 */
	private void addAddCarItem(List<MyCarInfo> cars) {
            if(cars !=null){
			MyCarInfo car = new MyCarInfo();
			car.car_no = "添加我的爱车";
			car.default_car = 9;
			this.cars.add(car);
		}
	}

	@Override
	protected void onResume() {
		// Fetching in onResume makes each return to this screen reload the list from the server.
		requestCarList();

		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		if (result instanceof CarListRequestResult) {
			CarListRequestResult carListData = (CarListRequestResult) result;
			// A reply without data keeps the current list. Otherwise the old list is emptied, the
			// field is pointed at the server's list and a new adapter is bound, because the old
			// adapter still holds the old list.
			if (carListData.data != null) {
				cars.clear();
				cars = carListData.data;
				addAddCarItem(cars);
				adapter = new MyCarInfoItemAdapter(cars,
						R.layout.mycar_item_layout, this);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} else if (result instanceof SetDefaultCarRequestResult) {
			// Stores the new default car's id and plate in login info; markDefaultCar then sets
			// the same values again while resetting the other rows' flags.
			ServerRequestManager.getServerRequestManager().getLoginInfo()
					.setCar_id(cars.get(selectedPosition).car_id);
            DateUtils.getLoginInfo().setCar_No(cars.get(selectedPosition).car_no);
			Toast.makeText(
					this,
					"成功把" + "  " + cars.get(selectedPosition).car_no + "设为默认",
					1000).show();
            markDefaultCar(selectedPosition);
            adapter.notifyDataSetChanged();
		} else if (result instanceof RemoveCarRequestResult) {
			RemoveCarRequestResult removeData = (RemoveCarRequestResult) result;
            // The toast reads the plate before the row is removed, because removeCarAt drops the
            // entry at selectedPosition.
            Toast.makeText(this,
                    "成功删除" + "  " + cars.get(selectedPosition).car_no , 1000).show();

            removeCarAt(removeData.car_id);
            adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		if (result instanceof RequestFailResult) {
			RequestFailResult failedResult = (RequestFailResult) result;

			Toast.makeText(this, failedResult.error_msg, 1000).show();
		}

	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed error) {
		Toast.makeText(this, "连接服务器失败", 1000).show();
	}

    public void removeCarAt(int carId){
        // The flag is read before removal because it belongs to the row about to be dropped;
        // removing the default car also clears the stored default and fetches a fresh list.
        if(cars.get(selectedPosition).default_car == 1){
            // the removed car was the default one, so clear the stored default
            DateUtils.getLoginInfo().setCar_id(0);
            DateUtils.getLoginInfo().setCar_No("");
            requestCarList();
        }
        cars.remove(selectedPosition);
    }

	private void showCarOptionsPopup(int boundType) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.mycar_option_popupwindow, null);
		final PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that touches outside the popup and the back key dismiss
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.mycar_option_window_Animation);
		Button setDefaultBtn = (Button) layout
				.findViewById(R.id.mycar_setdefault);
		setDefaultBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int SET_DEFAULT = 1;
				loginDialog = new LoginDialog(MyCarListActivity.this,
						R.style.mycar_option_window_dialog);
				loginDialog.show();
				loginDialog.setTitle("提示");
				String content = "设置默认车辆";
				int startIndex = 0;
				// SET_DEFAULT is 1, so this branch runs only when cars is empty (1 > 0); with the
				// placeholder alone (size 1) the selected row's plate is appended instead.
				if (SET_DEFAULT > cars.size()) {
					content = "请登录后重新操作";

				} else {
					content += cars.get(selectedPosition)
							.car_no ;
				}

				// startIndex is 0, so the full length of the raw string is passed, not the length
				// of the rendered HTML.
				loginDialog.setContent(Html.fromHtml(content),
						content.length() - startIndex);

				loginDialog
						.setButton(R.id.dialog_findpsw, R.string.confirm, true);
				// The activity's own onButtonClick handles this dialog's confirm button.
				loginDialog.setOnButtonClickListener(MyCarListActivity.this);

				popupWindow.dismiss();

			}
		});

		final Button bindOrUnBindButton = (Button) layout
				.findViewById(R.id.mycar_bind_unbind);
		bindOrUnBindButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final LoginDialog bindDialog = new LoginDialog(MyCarListActivity.this, R.style.dialog);
				bindDialog.setTitle("OBD 设备绑定");
				String content = "请设置 " + cars.get(selectedPosition).car_no +" 的OBD设备，方便管理。";
				String fmtxt = "<font color=\"%s\">%s</font>";
				// A coloured second line is appended as an HTML font tag, and the whole content is
				// parsed with Html.fromHtml; setContent gets the length of the raw markup string.
				content += String.format(fmtxt, "#61AFEC", "<br/>请保持与OBD设备接口间的连接与屏幕的通信界面!");
				bindDialog.setContent(Html.fromHtml(content), content.length());

				bindDialog.setButton(R.id.dialog_findpsw, R.string.confirm,
						true);
				bindDialog.setOnButtonClickListener(new LoginDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(View view) {
						if (view.getId() == R.id.dialog_findpsw) {
							// On confirm, the clicked view, the popup's bind button and the popup
							// are handed to BindUnbindClickListener; the dialog closes whichever
							// button was pressed.
							new BindUnbindClickListener(MyCarListActivity.this, bindOrUnBindButton, popupWindow).onClick(view);
						}
						bindDialog.dismiss();
					}
				});
				bindDialog.show();
				popupWindow.dismiss();

			}
		});
		// Bound cars get the unbind text; otherwise the layout's text stays.
		if (boundType == 1) {
			bindOrUnBindButton.setText("解绑");
		}
		Button editButton = (Button) layout.findViewById(R.id.mycar_edit);
		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openCarEdit(cars.get(selectedPosition).car_id);
				popupWindow.dismiss();

			}
		});

		Button delButton = (Button) layout.findViewById(R.id.mycar_del);
		delButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final LoginDialog removeDialog = new LoginDialog(MyCarListActivity.this, R.style.dialog);
				removeDialog.setTitle("删除爱车");
				String content = "请确认是否删除" + cars.get(selectedPosition).car_no;
				removeDialog.setContent(Html.fromHtml(content), content.length());
				removeDialog.setButton(R.id.dialog_findpsw, R.string.confirm,
						true);
				removeDialog.setOnButtonClickListener(new LoginDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(View view) {
						if (view.getId() == R.id.dialog_findpsw) {
							// The car is looked up again at confirm time through selectedPosition.
							requestRemoveCar(cars.get(selectedPosition).car_id);
						}
						removeDialog.dismiss();
					}
				});
				removeDialog.show();
				popupWindow.dismiss();
			}

		});
		Button cancelButton = (Button) layout.findViewById(R.id.mycar_cance);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}

		});

		popupWindow.showAtLocation(setDefaultBtn, Gravity.BOTTOM, 0, 0
				);

	}

    @Override
	public void onButtonClick(View view) {
		// Confirm updates the flags locally before the server replies: the selected row becomes 1,
		// the placeholder row (matched by its label) stays 9, and every other row becomes 0; login
		// info gets the selected car, and the request is sent from inside the loop for that row.
		if (view.getId() == R.id.dialog_findpsw) {

            for(int i = 0 ; i < cars.size() ;i++){
                if(i == selectedPosition){
                    cars.get(i).default_car = 1;
                    loginInfo.setCar_id(cars.get(i).car_id);
                    loginInfo.setCar_No(cars.get(i).car_no);
                    requestSetDefaultCar(cars.get(i).car_id);

                }else if(cars.get(i).car_no != null && cars.get(i).car_no.equalsIgnoreCase("添加我的爱车")){
                    cars.get(i).default_car = 9;
                }else{
                    cars.get(i).default_car = 0;
                }
            }

        }
		// Dismissed on any button, confirmed or not.
		loginDialog.dismiss();

	}
    /**
     * Repeats the confirm handler's flag pass after the server accepts. For example, with [A, B,
     * placeholder] and position 1, A becomes 0, B becomes 1 and the placeholder stays 9, because
     * it is matched by its label.
     */
    private void markDefaultCar(int position){
        for(int i = 0 ; i < cars.size() ;i++){
            if(i == position){
                cars.get(i).default_car = 1;
                ServerRequestManager.getServerRequestManager().getLoginInfo().setCar_id(cars.get(i).car_id);
                DateUtils.getLoginInfo().setCar_No(cars.get(i).car_no);

            }else if(cars.get(i).car_no != null && cars.get(i).car_no.equalsIgnoreCase("添加我的爱车")){
                cars.get(i).default_car = 9;
            }else{
                cars.get(i).default_car = 0;
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume, so the analytics session spans
        // the time this screen is in front.
        com.umeng.analytics.MobclickAgent.onPause(this);

    }
}
