/*
 * Debug logging that is dropped while the package-visible enabled flag is false.
 */
package com.daldemex.iov;

import android.util.Log;

public class AppLog {
    static boolean enabled = true;

    public static void debug (String tag, String msg) {
        if (enabled)
            Log.d(tag, msg);
    }
}
