/*
 * Writes debug messages, and errors with their stack traces, to the Android log under one shared
 * tag.
 */
package cn.daldatix.gameapp.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "gameapp";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
