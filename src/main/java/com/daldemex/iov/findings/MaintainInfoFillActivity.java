/*
 * Shows a form for the maintenance settings (total mileage, mileage at last service and service
 * period) and sends them to the server. On create, values passed under "setting_info" fill the
 * inputs, except fields equal to -1. submitMaintainInfo builds a SetMaintainSettingRequest from
 * the current login and dispatches it with this activity as the RequestCallback. On a valid reply
 * the inputs are read again into a MaintainSetting, which is handed to MaintainMainActivity before
 * this page finishes. On a failed reply the error message is shown as a toast.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.GetMaintainSettingRequestResult;
import com.daldemex.iov.dataparse.datatype.SetMaintainSettingRequest;
import com.daldemex.iov.dataparse.datatype.SetMaintainSettingRequestResult;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: MaintainInfoFillActivity
 * @Description: 保养设置填写页面
 */
public class MaintainInfoFillActivity extends Activity implements RequestCallback {
    /**
     * Package-private, so other classes in this package can reach these inputs.
     */
    EditText serviceMileageInput, totalMileageInput, periodInput;
    /**
     * Built only in onReplyValidData, from the input text rather than from the server reply.
     */
    private GetMaintainSettingRequestResult.MaintainSetting maintainSetting;
    private ImageView backButton;
    private TextView okButton;
    /**
     * Created in initViews and dismissed at the start of each of the three callbacks.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maintain_info_fill);

        // Must run before the extras are applied, because the EditText fields are only assigned
        // inside initViews.
        initViews();
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            GetMaintainSettingRequestResult.MaintainSetting setting = bundle.getParcelable("setting_info");
            // -1 marks a value that was never set, so that field stays empty; a setting with
            // service_period -1 leaves the period input blank.
            if(-1!=setting.total_mileage){
            	totalMileageInput.setText(setting.total_mileage+"");
            }
            if(-1!=setting.service_mileage){
            	serviceMileageInput.setText(setting.service_mileage+"");
            }
            if(-1!=setting.service_period){
            	periodInput.setText(setting.service_period+"");
            }
        }
    }

    /*
     * 初始化View
     */
    private void initViews() {
        // 初始化对话框
        progressDialog = new CustomProgressDialog(MaintainInfoFillActivity.this);

        // 绑定监听器
        backButton = (ImageView) findViewById(R.id.maintain_title_back);
        backButton.setOnClickListener(new MaintainInfoFillCloseListener(this));

        serviceMileageInput = (EditText) findViewById(R.id.maitain_last_maintian_total_milage);
        totalMileageInput = (EditText) findViewById(R.id.maitain_total_milage);
        periodInput = (EditText) findViewById(R.id.maitain_period);

        okButton = (TextView) findViewById(R.id.maitain_info_ok);
        okButton.setOnClickListener(new MaintainInfoFillSubmitListener(this));
    }

    /*
     * 提交保养设置（总里程、上次保养里程、保养周期）
     */
    final void submitMaintainInfo(int totalMileage, int serviceMileage, int servicePeriod) {

        // Token, user id and car id are read at submit time, so the request uses whoever is logged
        // in when it is sent.
        LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // The three numbers go in the order total mileage, service mileage, period, the same order
        // as this method's parameters.
        SetMaintainSettingRequest setMaintainSettingRequest = new SetMaintainSettingRequest(
                loginInfo.getToken().access_token, "YOUR_APP_ID", "find", "SetMaintenanceInfo",
                DeviceInfo.get(), loginInfo.getUserId(), loginInfo.getCar_id(), totalMileage,
                serviceMileage, servicePeriod);

        SetMaintainSettingRequestResult setMaintainSettingRequestResult = new SetMaintainSettingRequestResult();
        ServerRequest serverRequest = new ServerRequest(setMaintainSettingRequest,
                setMaintainSettingRequestResult, this);
        // The outcome comes back through onReplyValidData, onReplyFailedResult or onRequestFailed
        // on this activity.
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(),
                serverRequest);
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        progressDialog.dismiss();
        
        maintainSetting = new GetMaintainSettingRequestResult.MaintainSetting();
        // Trimmed text is parsed, so " 12000 " gives 12000.
        maintainSetting.total_mileage=Integer.parseInt(totalMileageInput.getText().toString().trim());
        maintainSetting.service_mileage=Integer.parseInt(serviceMileageInput.getText().toString().trim());
        // Only the period parse is guarded; if it fails, service_period keeps the starting value
        // of the new MaintainSetting and navigation still goes ahead.
        try{
        	maintainSetting.service_period=Integer.parseInt(periodInput.getText().toString().trim());
        }catch(NumberFormatException e){
        	e.printStackTrace();
        }
        
		Intent intent=new Intent();
		intent.setClass(this, MaintainMainActivity.class);
		Bundle bundle=new Bundle();
		// The key matches MaintainMainActivity.SETTING_INFO_KEY, which the next page reads in its
		// onCreate.
		bundle.putParcelable("setting_info", maintainSetting);
		intent.putExtras(bundle);
		startActivity(intent);
		
		// Finishing removes the form from the back stack, so Back on the next page does not return
		// here.
		this.finish();
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        progressDialog.dismiss();
        // The cast relies on a failed reply always being delivered as a RequestFailResult.
        RequestFailResult resultFail = (RequestFailResult) result;
        Toast.makeText(MaintainInfoFillActivity.this, resultFail.error_msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed requestFailed) {
        // A failure before any reply only closes the dialog and shows no message.
        progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent analytics needs onResume and onPause called in pairs for each page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
