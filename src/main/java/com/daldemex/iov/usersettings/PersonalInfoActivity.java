/*
 * Shows and edits the logged-in user's profile: avatar, nickname, real name, sex, city, birthday
 * and mobile, with links to an address screen and to password reset. On creation and on every
 * resume it sends a user/info request through the shared ServerRequestManager. The activity is its
 * own RequestCallback, so onReplyValidData fills the text views and caches the returned
 * PersonalInfo. Each edit dialog reports back through a listener method that calls saveField,
 * which sends one key and value as a user/infoSave request; for nickname, real name, sex and city,
 * the save reply then updates both the cache and the matching view. Avatar changes go from camera
 * or gallery to a crop, then to a JPEG at the helper's icon path, then to uploadUserIcon, and the
 * upload reply redisplays that file as a round bitmap.
 */
package com.daldemex.iov.usersettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.AppLog;
import com.daldemex.iov.LocalStore;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.PersonalInfoRequest;
import com.daldemex.iov.dataparse.datatype.PersonalInfoRequestResult;
import com.daldemex.iov.dataparse.datatype.PersonalInfoRequestResult.PersonalInfo;
import com.daldemex.iov.dataparse.datatype.SavePersonalInfoRequest;
import com.daldemex.iov.dataparse.datatype.SavePersonalInfoRequestResult;
import com.daldemex.iov.dataparse.datatype.UserIconModifyRequest;
import com.daldemex.iov.dataparse.datatype.UserIconModifyRequestResult;
import com.daldemex.iov.editshare.BitmapRounder;
import com.daldemex.iov.registerlogin.FindPwdActivity;
import com.daldemex.iov.views.CityWheelDialog;
import com.daldemex.iov.views.DataWheelDialog;
import com.daldemex.iov.views.EditDialog;
import com.daldemex.iov.views.SexDialog;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalInfoActivity extends Activity implements View.OnClickListener,
	CityWheelDialog.OnCityPickedListener, DataWheelDialog.DateSelectedListener, EditDialog.InputListener,
	SexDialog.OnSexSelectedListener, RequestCallback 
{

	private static final String TAG = "PersonalInfoActivity";

    /**
     * Request codes that onActivityResult compares against requestCode to choose between camera,
     * gallery and crop handling, so the three values must stay distinct.
     */
    private static final int REQUEST_CAMERA = 0;

    private static final int REQUEST_GALLERY = 1;

    private static final int REQUEST_CROP = 2;

	private RelativeLayout personalImgLayout;

	private TextView nicknameText;

	private TextView nameText;

	private TextView sexText;

	private TextView cityText;

	private TextView mobileText;

	private TextView birthdayText;

	private RelativeLayout nicknameLayout;

	private RelativeLayout nameLayout;

	private RelativeLayout sexLayout;

	private RelativeLayout cityLayout;

	private RelativeLayout addressLayout;

	private RelativeLayout resetPasswordLayout;

	private RelativeLayout mobileLayout;

	private RelativeLayout birthdayLayout;

    /**
     * Avatar view, given a ring background and 3 px padding in initViews, then filled either by
     * the image loader from the info reply or from the cropped icon file after an upload.
     */
    ImageView userIcon;

    /**
     * Captured once in onCreate; requestPersonalInfo and uploadUserIcon read its token, whereas
     * saveField fetches a fresh LoginInfo on each call.
     */
    private LoginInfo loginInfo;

    /**
     * Null until the first info reply arrives; dialogs and onInputConfirmed check for null, so
     * nickname and name edits made before that reply are not sent.
     */
    private PersonalInfo personalInfo;

    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;

    private DataWheelDialog dataWheelDialog;

	/**
	 * year, month and day preset the date wheel; they start at 2000-1-1, are overwritten by
	 * parseBirthday and keep their last values between clicks.
	 */
	private int year = 2000;

	private int month = 1;

	private int day = 1;

	/**
	 * Reset to the current time on each birthday click.
	 */
	private Date birthDate;

    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Layout and views are bound before the info request below, so its reply has views to
		// write into.
		setContentView(R.layout.personal_info);
		initTitleBar();
		initViews();

        // Used only when showing the avatar URL from the info reply: cached in memory and on disk,
        // decoded as RGB_565, drawn rounded with radius 200, and replaced by ranking_head if
        // loading fails.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
			.showImageOnFail(R.drawable.ranking_head)
			.build();

        imageLoader = ImageLoader.getInstance();

        // Must be set before requestPersonalInfo, which reads its token.
        loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();

        requestPersonalInfo();
	}

	private void initViews()
	{
		personalImgLayout = (RelativeLayout)findViewById(R.id.usersetting_personal_img_re);
		personalImgLayout.setOnClickListener(this);

		nicknameText = (TextView)findViewById(R.id.usersetting_userinfo_nickname_txt);
		nameText = (TextView)findViewById(R.id.usersetting_userinfo_name_txt);
		sexText = (TextView)findViewById(R.id.usersetting_userinfo_sex_txt);
		cityText = (TextView)findViewById(R.id.usersetting_userinfo_city_txt);
		mobileText = (TextView)findViewById(R.id.usersetting_userinfo_mobile_txt);
		birthdayText = (TextView)findViewById(R.id.usersetting_userinfo_birthday_txt);

		// Prompt placeholders shown until the info reply replaces them.
		nicknameText.setText("请完善");
		nameText.setText("请完善");
		sexText.setText("请选择");
		cityText.setText("请选择");
		mobileText.setText("");
		birthdayText.setText("请选择");

		nicknameLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_nickname_re);
		nameLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_name_re);
		sexLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_sex_re);
		cityLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_city_re);
		addressLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_addr_re);
		resetPasswordLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_resetpsw_re);
		mobileLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_mobile_re);
		birthdayLayout = (RelativeLayout)findViewById(R.id.usersetting_userinfo_birthday_re);

		nicknameLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		resetPasswordLayout.setOnClickListener(this);
		// mobileLayout gets no click listener, so the mobile row is display-only.
		birthdayLayout.setOnClickListener(this);

        userIcon = (ImageView)findViewById(R.id.usersetting_userinfo_userimg);
        userIcon.setBackgroundResource(R.drawable.ring_bg);
        userIcon.setPadding(3, 3, 3, 3);
    }

	private String formatBirthday(String strDate) 
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			birthDate = format.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return format.format(birthDate);
	}

    private void requestPersonalInfo() 
	{
        // The request carries the token, the fixed model "user" and action "info", and a
        // timestamp; the empty result object is the type whose instanceof check routes the reply
        // in onReplyValidData.
        String accessToken = loginInfo.getToken().access_token;
        String file = "YOUR_APP_ID";
        String model = "user";
        String action = "info";

        PersonalInfoRequest httpRequest = new PersonalInfoRequest(accessToken,
				file, model, action, CommonUtils.getTimestamp());

        PersonalInfoRequestResult httpResult = new PersonalInfoRequestResult();
        ServerRequest request = new ServerRequest(httpRequest, httpResult, this);
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

	private void uploadUserIcon(String path) 
	{

		// Uses the same infoSave action as saveField but sends key "avatar" with an empty value
		// plus the local file path; the UserIconModifyRequestResult type sends the reply to the
		// icon branch of onReplyValidData.
		String accessToken = loginInfo.getToken().access_token;
		String file = "YOUR_APP_ID";
		String model = "user";
		String action = "infoSave";
		UserIconModifyRequest request = new UserIconModifyRequest(accessToken,
			file, model, action, CommonUtils.getTimestamp(), "avatar", "", path);
		UserIconModifyRequestResult result = new UserIconModifyRequestResult();
        ServerRequest req = new ServerRequest(request, result, this);
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), req);
	}

    // 弹出EditDialog界面
    private void showEditDialog(int type) 
	{
        // Type 1 edits the nickname and type 2 the real name; the same number is stored as the
        // result type and returns in onInputConfirmed to pick the field to save. Any other type
        // shows nothing.
        EditDialog dialog = new EditDialog(PersonalInfoActivity.this, R.style.dialog);
        switch(type) 
		{
			case 1:
				dialog.setResultType(1);
				dialog.setHint("请输入您的昵称");
				dialog.setInputListener(this);
				if (personalInfo != null)
				{
					dialog.setEditText(personalInfo.nickname);
				}
				dialog.show();
				break;
			case 2:
				dialog.setResultType(2);
				dialog.setHint("请输入您的姓名");
				dialog.setInputListener(this);
				if (personalInfo != null)
				{
					dialog.setEditText(personalInfo.realname);
				}
				dialog.show();
				break;
				
			default:
				break;
		}
	}

    private void showIconPopup() 
    {
        View view = LayoutInflater.from(this).inflate(R.layout.personal_option_popupwindow, null);
        // Full-screen focusable popup; a background drawable is set together with
        // outside-touchable, so touches outside the content dismiss it.
        PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.dline_option_window_Animation);

        Button button = (Button)view.findViewById(R.id.personal_option_add_pic);

        // Each of the three buttons' listeners is given the activity and this window.
        button.setOnClickListener(new ChoosePhotoListener(this, window));
        Button cancle = (Button)view.findViewById(R.id.personal_option_cancle);

        cancle.setOnClickListener(new PersonalInfoDismissListener(this, window));

        Button picButton = (Button)view.findViewById(R.id.personal_option_add_cam);

        picButton.setOnClickListener(new TakePhotoListener(this, window));

        window.showAtLocation(personalImgLayout, Gravity.CENTER, 0, 0);
    }

    private void saveField(String key, String value) 
	{
        // Local LoginInfo shadows the field and is fetched fresh on each save.
        LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        String accessToken = loginInfo.getToken().access_token;
        String file = "YOUR_APP_ID";
        String model = "user";
        String action = "infoSave";
		// One field per request; the keys used are nickname, realname, sex, birthday and city, and
		// the server's echo of the key in variate_name decides which view the reply updates.
		SavePersonalInfoRequest httpRequest = new SavePersonalInfoRequest(accessToken,
			file, model, action, CommonUtils.getTimestamp(), key, value);
		SavePersonalInfoRequestResult httpResult = new SavePersonalInfoRequestResult();
        ServerRequest request = new ServerRequest(httpRequest, httpResult, this);
        ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

    @SuppressLint("NewApi")
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.w(TAG, "onActivityResult ...");

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; cancelled or failed picks do nothing.
		if (resultCode == RESULT_OK)
		{
			// Some camera apps return no Intent data when the photo goes to a file. In that case,
			// the image is read from the camera photo path instead.
			if (requestCode == REQUEST_CAMERA)
			{
				Uri uri = null;
                Log.d(TAG, "crop user icon above kitkat, data=" + data);
                if (data != null)
                {
                    uri = data.getData();
                    System.out.println("Data");
                }
                else
                {
                    // no data returned, use the photo file instead
                    System.out.println("File");
                    String file = PersonalInfoHelper.getPhotoPath(this);
                    uri = Uri.fromFile(new File(file));
                }
				// Both the camera and the gallery branch end in the same cropImage call with a
				// file Uri.
				PersonalInfoHelper.cropImage(this, uri);
			}
			else if (requestCode == REQUEST_GALLERY)
			{
				Uri originalUri = data.getData();
                Log.d(TAG, "crop user icon above kitkat, uri=" + originalUri);
                // The gallery Uri is turned into a file path and then back into a file Uri before
                // cropping.
                String image = PersonalInfoHelper.getPathFromUri(this, originalUri);
				Uri uri = Uri.fromFile(new File(image));
				PersonalInfoHelper.cropImage(this, uri);
			}
			else if (requestCode == REQUEST_CROP) 
			{
				// The cropped bitmap comes back as the "data" extra and is written as a JPEG at
				// quality 100 to the icon path.
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                final String file = PersonalInfoHelper.getIconPath(this);
                File f = new File(file);
                try 
				{
                    FileOutputStream out = new FileOutputStream(f);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) 
					{
                        Log.i(TAG, "new user icon save success , so try to upload !");
                        // The stream is flushed and closed before the upload so the file on disk
                        // is complete; if compress returns false, no upload starts.
                        out.flush();
                        out.close();
						uploadUserIcon(PersonalInfoHelper.getIconPath(this));
					}
				} 
                catch (Exception e)
				{
					// Any write failure is logged and the upload is skipped.
					Log.w(TAG, "new user icon save failed, " + e.toString());
					e.printStackTrace();
				}
			}
		}
	}

    @Override
    public void onClick(View v)
	{
		switch (v.getId()) 
		{
			// 修改头像
			case R.id.usersetting_personal_img_re:
                showIconPopup();
				break;
			case R.id.usersetting_userinfo_nickname_re:
		        showEditDialog(1);
				break;
			case R.id.usersetting_userinfo_name_re:
		        // 弹出姓名修改Dialog
		        showEditDialog(2);
				break;
			case R.id.usersetting_userinfo_sex_re:
				if (personalInfo != null)
				{
                    // Passes the current sex, or 3 when no profile has loaded yet.
                    showSexDialog(personalInfo.sex);
				}
				else
				{
                    showSexDialog(3);
				}
				break;
			case R.id.usersetting_userinfo_birthday_re:
				birthDate = new Date(System.currentTimeMillis());
                // Seeds the wheel from the shown text; a placeholder with no dashes leaves the
                // previous or default year, month and day in place.
                parseBirthday(birthdayText.getText().toString());
				dataWheelDialog = new DataWheelDialog(PersonalInfoActivity.this, R.style.dialog);
				dataWheelDialog.setDate(year, month, day);
				dataWheelDialog.setTargetView(v);
				dataWheelDialog.setOnDateSelectedListener(this);
				dataWheelDialog.show();
				break;

			case R.id.usersetting_userinfo_city_re:
                showCityDialog();
				break;

			case R.id.usersetting_userinfo_addr_re:
                openAddress();
				break;

			case R.id.usersetting_userinfo_resetpsw_re:
                openResetPassword();
				break;

			default:
				break;
		}
	}

	private void parseBirthday(String text) 
    {
        // Only text with exactly three dash-separated parts is parsed, e.g. "1990-05-20" gives
        // year 1990, month 5, day 20; a non-numeric part makes Integer.parseInt throw
        // NumberFormatException, which is not caught here.
        if(text.split("-").length == 3)
        {
			String[] birthArry = text.split("-");
            year = Integer.parseInt(birthArry[0]);
            month = Integer.parseInt(birthArry[1]);
            day = Integer.parseInt(birthArry[2]);
        }
    }

    private void openAddress() {
        Intent intent = new Intent();
        intent.setClass(this, MyAddrActivity.class);
        startActivity(intent);
    }

    private void openResetPassword() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // FindPwdActivity receives the title "重置密码" (reset password) under the key "title".
        bundle.putString("title", "重置密码");
        intent.putExtras(bundle);
        intent.setClass(this, FindPwdActivity.class);
        startActivity(intent);
    }

    private void showCityDialog() {
        CityWheelDialog cityWheelDialog = new CityWheelDialog(this, R.style.dialog);
        if (personalInfo != null) {
            // When a profile is loaded, the wheel is preselected with the stored province and city
            // ids before initViews runs.
            cityWheelDialog.setSelected(personalInfo.province_id, personalInfo.city_id);
        }
        cityWheelDialog.initViews();
        cityWheelDialog.setOnCityPickedListener(this);
        cityWheelDialog.show();
	}

    @Override
    public void onReplyValidData(RequestResult result) {
        // The runtime type of the result picks the branch: full profile, single-field save, or
        // icon upload.
        if (result instanceof PersonalInfoRequestResult) {
            personalInfo = ((PersonalInfoRequestResult)result).data;

            if (personalInfo.nickname != null && personalInfo.nickname.length() > 0) {
                nicknameText.setText(personalInfo.nickname);
            } else {
                nicknameText.setText("请完善");
            }
            // The nickname is stored locally even when it is null or empty.
            LocalStore.setNickName(this, personalInfo.nickname);

            mobileText.setText(personalInfo.mobile);
            // An empty real name shows "请填写", a different prompt from the one initViews sets.
            if (personalInfo.realname.equals("")) {
                nameText.setText("请填写");
            } else {
                nameText.setText(personalInfo.realname);
            }
            // 1 shows male and 2 female, 0 shows the select prompt, and any other value leaves the
            // text unchanged.
            if (personalInfo.sex == 1) {
                sexText.setText("男");
            } else if (personalInfo.sex == 2) {
                sexText.setText("女");
            } else if (personalInfo.sex == 0) {
                sexText.setText("请选择");
            }

            if (personalInfo.birthday.equals("")) {
                birthdayText.setText("请选择");
            } else {
                birthdayText.setText(personalInfo.birthday);
            }

            // The select prompt appears only when the province name is empty and city_id is 0;
            // otherwise province and city are joined with three spaces.
            if (personalInfo.province.equals("") && personalInfo.city_id == 0) {
                cityText.setText("请选择");
            } else {
                cityText.setText(personalInfo.province + "   " + personalInfo.city);
            }

            imageLoader.displayImage(personalInfo.avatar, userIcon, displayOptions, new HeadImageLoadListener(this));
        } else if (result instanceof SavePersonalInfoRequestResult) {
            SavePersonalInfoRequestResult.SavePersonalData data = ((SavePersonalInfoRequestResult)result).data;
            // A saved birthday has no branch here; onDateConfirmed has already set its text.
            if (data.variate_name != null && data.variate_name.equals("nickname")) {
                String nickname = data.variate_value;
                if (personalInfo != null) {
                    personalInfo.nickname = nickname;
                }
                if (nickname != null && nickname.length() > 0) {
                    nicknameText.setText(nickname);
                } else {
                    nicknameText.setText("请完善");
                }
                LocalStore.setNickName(this, nickname);
            } else if (data.variate_name != null && data.variate_name.equals("realname")) {
                if (personalInfo != null) {
                    personalInfo.realname = data.variate_value;
                }
                nameText.setText(data.variate_value);
            } else if (data.variate_name != null && data.variate_name.equals("sex")) {
                // The echoed sex value is parsed from a string; 0 shows "未知性别" (unknown sex) here,
                // unlike the select prompt in the profile branch.
                int sex = Integer.parseInt(data.variate_value);
                if (personalInfo != null) {
                    personalInfo.sex = sex;
                }
                if (sex == 1) {
                    sexText.setText("男");
                } else if (sex == 2) {
                    sexText.setText("女");
                } else if (sex == 0) {
                    sexText.setText("未知性别");
                }
            } else if (data.variate_name != null && data.variate_name.equals("city")) {
                // Joined with two spaces, and this combined string replaces the cached city name.
                String city = data.province_name + "  " + data.city_name;
                cityText.setText(city);
                if (personalInfo != null) {
                    personalInfo.city = city;
                    personalInfo.province_id = data.province_id;
                    personalInfo.city_id = data.city_id;
                }
            }
        } else if (result instanceof UserIconModifyRequestResult) {
            UserIconModifyRequestResult data = (UserIconModifyRequestResult)result;
            Log.i(TAG, "upload new user icon success, path= " + data.variate_value);
            // The returned server path is stored locally, but the view shows the local cropped
            // file rather than downloading the new avatar.
            LocalStore.setIconPath(this, data.variate_value);
            String str = PersonalInfoHelper.getIconPath(this);
            File f = new File(str);
            if (f != null) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(f));
                    userIcon.setImageBitmap(BitmapRounder.toRoundBitmap(bitmap));
                } catch (Exception e) {
                    Log.w(TAG, "read user icon failed !");
                    e.printStackTrace();
                }
            }
        }
	}

    @Override
    public void onReplyFailedResult(RequestResult result) {
        // Only RequestFailResult shows its error_msg as a toast; other result types are ignored.
        if (result instanceof RequestFailResult) {
            Toast.makeText(this, ((RequestFailResult)result).error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        // Transport failures show "连接服务器失败" (failed to connect to server).
        Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddressSelected(String text) 
    {

    }

    @Override
    public void onInputConfirmed(String name, int type) 
    {
        switch (type) 
        {
            case 1:
            	// A nickname is saved only when a profile is loaded and the text differs, e.g.
            	// confirming the unchanged nickname sends nothing.
            	if (personalInfo != null && !(name.equals(personalInfo.nickname))) 
            	{
            		saveField("nickname", name);
            	}
            	break;
            case 2:
            	if (personalInfo != null && !(name.equals(personalInfo.realname))) 
            	{
            		saveField("realname", name);
            	}
            	break;

            default:
                break;
        }
        AppLog.debug("cheer", name + "type:" + type);
    }

    @Override
    public void onSexSelected(View view, int sex) 
    {
        // Sent on every selection, even when unchanged.
        saveField("sex", String.valueOf(sex));
    }

    @Override
    public void onDateConfirmed(String date, View view) 
    {
        saveField("birthday", date);
        // The text is updated right away, before any reply, since the save reply has no birthday
        // branch.
        birthdayText.setText(date);
    }

    @Override
    public void onDateSet(int year, int month, int day) 
    {

    }

    @Override
    public void onProvinceCitySelected(int prov, int cityId) 
    {
        // Only the city id is sent; the reply supplies both the province and city names and ids.
        saveField("city", String.valueOf(cityId));
    }

    private void showSexDialog(int sex) {
        SexDialog sexDialog = new SexDialog(this, R.style.dialog);
        sexDialog.setSex(sex);
        sexDialog.setOnSexSelectedListener(this);
        sexDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The profile is requested again on every resume, before super.onResume, so coming back
        // from the address, password, camera or gallery screens refreshes it.
        requestPersonalInfo();
        super.onResume();
        // The analytics agent is told of pause and resume in the matching lifecycle methods.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    //初始化标题栏
    private void initTitleBar() 
	{
	    ImageButton imgBtn_back = (ImageButton)this.findViewById(R.id.imgbtn_back_icon);
	    imgBtn_back.setImageResource(R.drawable.general_top_back_icon);  
	    // The back button closes the screen through its listener; the forward button is hidden.
	    imgBtn_back.setOnClickListener(new PersonalInfoCloseListener(PersonalInfoActivity.this));
	    
	    ImageButton imgBtn_forward = (ImageButton)this.findViewById(R.id.imgbtn_forward_icon);
	    imgBtn_forward.setVisibility(View.GONE);
	    
	    TextView txtView_title = (TextView)this.findViewById(R.id.textview_topview_title);
	    txtView_title.setText(R.string.personal);
	}
}
