/*
 * Runs new-account sign-up. The user types an 11-character phone number and the password twice,
 * opens a verification dialog to get an SMS code, then submits a 6-character code with the
 * encrypted password. Both network calls go through the ServerRequestManager singleton with this
 * activity as the callback, and each reply is routed by its result class. A verify reply starts a
 * one-second countdown timer. A register reply stores the returned ids and token in the shared
 * LoginInfo, saves the phone and encrypted password to the logininfo preferences, and opens car
 * editing in add mode. Cancel and back both lead to LoginActivity.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.dataparse.datatype.RegistRequest;
import com.daldemex.iov.dataparse.datatype.RegistRequestResult;
import com.daldemex.iov.dataparse.datatype.RegistRequestResult.RegistData;
import com.daldemex.iov.dataparse.datatype.VerifyDateRequest;
import com.daldemex.iov.dataparse.datatype.VerifyDateRequestResult;
import com.daldemex.iov.verification.VerificationDialog;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.DeviceInfo;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply.RequestFailed;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.Timer;

/**
 * 注册页面
 */
public class IOVRegisterActivity extends Activity implements OnClickListener, RequestCallback
{
    private static final String TAG = "IOVRegisterActivity";
    
    private EditText phoneEdit;
    
    private EditText passEdit;
    
    private EditText pass2Edit;
    
    /**
     * Package-private, like getMsgButton, registerButton, countdown, timer and handler, so classes
     * in this package that are built with this activity can read and change it.
     */
    EditText msgEdit;
    
    Button getMsgButton;
    
    Button registerButton;
    
    private Button cancelButton;
    
    private TextView carProtocolView;
    
    private TextView privacyProtocolView;
    
    private CheckBox agreeCheckBox;
    
    /**
     * Starts at 60. It is reset to 60 before each new verification dialog, so a new code request
     * never inherits the value left over from the previous count.
     */
    int countdown = 60;
    
    private int count = 0;
    
    /**
     * startCountdown assigns a fresh Timer each time rather than scheduling onto this instance
     * again.
     */
    Timer timer = new Timer();
    
    /**
     * Assigned in onCreate only after initViews has bound every view.
     */
    Handler handler;
    
    /**
     * These are the same file and key names LoginActivity uses, so the user and psw entries
     * written here are the ones its login code reads back.
     */
    private String prefsName = "logininfo";
    
    private String userKey = "user";
    
    private String pswKey = "psw";
    
    /**
     * phone, aesKey, encryptedPsw and msgCode are captured by requestRegister. saveCredentials
     * later stores those exact values when the reply arrives, even if the fields were edited while
     * the request was in flight.
     */
    private String phone;
    
    private String aesKey;
    
    private String encryptedPsw;
    
