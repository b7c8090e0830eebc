/*
 * Holds the update check's new and current version details.
 */
package com.daldemex.iov.aboutus;

/**
 * 服务器返回的新版本信息和当前版本信息
 */
public class AppVersionInfo {
	public int newVersionCode;
	public String newVersionName;
	public String description;
	public String downloadUrl;
	public int currentVersionCode;
	public String currentVersionName;
	/**
	 * Kept as the int the caller passes in; its values are not interpreted here.
	 */
	public int forceUpdate;
	/** 下载保存的apk文件名（不含扩展名） */
	public String apkName;

	public AppVersionInfo(int newVersionCode, String newVersionName, String description,
			String downloadUrl, int currentVersionCode, String currentVersionName, int forceUpdate) {
		this.newVersionCode = newVersionCode;
		this.newVersionName = newVersionName;
		this.description = description;
		this.downloadUrl = downloadUrl;
		this.currentVersionCode = currentVersionCode;
		this.currentVersionName = currentVersionName;
		this.forceUpdate = forceUpdate;
		// Derived from the new version name, so "2.1.0" gives "iov_2.1.0" and a null name gives
		// "iov_null".
		this.apkName = "iov_" + newVersionName;
	}
}
