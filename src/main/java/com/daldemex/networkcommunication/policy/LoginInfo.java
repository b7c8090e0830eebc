/*
 * Keeps login session state: token, token time, user id, sid, car id and device token. It saves
 * the whole object with Java serialization to the file path given to the constructor. Setting the
 * token, the uid and sid, or the car id rewrites the file at once. getToken reloads the file
 * whenever no token is held. The constructor either restores from the file or starts with
 * Integer.MIN_VALUE markers.
 */
package com.daldemex.networkcommunication.policy;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LoginInfo implements Serializable{
    /**
     * Old backup files load only while this value and the field layout stay compatible. A mismatch
     * throws during readObject and is only logged.
     */
    private static final long serialVersionUID = 1L;
    private static final String TAG = "LoginInfo";

    private long mLastUpdateToken;
    private AccessToken mToken;
    private int mUserId;
    private String mSid;
    private String mCar_No;
    private int car_id;
    
    /**
     * Set to true by setCar_id and cleared only through setReload. It is neither restored from nor
     * copied out of the file.
     */
    private boolean reload = false;
    
    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    private String device_token;

    private String mFilePath = null;

    /**
     * With recovery set, a missing or unreadable file leaves Java defaults (0 and null), not the
     * MIN_VALUE markers. isValid then returns true, because the token is null.
     */
    public LoginInfo(String fileName, boolean recovery) {
        mFilePath = fileName;

        if (recovery) {
            restoreLoginfo();
        } else {
            mLastUpdateToken = Integer.MIN_VALUE;
            mUserId = Integer.MIN_VALUE;
            car_id= Integer.MIN_VALUE;
            mSid = null;
            mToken = null;
            device_token = null;
        }
    }

    /**
     * Copies every persisted field except mCar_No, reload and mFilePath, so those keep their
     * values in this instance.
     */
    private void restoreAll(LoginInfo loginInfo) {
        this.mLastUpdateToken = loginInfo.mLastUpdateToken;
        this.mUserId = loginInfo.mUserId;
        this.car_id= loginInfo.car_id;
        this.mSid = loginInfo.mSid;
        this.mToken = loginInfo.mToken;
        this.device_token = loginInfo.device_token;
    }

    public void setDeviceToken(String deviceToken) {
        device_token = deviceToken;
    }

    public String getDeviceToken() {
        return (device_token != null) ? device_token : "";
    }

    /**
     * The time is stored in seconds so that isValid can compare the elapsed time directly with the
     * token's expire_in.
     */
    public void updateToken(AccessToken token) {
        Log.i(TAG, "update access token & backup login info ...");
        mToken = token;
        mLastUpdateToken = System.currentTimeMillis() / 1000;
        backupLoginfo();
    }

    public void setUidAndSid(int usrid, String sid) {
        Log.i(TAG, "backup login info as uid & sid changed !");
        mUserId = usrid;
        mSid = sid;
        backupLoginfo();
    }
    
    public String getCar_No() {
        return mCar_No;
    }
    
    public void setCar_No(String car_No) {
        this.mCar_No = car_No;
    }

    /**
     * A null token triggers a read from disk on each call until a restore succeeds, and the result
     * can still be null.
     */
    public AccessToken getToken() {
        Log.v(TAG, "get access token " + this);
        if (mToken == null) {
            Log.w(TAG, "try restore login info from disk");
            restoreLoginfo();
        }
        return mToken;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getSid() {
        return mSid;
    }
    
    public int getCar_id() {
        return car_id;
    }
    
    public void setCar_id(int car_id) {
        Log.i(TAG, "backup login info as carid changed !");
        this.car_id = car_id;
        reload = true;
        backupLoginfo();
    }

    /**
     * Counts as valid until a token and its time are recorded; after that it is invalid once the elapsed
     * seconds reach expire_in. Example: updated at 1000, expire_in 3600, invalid from 4600 on.
     */
    public boolean isValid() {
        boolean isValid = true;

        if (mLastUpdateToken != Integer.MIN_VALUE && mToken != null) {
            long nowTime = System.currentTimeMillis() / 1000;
            Log.i(TAG, "now is " + nowTime + " ,mLastUpdateToken: "
                    + mLastUpdateToken + " ,expire_in: " + mToken.expire_in);

            if ((nowTime - mLastUpdateToken) >= mToken.expire_in) {
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Writing this object needs AccessToken to be serializable. Any IOException is only logged, so
     * callers never learn that the backup failed.
     */
    private void backupLoginfo() {
        Log.i(TAG, "backup login info: " + this);
        try {
            ObjectOutputStream objOut = new ObjectOutputStream(new FileOutputStream(mFilePath));

            objOut.writeObject(this);
            objOut.close();
        } catch (IOException e) {
            Log.e(TAG, "backup login info: " + e.toString());
        }
    }

    /**
     * Any failure, such as a missing file or a class mismatch, is logged and leaves the current
     * fields unchanged.
     */
    private void restoreLoginfo() {
        try {
            ObjectInputStream objIn = new ObjectInputStream(new FileInputStream(mFilePath));

            LoginInfo loginInfo = (LoginInfo) objIn.readObject();
            objIn.close();

            Log.i(TAG, "restore login info: " + loginInfo);
            restoreAll(loginInfo);
        } catch (Exception e) {
            Log.e(TAG, "restore login info: " + e.toString());
        }
    }

    @Override
    public String toString() {
        return "LoginInfo: mLastUpdateToken=" + mLastUpdateToken + " ,mToken=" + mToken
                + " ,mUserId=" + mUserId + " ,mSid=" + mSid + " ,car_id="+car_id 
                + " ,device_token=" + device_token + " ,mFilePath=" + mFilePath;
    }
}
