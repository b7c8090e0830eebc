/*
 * Shows one row per car with its logo, plate, brand and bind state, and runs device bind and
 * unbind requests from each row's button. A tap on a row button stores the row index and the
 * clicked view in shared fields. The unbind path sends the release request at once and shows a
 * progress dialog. The bind path first opens an input dialog, and its confirmed text feeds the
 * rebind request. Server replies come back through the request callbacks, which read the same
 * stored index to update that car's obd_bind flag, refresh the list and close the progress dialog,
 * so each reply is applied to the row tapped last.
 */
package com.daldemex.iov.usersettings;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.AppLog;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.OBDReBindRequest;
import com.daldemex.iov.dataparse.datatype.OBDReBindRequestResult;
import com.daldemex.iov.dataparse.datatype.OBDReleaseRequest;
import com.daldemex.iov.dataparse.datatype.OBDReleaseRequestResult;
import com.daldemex.iov.views.EditDialog;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarInfoItemAdapter extends BaseAdapter implements
		View.OnClickListener, EditDialog.InputListener,
		RequestCallback {

	/**
	 * Held by reference, so the reply handlers' changes to obd_bind and obd_no show up after
	 * notifyDataSetChanged; getCount treats a null list as empty.
	 */
	private List<MyCarInfo> cars;
	private int itemLayoutId;
	private Context context;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
	public MyCarInfoItemAdapter(List<MyCarInfo> cars, int itemLayoutId,
			Context context) {
		this.cars = cars;
		this.itemLayoutId = itemLayoutId;
		this.context = context;
		inflater = LayoutInflater.from(context);

        // Built once and shared by every row: logos are cached in memory and on disk, decoded as
        // RGB_565 and drawn rounded with a radius of 200.
        displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
				.build();

	}

	@Override
	public int getCount() {
		return cars != null ? cars.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewRoot = inflater.inflate(itemLayoutId, null);
		ImageView logoImg = (ImageView) viewRoot.findViewById(R.id.mycar_img);
		TextView carNumTextView = (TextView) viewRoot
				.findViewById(R.id.mycar_num);
		TextView carInfoTextView = (TextView) viewRoot
				.findViewById(R.id.mycar_info);

        // The info line is the brand name, or empty when it is null, with the bound marker
        // appended when obd_bind is 1; a car with no brand and obd_bind 0 gets an empty line.
        String carInfo = "";
		if (cars.get(position).brand_name != null) {
			carInfo = cars.get(position).brand_name ;
		}
		carInfo += cars.get(position).obd_bind == 1? "(已绑定设备)":"";
		carInfoTextView.setText(carInfo);

        imageLoader.displayImage(cars.get(position).brand_logo, logoImg,displayOptions);

		ImageView defaultCarView = (ImageView) viewRoot
				.findViewById(R.id.mycar_default_img);

		// default_car acts as the row kind: 1 marks the default car, 9 the add-car placeholder,
		// and anything else an ordinary car.
		if (cars.get(position).default_car == 1) {
			if(DateUtils.getCarId() == 0){//default car id not records in phone.
				// The server's default flag becomes the stored default car id only when no id is
				// stored yet, so a stored choice is not overwritten here.
				DateUtils.getLoginInfo().setCar_id(cars.get(position).car_id);
			}
			defaultCarView.setVisibility(View.VISIBLE);
		} else {
			// The "add my car" placeholder row is recognised by default_car 9 or by its label. It
			// gets the add icon and blue text, and has no default mark, info line or bind button.
			if (cars.get(position).default_car == 9
					|| (cars.get(position).car_no != null && cars.get(position).car_no
							.equalsIgnoreCase("添加我的爱车"))) {
				logoImg.setBackgroundResource(R.drawable.my_car_list_add);
				carNumTextView.setTextColor(context.getResources().getColor(
						R.color.my_car_text_blue));
				defaultCarView.setVisibility(View.INVISIBLE);
				carInfoTextView.setVisibility(View.INVISIBLE);
				viewRoot.findViewById(R.id.mycar_unbind).setVisibility(View.INVISIBLE);
			} else {
				defaultCarView.setVisibility(View.INVISIBLE);
			}
		}
		Button unbndButton = (Button) viewRoot.findViewById(R.id.mycar_unbind);
		// Only the unbound case rewrites the text; a bound car keeps the layout's button text, and
		// onClick picks its action by comparing this text exactly.
		if (cars.get(position).obd_bind == 0) {
			unbndButton.setText("绑定");
		}
		carNumTextView.setText(cars.get(position).car_no);
        unbndButton.setOnClickListener(this);
        // The tag carries the row index, because one listener, the adapter itself, serves every
        // row's button.
        unbndButton.setTag(position);
        AppLog.debug("daldemex", cars.get(position).brand_name + " default_car  " + cars.get(position).default_car);

		return viewRoot;
	}


	/**
	 * Stores position before sending, because the reply handler has no other way to know which car
	 * the request was for.
	 */
	public void unbindObd(int car_id , int position) {
        this.position = position;
        LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		OBDReleaseRequest request = new OBDReleaseRequest(loginInfo.getToken().access_token,
                "YOUR_APP_KEY", "car",
                "obdRelease", CommonUtils.getTimestamp(), car_id);
		OBDReleaseRequestResult result = new OBDReleaseRequestResult();
		ServerRequest server = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context, server);
	}

	public void bindObd(int car_id, String obdNo  , int position) {
        this.position = position;
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		OBDReBindRequest request = new OBDReBindRequest(loginInfo.getToken().access_token,
				"YOUR_APP_KEY", "car", "obdRebind",
				CommonUtils.getTimestamp(), car_id, obdNo);
		OBDReBindRequestResult result = new OBDReBindRequestResult();
		ServerRequest server = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context, server);

	}

	@Override
	public void onReplyValidData(RequestResult result) {
		if (result instanceof OBDReleaseRequestResult) {
            // Marks the car unbound and refreshes the list; the clicked button's text is also set
            // directly.
            cars.get(position).obd_bind = 0;
            notifyDataSetChanged();
            if(clickedView != null && clickedView instanceof  Button){
                ((Button)clickedView).setText("绑定");
            }
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
            Toast.makeText(context, cars.get(position).car_no
                    + "解绑成功", 1000).show();
		} else if (result instanceof OBDReBindRequestResult) {
			OBDReBindRequestResult bindResult = (OBDReBindRequestResult) result;
            cars.get(position).obd_bind = 1;
            // A null or empty device number in the reply leaves the stored obd_no unchanged, while
            // obd_bind is still set to 1.
            if(bindResult.obd_no !=null && bindResult.obd_no.length() >0){
                cars.get(position).obd_no = bindResult.obd_no ;
            }
            notifyDataSetChanged();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

            Toast.makeText(context, cars.get(position).car_no
                    + "绑定成功", 1000).show();
		}

	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		if (result instanceof RequestFailResult) {
			// Shows the server's error text and closes any open progress dialog; other result
			// types do nothing here.
			RequestFailResult failedResult = (RequestFailResult) result;
			Toast.makeText(context, failedResult.error_msg, 1000).show();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

	}
    private View clickedView;
    /**
     * Index of the row the current action targets, -1 until a row button is tapped; written by
     * onClick and the dialog, read by onInputConfirmed and both reply handlers.
     */
    private int position = -1;
    private GeneralProgressDialog progressDialog;
    /**
     * Result type 1 lets onInputConfirmed recognise this dialog's input; a stored device number is
     * pre-filled so it can be edited.
     */
    public void showObdInputDialog(final int position){
        this.position = position;
        EditDialog dialog = new EditDialog(context, R.style.dialog);
        dialog.setResultType(1);
        dialog.setTitle("请输入OBD设备号");
        dialog.setInputListener(this);
		if(cars.get(position).obd_no != null && cars.get(position).obd_no.length() >0){
			dialog.setEditText(cars.get(position).obd_no);
		}
        dialog.show();
    }

	@Override
	public void onRequestFailed(ServerReply.RequestFailed error) {
		// On a transport failure only the progress dialog is closed; no message is shown and the
		// car list is unchanged.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
        clickedView = v;
         // The tag must be the Integer set in getView; a button text matching neither label leaves
         // only clickedView and position updated.
         position = (Integer)v.getTag();

        if(v.getId() == R.id.mycar_unbind && v instanceof  Button){
            if(((Button)v).getText().equals("解绑")){
                unbindObd(cars.get((Integer)(v.getTag())).car_id , position);
                // The progress dialog is opened after the request is sent and is closed by
                // whichever callback answers it.
                progressDialog = new GeneralProgressDialog(context, "解绑中。。。。。");
                progressDialog.show();
            }else if(((Button)v).getText().equals("绑定")) {
                position = (Integer)v.getTag();
                showObdInputDialog(position);
            }
        }


	}

	@Override
	public void onInputConfirmed(String text, int resultType) {
        // Only the type-1 device dialog starts a bind, using the position stored when that dialog
        // was opened.
        if(resultType == 1){
            bindObd(cars.get(position).car_id , text , position);
            progressDialog = new GeneralProgressDialog(context, "绑定中。。。。。");
            progressDialog.show();

        }
	}
}