    private String msgCode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_iovregisteractivity);
        initViews();
        handler = new RegisterCountdownHandler(this);
    }
    
    private void initViews()
    {
        phoneEdit = (EditText)findViewById(R.id.EditTextPhone);
        passEdit = (EditText)findViewById(R.id.EditTextPass);
        pass2Edit = (EditText)findViewById(R.id.EditTextPass2);
        msgEdit = (EditText)findViewById(R.id.EditTextMsg);
        cancelButton = (Button)findViewById(R.id.regite_canse);
        cancelButton.setOnClickListener(this);
        getMsgButton = (Button)findViewById(R.id.registe_getmsg_bt);
        registerButton = (Button)findViewById(R.id.registe_registe_bt);
        carProtocolView = (TextView)findViewById(R.id.car_protocol);
        privacyProtocolView = (TextView)findViewById(R.id.privacy_protocol);
        carProtocolView.setOnClickListener(this);
        privacyProtocolView.setOnClickListener(this);
        getMsgButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox)findViewById(R.id.reister_agree);
        // Registered last, after every view field is assigned, because the watcher receives this
        // activity and may touch its fields.
        msgEdit.addTextChangedListener(new RegisterTextWatcher(this));
    }
    
    /**
     * Writes only the loginuser entry, which LoginActivity uses to pre-fill its user field. The
     * file name matches prefsName.
     */
    private void saveLoginUser(String loginuser)
    {
        SharedPreferences pref =
        getApplicationContext().getSharedPreferences("logininfo",
        MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("loginuser", loginuser);
        editor.commit();
    }
    
    /**
     * Exact comparison with no trimming. Two empty fields count as a match, which is why the
     * register branch checks for empty fields first.
     */
    private boolean passwordsMatch()
    {
        return passEdit.getText().toString()
        .equals(pass2Edit.getText().toString());
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.regite_canse:
            goToLogin();
            break;
        case R.id.registe_getmsg_bt:
            // Only the character count is checked: 11 characters proceed, while 10 or 12 show the
            // toast and move focus back to the phone field.
            if (phoneEdit.getText().length() == 11)
            {
                if (passwordsMatch())
                {
                    countdown = 60;
                    showVerifyDialog();
                }
                else
                {
                    Toast.makeText(IOVRegisterActivity.this,
                    "您输入的两次密码不一致!请重新输入", 1000).show();
                    passEdit.requestFocus();
                }
            }
            else
            {
                Toast.makeText(IOVRegisterActivity.this,
                "您输入手机不足11位，请重新输入", 1000).show();
                phoneEdit.requestFocus();
            }
            break;
        case R.id.registe_registe_bt:
            // Any empty field stops here, before the match and length checks, so the user sees one
            // combined prompt.
            if (phoneEdit.getText().toString().equals("")
            || passEdit.getText().toString().equals("")
            || pass2Edit.getText().toString().equals("")
            || msgEdit.getText().toString().equals(""))
            {
                Toast.makeText(IOVRegisterActivity.this, "请填写所有信息", 1000)
                .show();
            }
            else
            {
                if (passwordsMatch())
                {
                    // The code must be exactly 6 characters. For example, "12345" shows the
                    // wrong-code toast and sends nothing.
                    if (msgEdit.getText().length() == 6)
                    {
                        requestRegister();
                    }
                    else
                    {
                        Toast.makeText(IOVRegisterActivity.this, "您的输入的验证码不正确",
                        1000).show();
                    }
                }
                else
                {
                    Toast.makeText(IOVRegisterActivity.this,
                    "您输入的两次密码不一致!请重新输入", 1000).show();
                    passEdit.requestFocus();
                }
            }
            break;
        case R.id.car_protocol:
            // The first link always uses a fixed title, while the privacy link passes its own
            // label. Both open the same page, as openProtocol shows.
            openProtocol("使用协议和隐私政策");
            break;
        case R.id.privacy_protocol:
            openProtocol(privacyProtocolView.getText().toString());
            break;
        }
    }
    
    /**
     * Finishes after starting LoginActivity, so this screen does not stay on the back stack behind
     * the login screen.
     */
    private void goToLogin()
    {
        Intent t = new Intent();
        t.setClass(IOVRegisterActivity.this, LoginActivity.class);
        startActivity(t);
        finish();
    }
    
    @Override
    public void onBackPressed()
    {
        goToLogin();
        super.onBackPressed();
    }
    
    private void openProtocol(String title)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // A bundled asset page, identical for both protocol links; only the title and the from
        // marker tell the web view where it came from.
        bundle.putString("url", "file:///android_asset/protocole.htm");
        bundle.putString("from", "IOVRegisterActivity");
        intent.putExtras(bundle);
        intent.setClass(IOVRegisterActivity.this, WebViewActivity.class);
        startActivity(intent);
    }
    
    /**
     * The first tick fires after one second, then one per second. TimerTask runs on the Timer's
     * background thread, not the UI thread.
     */
    private void startCountdown()
    {
        timer = new Timer();
        RegisterCountdownTask task = new RegisterCountdownTask(this);
        timer.schedule(task, 1000, 1000);
    }
    
    private void showVerifyDialog()
    {
        VerificationDialog verifyDialog =
        new VerificationDialog(this, R.style.dialog);
        verifyDialog.setListener(new RegisterVerificationCallback(this));
        verifyDialog.show();
    }
    
    /**
     * Protected, so classes in this package holding the activity can trigger the code request. The
     * phone is trimmed, and the VerifyDateRequestResult instance is what lets onReplyValidData
     * recognise the reply.
     */
    protected void requestVerifyCode()
    {
        VerifyDateRequest request =
        new VerifyDateRequest("",
        "YOUR_APP_ID",
        "public",
        "verify",
        CommonUtils.getTimestamp(),
        phoneEdit.getText().toString().trim(),
        StateConstants.STATE_FIRST);
        VerifyDateRequestResult replyResult = new VerifyDateRequestResult();
        ServerRequest serverRequest = new ServerRequest(request, replyResult,
        this);
        ServerRequestManager.getServerRequestManager().requestData(
        getApplicationContext(), serverRequest);
    }
    
    /**
     * The key is the first 16 characters of DeviceInfo.hash over a fixed string, so it is the same
     * on every call. LoginActivity derives its key the same way. Both the key and the ciphertext
     * go to the server together with the device token from the shared LoginInfo.
     */
    protected void requestRegister()
    {
        phone = phoneEdit.getText().toString().trim();
        aesKey = DeviceInfo.hash("YOUR_PASSWORD_KEY").substring(0, 16);
        encryptedPsw = DeviceInfo.encrypt(aesKey, passEdit.getText().toString());
        msgCode = msgEdit.getText().toString().trim();
        RegistRequest request =
        new RegistRequest("",
        "YOUR_APP_ID",
        "public",
        "register",
        CommonUtils.getTimestamp(),
        ServerRequestManager.getServerRequestManager().getLoginInfo()
        .getDeviceToken(),
        "android", phone,
        aesKey, encryptedPsw,
        msgCode);
        RegistRequestResult replyResult = new RegistRequestResult();
        ServerRequest serverRequest = new ServerRequest(request, replyResult,
        this);
        ServerRequestManager.getServerRequestManager().requestData(
        getApplicationContext(), serverRequest);
    }
    
    /**
     * Writes the same three entries LoginActivity.saveCredentials writes. commit is synchronous,
     * so the values are stored before finish is reached.
     */
    private void saveCredentials()
    {
        SharedPreferences pref =
        getApplicationContext().getSharedPreferences(prefsName,
        MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("loginuser", phone);
        editor.putString(userKey, phone);
        editor.putString(pswKey, encryptedPsw);
        editor.commit();
    }
    
    @Override
    public void onReplyValidData(RequestResult result)
    {
        // Replies are routed by result class, because both requests share this one callback.
        if (result instanceof VerifyDateRequestResult)
        {
            // The countdown starts only once the server has accepted the code request, not when
            // the button is pressed.
            startCountdown();
            Toast.makeText(IOVRegisterActivity.this, "验证码已发出，请查收短信", 1000).show();
        }
        else if (result instanceof RegistRequestResult)
        {
            Log.i(TAG, "set user_id & sid & token as regist success !");
            LoginInfo loginInfo =
            ServerRequestManager.getServerRequestManager().getLoginInfo();
            RegistData data = ((RegistRequestResult)result).data;
            loginInfo.setUidAndSid(data.user_id, data.sid);
            // RegistData carries no car id, so the car id is set to 0 and the next screen opens in
            // add mode with from set to nocar_id.
            loginInfo.setCar_id(0);
            AccessToken accessToken =
            new AccessToken(data.access_token, data.expire_in);
            loginInfo.updateToken(accessToken);
            Toast.makeText(IOVRegisterActivity.this, "注册成功", 1000).show();
            // Runs after LoginInfo is updated and before finish, so the saved phone and ciphertext
            // are in place before the user leaves this screen.
            saveCredentials();
            Intent intent = new Intent();
            intent.putExtra("from", "nocar_id");
            intent.putExtra("type", CarEditActivity.MODE_ADD);
            intent.setClass(IOVRegisterActivity.this, CarEditActivity.class);
            startActivity(intent);
            finish();
        }
    }
    
    @Override
    public void onReplyFailedResult(RequestResult result)
    {
        // Only RequestFailResult is handled; any other result type is ignored without feedback.
        if (result instanceof RequestFailResult)
        {
            RequestFailResult r = (RequestFailResult)result;
            switch (r.error_code)
            {
            // For code 2001 the phone and code fields are cleared and focus returns to the phone
            // field. Every other code, including 2006, shows only the server's error_msg.
            case 2001:
                msgEdit.setText("");
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                Toast.makeText(IOVRegisterActivity.this, "您输入的手机号不正确。请重新输入。",
                1000).show();
                break;
            case 2006:
                Toast.makeText(IOVRegisterActivity.this, r.error_msg, 1000)
                .show();
                break;
            default:
                Toast.makeText(IOVRegisterActivity.this, r.error_msg, 1000)
                .show();
                break;
            }
        }
    }
    
    @Override
    public void onRequestFailed(RequestFailed result)
    {
        // Called for transport-level failures where no server reply was parsed, for either
        // request.
        Toast.makeText(IOVRegisterActivity.this, "连接服务失败", 1000).show();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track each visible period
        // of this screen.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    
}
