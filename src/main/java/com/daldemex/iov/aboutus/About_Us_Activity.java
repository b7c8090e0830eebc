/*
 * Main about-us screen: it shows the app label and version, a four-item menu, and runs the version
 * check. onCreate reads the package info and the saved login account, builds the menu adapter, and
 * then binds the header, list and title bar. Tapping the first item sends an UpgradeRequest
 * through ServerRequestManager, with this activity as the RequestCallback. A valid reply becomes
 * the static pendingUpdate, which showUpgradeDialog displays. The statics appContext,
 * pendingUpdate and updateHandler let AboutUsHandler and DownloadClickListener reach the dialog
 * without an activity reference. Tapping the app icon five times as a special account opens
 * AboutSecretActivity.
 */
package com.daldemex.iov.aboutus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.UpgradeRequest;
import com.daldemex.iov.dataparse.datatype.UpgradeRequestResult;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class About_Us_Activity extends Activity implements AdapterView.OnItemClickListener,RequestCallback{
	private static final String TAG = "AboutUs";
	/**
	 * Accounts allowed to open the hidden screen; SecretTapListener compares userAccount with the
	 * same two values.
	 */
	private static final String SUPER_USER_PHONE_1 = "13800000001";
	private static final String SUPER_USER_PHONE_2 = "13800000002";
	private ListView aboutList;
	private String appLabel;
	/**
	 * Package-private so SecretTapListener can read it; it holds an empty string when logininfo
	 * has no "user" entry.
	 */
	String userAccount;
	/**
	 * Compared with the server's version_code to decide whether an update exists; it keeps its
	 * default 0 if the package lookup fails.
	 */
	private int versionCode;
	private String versionName;
	private TextView nameView;
	private List<String> menuItems;
	private AboutusListAdapter adapter;
	/**
	 * Shared with DownloadClickListener, which passes it to ApkUpgradeTask; AboutUsHandler answers
	 * what 1 on it.
	 */
	public static Handler updateHandler = new AboutUsHandler();
	/**
	 * Latest version info from a valid upgrade reply; static so AboutUsHandler can show it again.
	 */
	static AppVersionInfo pendingUpdate;
	/**
	 * Set to this activity in onCreate and used by AboutUsHandler as the dialog's context.
	 */
	static Context appContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity_layout);
		appContext = this;
		// If the package lookup throws, appLabel and versionName stay null and versionCode stays
		// 0, so the header and the request carry those values.
		try {
          //获取应用名
          appLabel = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).
                  applicationInfo.loadLabel(getApplication().getPackageManager()).toString();
          //获取版本号
	      versionCode = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
	      versionName = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
	      e.printStackTrace();
		}
		// An empty default never matches either special account, so the icon taps do nothing for
		// logged-out users.
		userAccount = getApplication().getSharedPreferences("logininfo", MODE_PRIVATE).getString("user", "");
		// Must run before initHeaderAndList, which hands adapter to the ListView; in the other
		// order the list would get a null adapter.
		loadMenuItems();
		initHeaderAndList();
		initTitleBar();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar()
	{
		RelativeLayout mLeftLayout = (RelativeLayout)findViewById(R.id.iov_title_left_re);
		RelativeLayout mRightLayout = (RelativeLayout)findViewById(R.id.iov_title_right_re);
		
		ImageView leftImg = (ImageView)findViewById(R.id.iov_top_title_right_img);
		ImageView rightImg = (ImageView)findViewById(R.id.iov_top_title_left_img);
		
		TextView leftTxt = (TextView)findViewById(R.id.iov_top_title_left_txt);
		TextView cenTxt = (TextView)findViewById(R.id.iov_top_title_left_msg_txt);
		TextView rightTxt = (TextView)findViewById(R.id.iov_top_title_right_txt);
		
		TextView titleTxt = (TextView)findViewById(R.id.iov_top_title);
		titleTxt.setText("关于我们");
		// Only the left area closes the screen; the right area gets no listener.
		mLeftLayout.setOnClickListener(new ActivityBackListener(this));
		
		rightImg.setImageResource(R.drawable.iov_top_back_icon);
		leftImg.setVisibility(View.INVISIBLE);
		TextView nameTxt = (TextView)findViewById(R.id.about_us_name);
		// initHeaderAndList also writes about_us_name, but this runs later, so the visible text is
		// app_name plus " V" and versionName, e.g. "App V1.2".
		nameTxt.setText(getText(R.string.app_name) + " V"+versionName);
	}

	/**
	 * 初始化头部和列表
	 */
	private void initHeaderAndList(){
		
		ImageView appIcon = (ImageView)findViewById(R.id.app_icon);
		// Every icon tap goes to SecretTapListener, which counts only for the special accounts.
		appIcon.setOnClickListener(new SecretTapListener(this));
		//名字
		nameView = (TextView)findViewById(R.id.about_us_name);
		nameView.setText(appLabel + " " +versionName);
		//列表
		aboutList = (ListView)findViewById(R.id.about_us_list);
		aboutList.setAdapter(adapter);
		aboutList.setOnItemClickListener(this);
	}
	
	//初始化列表数据
	private void loadMenuItems(){
		// Index order is relied on: onItemClick and AboutusListAdapter pick by position (0 update,
		// 1 website, 2 WeiXin, 3 WeiBo).
		menuItems = new ArrayList<String>();
		menuItems.add("版本更新");
		menuItems.add("官方网站");
		menuItems.add("官方微信");
		menuItems.add("官方微博");
		adapter = new AboutusListAdapter(menuItems, R.layout.about_us_item, this);
		
	}
	
	/**
	 * Icon-tap count for the hidden screen. SecretTapListener raises it and resets it at 5, and
	 * any list tap resets it, so the five taps must come with no list tap between them.
	 */
	int secretClickCount;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing the count here means a list tap restarts the hidden-screen sequence.
		secretClickCount = 0;
		Intent intent = new Intent();
		switch (position) {
		case 0:
			checkUpgrade();
			break;
		case 2:
			//wechat
			intent.setClass(this, About_US_WeiXin.class);
			startActivity(intent);
			break;
		case 3:
			//sina weibo
			intent.setClass(this, About_US_WeiBo.class);
			startActivity(intent);
			break;
		// Position 1 has no action here; the adapter only reveals a website view in that row.
		default:
			break;
		}
	}
	

	
	private void checkUpgrade()
    {
        // Only the timestamp from CommonUtils and the installed versionName vary; the other fields
        // are fixed strings.
        UpgradeRequest request = new UpgradeRequest(
                "",
                "90133968",
                "public",
                "version",
                CommonUtils.getTimestamp(),
                versionName);
        UpgradeRequestResult result = new UpgradeRequestResult();
        // This activity is the callback, so the answer arrives in onReplyValidData,
        // onReplyFailedResult or onRequestFailed below.
        ServerRequest serverRequest = new ServerRequest(request, result, this);
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
    }
	/**
	 * @param info the version information for upgrade
	 */
	@SuppressLint("InflateParams") static void showUpgradeDialog(Context context, AppVersionInfo info){
		//pops up a dialog asking for upgrading
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title shows both versions, e.g. "<update label>: 1.0 -> 1.1".
        builder.setTitle(
        		context.getResources().
        		getString(R.string.usersetting_softupdate)
        		+": "+ info.currentVersionName + " -> "+info.newVersionName);
        LayoutInflater inflater = LayoutInflater.from(context);
        View upDateView = inflater
                .inflate(R.layout.soft_updateinfo_txt, null);
        TextView contentTextView = (TextView)upDateView.findViewById(R.id.soft_update_custom_dialog_conten);
        contentTextView.setText(info.description);
        builder.setView(upDateView);
        // Download hands the info to DownloadClickListener, which starts the upgrade task.
        builder.setPositiveButton(context.getResources().getString(R.string.usersetting_softdownload), new DownloadClickListener(context, info));
        // forceUpdate 1 leaves only the download button; any other value, e.g. 0, adds a cancel
        // button that just dismisses.
        if (info.forceUpdate != 1) {
        	builder.setNegativeButton(context.getResources().getString(R.string.usersetting_cance),new DismissListener());
        }
        // Being non-cancelable, with BackKeyListener consuming Back, means the dialog closes only
        // through its buttons.
        builder.setCancelable(false);
        AlertDialog alertDialog=builder.create();
        alertDialog.setOnKeyListener(new BackKeyListener());
        alertDialog.show();
    
	}
	
	@Override
    public void onReplyValidData(RequestResult result)
    {
		Log.i("appdev","UpgradeRequest:  success");
        // Replies of any other RequestResult type are ignored without feedback.
        if (result instanceof UpgradeRequestResult) 
        {
            //Differentiate the result.
        	UpgradeRequestResult upgradeResult = (UpgradeRequestResult) result;
        	// The server's fields are paired with this build's versionCode and versionName, so the
        	// dialog can show the old version beside the new one.
        	pendingUpdate = new AppVersionInfo(
        			upgradeResult.data.version_code,
        			upgradeResult.data.version,
        			upgradeResult.data.version_desc,
        			upgradeResult.data.file_path,
        			versionCode,
        			versionName,
        			upgradeResult.data.is_force);
        	Log.i("appdev","apkinfo: verCode="+upgradeResult.data.version_code+", verName="+upgradeResult.data.version+
        			", desc="+upgradeResult.data.version_desc+", url="+ upgradeResult.data.file_path);
        	Log.i("appdev","current apkinfo: verCode="+versionCode+", verName="+versionName);
            // Only the numeric codes are compared: for example, server 12 against installed 11
            // shows the dialog, while 11 against 11 shows the no-new-version toast; version names
            // play no part.
            if (pendingUpdate.newVersionCode > pendingUpdate.currentVersionCode) {
            	//需要升级
            	showUpgradeDialog(this, pendingUpdate);
            }
            else {
            	Toast.makeText(getApplication(), "没有新版本！", Toast.LENGTH_LONG).show();
            }
        }
    }
	
    @Override
    public void onReplyFailedResult(RequestResult result)
    {
    	Log.i("appdev","UpgradeRequest onReplyFailedResult");
    	// Both failure callbacks show the same connection-failed toast, so the user can't tell
    	// them apart.
    	Toast.makeText(getApplication(), "服务器连接失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failReason)
    {
    	Log.i("appdev","UpgradeRequest onRequestFailed");
    	Toast.makeText(getApplication(), "服务器连接失败", Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Pairs with onPause so MobclickAgent records the session for this screen.
    	com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
    	super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
