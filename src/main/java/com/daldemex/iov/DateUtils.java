/*
 * Mixed screen helpers used across the app: loading the user's avatar through the image loader
 * with a stored-path fallback, building photo paths, formatting times, highlighting search text,
 * checking for a registered car, logging out and mapping rank levels to icons. The car, token and
 * reload helpers all read or change the single LoginInfo held by ServerRequestManager, so they
 * depend on login having filled it in.
 */
package com.daldemex.iov;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.widget.ImageView;

import com.daldemex.commoncomponent.image.ImageUtils;
import com.daldemex.iov.dataparse.datatype.LogoutRequest;
import com.daldemex.iov.dataparse.datatype.LogoutRequestResult;
import com.daldemex.iov.registerlogin.LoginActivity;
import com.daldemex.iov.usersettings.PersonalInfoActivity;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String TAG = "UtilTools";

    /* 启动 "个人信息内容" 界面 */
    public static void startPersonalInfo(Context context) {
        Log.v(TAG, "switch to personal page ...");
        Intent intent = new Intent();
        intent.setClass(context, PersonalInfoActivity.class);
        // NEW_TASK lets a non-activity context, such as the application, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 使用imageLoader异步加载用户头像
     *
     * @param imageView
     * @param iconUrl
     */
    public static void setUserIcon(Context context, ImageView imageView, String iconUrl) {
        Log.i(TAG, "set user icon for v:" + imageView + " ,at path:" + iconUrl);
        // An empty or blank URL falls back to the last stored icon path. LocalStore returns ""
        // rather than null when none is stored.
        if (iconUrl == null || "".equals(iconUrl.trim())) {
            iconUrl = LocalStore.getIconPath(context);
            // "".endsWith(s) is true only when s is empty, so this branch means no icon path was
            // ever stored, and the default drawable is shown.
            if ("".endsWith(iconUrl.trim())) {
                Log.w(TAG, "has not set user icon yet, use default instead !");
                imageView.setImageResource(R.drawable.mainpage_user_photo);
                return;
            }
        }
        LocalStore.setIconPath(context, iconUrl);
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // A disk-cache hit is decoded on the calling thread and processed at once; without a hit,
        // the image loader downloads and displays it.
        File img = imageLoader.getDiskCache().get(iconUrl);
        Log.i(TAG, "update the user icon " + img);
        if (img != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(img));
                imageView.setImageBitmap(ImageUtils.processBitmap(bitmap));
            } catch (Exception e) {
                Log.w(TAG, "read user local icon failed, so download it !");
                imageLoader.displayImage(iconUrl, imageView,
                        options, new UserIconListener(imageView));
            }

        } else {
            // No cached file yet, so DefaultIconListener applies the same processing when the
            // download ends.
            imageLoader.displayImage(iconUrl, imageView,
                    options, new DefaultIconListener(imageView));
        }

    }

    public static String buildPhotoPath(Context context) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        // The name is the current local time to the second plus .png, inside the app cache dir, so
        // two calls within one second return the same path; Locale.US keeps the digits ASCII.
        return context.getCacheDir() + "/" + df.format(new Date()) + ".png";
    }

    /**
     * 将从Epoch开始的毫秒数按指定格式显示
     *
     * @param timestamp 指定的时间戳
     * @return 按照某种格式显示的当地时间
     */
    public static String formatTime(long timestamp, SimpleDateFormat dateFormat) {
        // The text uses dateFormat's own time zone.
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

    /**
     * 搜索字高亮
     *
     * @param str         需要处理的字符串
     * @param highlightBy 依据那个字符串高亮
     * @param color       使用颜色（ff0000）时，色值为 0xffff0000
     * @param size        文字放大倍数
     */
    public static SpannableString highlightText(String str, String highlightBy, int color,
                                                float size) {
        // Only the first occurrence is marked. For str "abcdef" and highlightBy "cd", searchIndex
        // is 2 and the end is 4, so c and d get both spans.
        int searchIndex = str.indexOf(highlightBy);
        int searchTextLength = searchIndex + highlightBy.length();

        SpannableString spannable = new SpannableString(str);
        // If the text is not found, the string is returned with no spans.
        if (searchIndex < 0) {
            return spannable;
        }
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        spannable.setSpan(sizeSpan, searchIndex, searchTextLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannable.setSpan(colorSpan, searchIndex, searchTextLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 当前用户是否有车, 或者车辆对应的有效id
     *
     * @return 有车则返回true
     */
    public static boolean hasCar() {
        return getCarId() != 0;
    }

    /**
     * 验证用户是否有车，没有车则提示用户，引导到添加车辆
     *
     * @param fromInfo
     * @return 有车则返回true
     */
    public static boolean ensureCarAdded(Context context, String fromInfo) {
        int carId = getCarId();
        if (carId == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Back and outside taps cannot dismiss the dialog; OK opens the add-car screen and
            // Cancel just closes it.
            builder.setMessage("您还未添加车辆，请及时添加车辆！").setCancelable(false).setPositiveButton("确定",
                    new AddCarClickListener(fromInfo, context)).setNegativeButton("取消", new CancelClickListener());
            AlertDialog alert = builder.create();
            alert.show();
            // Returns false at once, while the dialog is still showing.
            return false;
        }
        return true;
    }

    public static int getCarId() {
        return getLoginInfo().getCar_id();
    }

    public static LoginInfo getLoginInfo() {
        return ServerRequestManager.getServerRequestManager().getLoginInfo();
    }

    /**
     * 退出登录：通知服务器，清除保存的帐号和密码，回到登录界面
     */
    public static void logout(Activity activity) {
        LogoutRequest request = new LogoutRequest(getLoginInfo().getToken().access_token,
                "user", "logout", CommonUtils.getTimestamp());
        ServerRequest serverRequest = new ServerRequest(request, new LogoutRequestResult(), null);
        ServerRequestManager.getServerRequestManager().requestData(
                activity.getApplicationContext(), serverRequest);
        // Blanks the saved user name and password in the logininfo preferences, the same file name
        // IoVApplication keeps as its login key; commit writes synchronously.
        SharedPreferences.Editor editor = activity.getSharedPreferences("logininfo",
                Context.MODE_PRIVATE).edit();
        editor.putString("user", "");
        editor.putString("psw", "");
        editor.commit();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        // The login screen is started before this activity finishes, so the user lands on it.
        activity.startActivity(intent);
        activity.finish();
    }

    public static void setReload(boolean toReload) {
        ServerRequestManager.getServerRequestManager()
                .getLoginInfo().setReload(toReload);
    }
    
    public static int getRankIcon(int rankLevel){
    	 // Levels 1 to 7 map to rank_1 to rank_7; any other level, such as 0 or 8, returns -1,
    	 // which is not a drawable id.
    	 int id = -1;
    	switch(rankLevel){
    	case 1:
    		id = R.drawable.rank_1;
    		break;
    	case 2:	
    		id = R.drawable.rank_2;
    		break;
    	case 3:	
    		id = R.drawable.rank_3;
    		break;
    	case 4:	
    		id = R.drawable.rank_4;
    		break;
    	case 5:	
    		id = R.drawable.rank_5;
    		break;
    	case 6:	
    		id = R.drawable.rank_6;
    		break;
    	case 7:	
    		id = R.drawable.rank_7;
    		break;
    	}
    	return id;
    }
}
