/*
 * Signs an existing user in. The user field is pre-filled from the saved loginuser preference, and
 * the login button starts disabled. A press saves the typed name, validates both fields, encrypts
 * the password with a fixed derived key and sends a login request through the ServerRequestManager
 * singleton. onReplyValidData stores the user id, sid, car id and access token in the shared
 * LoginInfo, saves the name and ciphertext to the logininfo preferences, uploads device
 * information and opens IOVMainActivity. Failures are told apart by service and action, so login
 * errors and avatar errors are handled separately.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.AppLog;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.LoginRequest;
import com.daldemex.iov.dataparse.datatype.LoginRequestResult;
import com.daldemex.iov.dataparse.datatype.UserIconQueryRequestResult;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.iov.views.LoginDialog;
import com.daldemex.iov.views.LoginDialog.ButtonClickListener;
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
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;

/**
 * 登陆页面
 */
public class LoginActivity extends Activity
implements OnClickListener, ButtonClickListener, RequestCallback
{
    
    private static final String TAG = "LoginActivity";
    
    private TextView registerView;
    
    private TextView findPwdView;
    
    /**
     * Package-private, like userEdit, smallUserImg and smallPswImg, so the watcher classes built
     * with this activity can reach them.
     */
    Button loginButton;
    
    EditText userEdit;
    
    private EditText pswEdit;
    
    /**
     * username and password are set either by login (typed name and fresh ciphertext) or by
     * loadCredentials (saved values). saveCredentials and autoLogin read them, so one of those
     * setters must run first.
     */
    private String username;
    
    private String password;
    
    ImageView smallUserImg;
    
    ImageView smallPswImg;
    
    /**
     * Only dismissed here, in onButtonClick, after its cancel or find-password button is pressed.
     */
    private LoginDialog loginDialog;
    
    private ImageView logoutView;
    
    private GeneralProgressDialog progressDialog;
    
    private String prefsName = "logininfo";
    
    private String userKey = "user";
    
    private String pswKey = "psw";
    
    private ImageView headImg;
    
    /**
     * Starts true. autoLogin sets it, and loadCredentials clears it when no saved user or password
     * is found.
     */
    private boolean autoLoginPending = true;
    
    /**
     * Built during construction with this activity, before onCreate, so they must not depend on
     * views.
     */
    public IUmengRegisterCallback registerCallback =
    new LoginRegisterCallback(this);
    
    public IUmengUnregisterCallback unregisterCallback =
    new LoginUnregisterCallback(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before the layout, so login can show it as soon as the button is pressed.
        progressDialog = new GeneralProgressDialog(this);
        progressDialog.updateMessage("登录中.....");
        setContentView(R.layout.login_activity_layout);
        initViews();
    }
    
    /**
     * getSavedUsername returns an empty string when nothing is saved, so an empty result leaves
     * the field untouched. The null check covers calls made before initViews.
     */
    public void fillSavedUser()
    {
        String username = getSavedUsername();
        if (username.length() > 0 && userEdit != null)
        {
            userEdit.setText(username);
        }
    }
    
    public void initViews()
    {
        registerView = (TextView)findViewById(R.id.login_register);
        findPwdView = (TextView)findViewById(R.id.login_findpsw);
        loginButton = (Button)findViewById(R.id.login_button);
        // This class never enables the button itself; it stays disabled until code outside these
        // methods changes it.
        loginButton.setEnabled(false);
        userEdit = (EditText)findViewById(R.id.login_user_et);
        pswEdit = (EditText)findViewById(R.id.login_psw_et);
        smallUserImg = (ImageView)findViewById(R.id.login_small_user_img);
        smallPswImg = (ImageView)findViewById(R.id.login_small_psw_img);
        logoutView = (ImageView)findViewById(R.id.login_logout);
        logoutView.setOnClickListener(this);
        String username = getSavedUsername();
        if (username.length() > 0)
        {
            userEdit.setText(username);
        }
        headImg = (ImageView)findViewById(R.id.login_head_img);
        // Attached after the saved name is set, so pre-filling happens before the watchers are
        // registered.
        userEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));
        pswEdit.addTextChangedListener(new LoginPasswordWatcher(this));
        setListeners();
        fillSavedUser();
        userEdit.requestFocus();
    }
    
    private String getSavedUsername()
    {
        // Reads the loginuser entry, which saveUsername, saveCredentials and the registration
        // screen all write. The default is an empty string, not null.
        SharedPreferences shareData = getSharedPreferences(prefsName,
        MODE_PRIVATE); // 获取用户个人信息
        return shareData.getString("loginuser", "");
    }
    
    private void setListeners()
    {
        registerView.setOnClickListener(this);
        findPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        Intent i = new Intent();
        switch (v.getId())
        {
        case R.id.login_logout:
            finish();
            break;
        case R.id.login_button:
            // The typed name is saved before validation, so even a rejected or failed attempt
            // pre-fills the field next time.
            saveUsername(userEdit.getText().toString());
            login();
            break;
        case R.id.login_register:
            i.setClass(LoginActivity.this, IOVRegisterActivity.class);
            startActivity(i);
            // Login finishes when moving to registration, and registration starts a new
            // LoginActivity on cancel or back.
            finish();
            break;
        case R.id.login_findpsw:
            goToFindPwd();
            break;
        }
    }
    
    /**
     * Returns true when both saved entries are present. The saved password is already ciphertext,
     * so autoLogin sends it unchanged.
     */
    private boolean loadCredentials()
    {
        SharedPreferences shareData = getSharedPreferences(prefsName,
        MODE_PRIVATE);
        username = shareData.getString(userKey, "");
        password = shareData.getString(pswKey, "");
        AppLog.debug("Login activity", "username:" + username);
        if (username != "" && password != "")
        {
            return true;
        }
        else
        {
            // Marks that no stored login is available, so later code sees no auto-login pending.
            autoLoginPending = false;
            return false;
        }
    }
    
    private void goToFindPwd()
    {
        Intent i = new Intent();
        i.setClass(LoginActivity.this, FindPwdActivity.class);
        startActivity(i);
    }
    
    /**
     * Sends the same request as login, but from the username and password fields, with no
     * validation and no progress dialog. A successful loadCredentials must fill those fields
     * first. The key is derived the same way as when the ciphertext was made, so the two match.
     */
    private void autoLogin()
    {
        autoLoginPending = true;
        String tmpKey =
        DeviceInfo.hash("YOUR_PASSWORD_KEY").substring(0, 16);
        LoginRequest request =
        new LoginRequest("",
        "YOUR_APP_ID",
        "public",
        "login",
        CommonUtils.getTimestamp(),
        ServerRequestManager.getServerRequestManager().getLoginInfo()
        .getDeviceToken(),
        "android",
        username, tmpKey, password);
        LoginRequestResult replyResult = new LoginRequestResult();
        ServerRequest serverRequest =
        new ServerRequest(request, replyResult, this);
        ServerRequestManager.getServerRequestManager().requestData(
        getApplicationContext(),
        serverRequest);
    }
    
    private void login()
    {
        // validateInput returns 0 only when both fields are filled; it has already shown a toast
        // for any other value.
        if (validateInput() != 0)
        {
            return;
        }
        // Shown before sending. Success, a login failure and a transport failure each dismiss it.
        progressDialog.show();
        String tmpKey =
        DeviceInfo.hash("YOUR_PASSWORD_KEY").substring(0, 16);
        username = userEdit.getText().toString();
        // The ciphertext is kept in the password field so saveCredentials can store it after
        // success without encrypting again.
        password = DeviceInfo.encrypt(tmpKey, pswEdit.getText().toString());
        LoginRequest request =
        new LoginRequest("",
        "YOUR_APP_ID",
        "public",
        "login",
        CommonUtils.getTimestamp(),
        ServerRequestManager.getServerRequestManager().getLoginInfo()
        .getDeviceToken(),
        "android",
        username, tmpKey, password);
        LoginRequestResult replyResult = new LoginRequestResult();
        ServerRequest serverRequest =
        new ServerRequest(request, replyResult, this);
        ServerRequestManager.getServerRequestManager().requestData(
        getApplicationContext(),
        serverRequest);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    
    private void saveUsername(String username)
    {
        SharedPreferences sharedPref =
        this.getApplicationContext().getSharedPreferences(prefsName,
        MODE_PRIVATE);
        Editor editor = sharedPref.edit();
        // Writes only loginuser, leaving the saved user and psw entries unchanged until a login
        // succeeds.
        editor.putString("loginuser", username);
        editor.commit();
    }
    
    private void saveCredentials()
    {
        SharedPreferences sharedPref =
        this.getApplicationContext().getSharedPreferences(prefsName,
        MODE_PRIVATE);
        AppLog.debug("Login activity 1", "username:" + username);
        Editor editor = sharedPref.edit();
        editor.putString("loginuser", this.username);
        editor.putString(userKey, this.username);
        editor.putString(pswKey, this.password);
        // commit returns false if the write failed, so commit ok is logged only on success. The
        // read-back log afterward shows what was actually stored.
        if (editor.commit())
        {
            AppLog.debug("Login activity", "commit ok");
        }
        AppLog.debug(
        "Login activity",
        "username:" + sharedPref.getString(userKey, ""));
    }
    
    @Override
    public void onReplyValidData(RequestResult result)
    {
        // Dismissed first, whatever the result type, so the dialog never outlives a valid reply.
        progressDialog.dismiss();
        if (result instanceof LoginRequestResult)
        {
            LoginRequestResult replyResult = (LoginRequestResult)result;
            LoginInfo loginInfo =
            ServerRequestManager.getServerRequestManager().getLoginInfo();
            loginInfo.setUidAndSid(replyResult.data.user_id,
            replyResult.data.sid);
            // Unlike registration, the login reply supplies the car id, which is copied as given.
            loginInfo.setCar_id(replyResult.data.car_id);
            AccessToken accessToken =
            new AccessToken(replyResult.data.access_token,
            replyResult.data.expire_in);
            loginInfo.updateToken(accessToken);
            // Runs after LoginInfo is updated, so the saved name and ciphertext always belong to a
            // session the server accepted.
            saveCredentials();
            new MobileInfoUploader(this).upload();
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, IOVMainActivity.class);
            startActivity(intent);
            finish();
        }
        else if (result instanceof UserIconQueryRequestResult)
        {
            // The avatar field of the reply is passed to DateUtils.setUserIcon to fill the head
            // image.
            UserIconQueryRequestResult cmdIconResult =
            (UserIconQueryRequestResult)result;
            Log.v(TAG,
            "fetch user icon success, so update it at "
            + cmdIconResult.data.avatar);
            DateUtils.setUserIcon(LoginActivity.this, headImg,
            cmdIconResult.data.avatar);
        }
    }
    
    @Override
    public void onReplyFailedResult(RequestResult result)
    {
        if (result instanceof RequestFailResult)
        {
            RequestFailResult failedResult = (RequestFailResult)result;
            // Matched case-insensitively on the service and action the server echoes back. A
            // failure matching neither pair is ignored.
            if (((RequestFailResult)result).service.equalsIgnoreCase("public")
            && failedResult.action.equalsIgnoreCase("login"))
            {
                // Only the login branch dismisses the progress dialog. An avatar failure can
                // arrive without the dialog ever being shown.
                progressDialog.dismiss();
                // 用户登录失败
                Toast.makeText(this, failedResult.error_msg, 1000).show();
            }
            else if (failedResult.service.equalsIgnoreCase("public")
            && failedResult.action.equalsIgnoreCase("avatar"))
            {
                Log.w(TAG, "update user icon failed, so use default");
                // Falls back to the bundled default head image when the avatar lookup fails.
                headImg.setImageResource(R.drawable.login_head_img);
            }
        }
    }
    
    @Override
    public void onRequestFailed(RequestFailed result)
    {
        progressDialog.dismiss();
        // Transport failure: the dialog is dismissed, and the same connection message is shown
        // whether or not autoLoginPending is set.
        if (autoLoginPending)
        {
            Toast.makeText(LoginActivity.this, "连接服务器出错！", 1000).show();
        }
        else
        {
            Toast.makeText(LoginActivity.this, "连接服务器出错！", 1000).show();
        }
    }
    
    private int validateInput()
    {
        // Returns 0 when both fields are filled, 1 when the user field is empty after trimming,
        // and 2 when the password is empty. The password is not trimmed: for example, user "a"
        // with password " " returns 0.
        int inputState = 0;
        if ((userEdit.getText().toString().trim().length() < 1))
        {
            Toast.makeText(LoginActivity.this, "用户不能为空", 1000).show();
            userEdit.requestFocus();
            inputState = 1;
        }
        else if ((pswEdit.getText().toString()
        .length() < 1))
        {
            Toast.makeText(LoginActivity.this, "密码不能为空", 1000).show();
            pswEdit.requestFocus();
            inputState = 2;
        }
        return inputState;
    }
    
    @Override
    public void onBackPressed()
    {
        // Sends the user to the home screen instead of finishing, so this activity stays in its
        // task and back never returns to a screen behind login.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    
    @Override
    public void onButtonClick(View v)
    {
        switch (v.getId())
        {
        // Cancel only closes the dialog; the find-password button also opens FindPwdActivity
        // before dismissing it.
        case R.id.dialog_cance:
            loginDialog.dismiss();
            break;
        case R.id.dialog_findpsw:
            goToFindPwd();
            loginDialog.dismiss();
            break;
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Ends the analytics period that onResume started, keeping the two calls paired for every
        // visible period.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    
}
