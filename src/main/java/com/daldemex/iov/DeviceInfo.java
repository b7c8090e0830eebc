/*
 * Reads the device model, maker, OS release, screen size and this app's version from an activity.
 * Each getter refreshes its field on every call and returns it, so the fields only hold the last
 * value read.
 */
package com.daldemex.iov;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo {
    private Activity activity;

    private String model;
    private String manufacturer;
    private String osVersion;

    private String versionName;
    private int versionCode;
    private int screenWidth;
    private int screenHeight;

    public DeviceInfo(Activity activity){
        this.activity = activity;
    }

    // 获取设备型号
    public String getModel() {
        model = Build.MODEL;
        return model;
    }

    // 获取设备厂商
    public String getManufacturer() {
        manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }

    // 获取屏幕宽度
    public int getScreenWidth() {
        // Pixels of the default display as currently oriented, so width and height swap on
        // rotation.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        return screenWidth;
    }

    // 获取屏幕高度
    public int getScreenHeight() {
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        return screenHeight;
    }

    // 获取App版本名
    public String getVersionName() {
        PackageInfo packageInfo;
        PackageManager packageManager = activity.getPackageManager();
        try {
            // On NameNotFoundException the trace is printed and the previously read value is
            // returned, or null if none was read yet.
            packageInfo = packageManager.getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 获取App版本号
    public int getVersionCode() {
        PackageInfo packageInfo;
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            // Same lookup; on failure the last value is returned, or 0 if none was read yet.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 获取操作系统版本
    public String getOsVersion(){
    	osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }
}
