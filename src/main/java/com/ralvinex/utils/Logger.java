/*
 * Debug logging under one tag, silent until init finds the app built debuggable.
 */
package com.ralvinex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {
    private static final String TAG = "XYSDK";
    private static boolean debug = false;

    /**
     * 可调试的应用才输出日志
     */
    public static void init(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the app flags; calls made before init see the default
        // false.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
