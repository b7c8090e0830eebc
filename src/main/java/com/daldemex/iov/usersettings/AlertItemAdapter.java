/*
 * Shows alert items as rows, each with a title taken from its warning code and a WiperSwitch for
 * its enabled flag. Toggling a switch updates the item's flag at once, shows a progress dialog and
 * sends a setting request with this adapter as the callback. A successful reply only closes the
 * dialog. A server rejection or a connection failure flips the flag and the switch back and
 * redraws the list. currentPosition and currentSwitch hold only the most recently toggled row, so
 * a failure reverts that row.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.SetAlertSettingDataRequest;
import com.daldemex.iov.dataparse.datatype.SetAlertSettingDataRequestResult;
import com.daldemex.iov.vehiclecondition.AlertCode;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.List;

public class AlertItemAdapter extends BaseAdapter implements WiperSwitch.OnChangedListener, RequestCallback {

	/**
	 * A new dialog is created for each toggle; every reply path dismisses it if it is showing.
	 */
	private GeneralProgressDialog progressDialog;
	private int            itemLayoutRes;
	private Context        context;
	/** 报警项列表 */
	private List<AlertItemInfo> alertItems;
	private LayoutInflater 	    inflater;
	/**
	 * Set in onChanged and read by the failure handlers to find which item and switch to revert.
	 */
	private int    		   currentPosition;
	private WiperSwitch    currentSwitch;

	public AlertItemAdapter(List<AlertItemInfo> servicelList, int itemLayoutRes, Context context) {
		// The list is kept by reference, so changes this adapter makes to enabled are visible to
		// the caller that owns the list.
		this.alertItems = servicelList;
		this.itemLayoutRes = itemLayoutRes;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return alertItems != null ? alertItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is bound again to this position's tag, title and switch state.
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutRes, null);
		}
			TextView service_name = (TextView)convertView.findViewById(R.id.alert_setting_item_title);
			service_name.setText(getTitle(alertItems.get(position).warning_code));
			convertView.setTag(position);
			WiperSwitch alertSwitch = (WiperSwitch)convertView.findViewById(R.id.wiperswitch_alert);
			// The position is stored as the switch's tag, and onChanged parses it back to find the
			// item.
			alertSwitch.setTag(position);
			alertSwitch.setOnChangedListener(this);
			// An enabled value other than 0 or 1 leaves the switch as it was, which on a recycled
			// row is the previous item's state.
			if (alertItems.get(position).enabled == 1) {
				alertSwitch.setChecked(true);
			}
			else if (alertItems.get(position).enabled == 0) {
				alertSwitch.setChecked(false);
			}
		return convertView;
	}

	/**
	 * 报警项名称：由报警项编号（AlertCode）得出，未知的编号没有名称
	 */
	private String getTitle(String warningCode) {
		// codes and titles are parallel arrays matched by index. For example, a code equal to
		// AlertCode.fault_warning matches index 1 and returns settings_fault_alert.
		String[] codes = { AlertCode.start_warning, AlertCode.fault_warning, AlertCode.drag_warning,
				AlertCode.shake_warning, AlertCode.water_warning, AlertCode.voltage_warning };
		int[] titles = { R.string.settings_startup_alert, R.string.settings_fault_alert, R.string.settings_drag_alert,
				R.string.settings_vibration_alert, R.string.settings_water_alert, R.string.settings_lowvoltage_alert };
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(warningCode)) {
				return context.getString(titles[i]);
			}
		}
		return "";
	}

	@Override
	public void onChanged(WiperSwitch wiperSwitch, boolean checkState) {
		currentSwitch = wiperSwitch;
		String tag = wiperSwitch.getTag().toString();
		int position = Integer.parseInt(tag);
		// A position beyond the list is ignored, with no dialog and no request.
		if (position < alertItems.size()) {
			currentPosition = position;
			progressDialog = new GeneralProgressDialog(context);
			progressDialog.setMessage("");
			progressDialog.show();
			if (checkState) {
				// The flag is changed before the reply arrives, so each failure handler can
				// restore the old value by flipping it.
				alertItems.get(position).enabled = 1;
				sendAlertSetting(alertItems.get(position).warning_code, 1);
			}
			else {
				alertItems.get(position).enabled = 0;
				sendAlertSetting(alertItems.get(position).warning_code, 0);
			}
		}
	}

	private void sendAlertSetting(String warningCode, int enabled) {
		ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The request carries only the warning code and the new flag; the remaining three
		// arguments are null.
		SetAlertSettingDataRequest alertRequest = new SetAlertSettingDataRequest(warningCode, enabled, null, null, null);
		SetAlertSettingDataRequestResult result = new SetAlertSettingDataRequestResult();
		ServerRequest serverRequest = new ServerRequest(alertRequest, result, this);
		ServerRequestManager.getServerRequestManager().requestData(context, serverRequest);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// On success the item already holds the new flag, so closing the dialog is all that is
		// left.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		if (result instanceof RequestFailResult) {
			RequestFailResult data = (RequestFailResult) result;
			Toast.makeText(context, data.error_msg, 1000).show();
		}
		// The flag is reverted by flipping it. For example, a failed attempt to switch on (enabled
		// 1) sets the switch unchecked and enabled back to 0.
		if (alertItems.get(currentPosition).enabled == 0) {
			if (currentSwitch != null) {
				currentSwitch.setChecked(true);
			}
			alertItems.get(currentPosition).enabled = 1;
		}
		else {
			if (currentSwitch != null) {
				currentSwitch.setChecked(false);
			}
			alertItems.get(currentPosition).enabled = 0;
		}
		// Redraws the rows so the recycled views reflect the restored flags.
		this.notifyDataSetChanged();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed reason) {
		// A connection failure reverts the row the same way as a server rejection, then shows a
		// generic toast.
		if (alertItems.get(currentPosition).enabled == 0) {
			if (currentSwitch != null) {
				currentSwitch.setChecked(true);
			}
			alertItems.get(currentPosition).enabled = 1;
		}
		else {
			if (currentSwitch != null) {
				currentSwitch.setChecked(false);
			}
			alertItems.get(currentPosition).enabled = 0;
		}
		this.notifyDataSetChanged();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(context, "连接服务器失败", 1000).show();
	}
}
