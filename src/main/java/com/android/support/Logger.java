package com.android.support;

import android.util.Log;

/**
 * Error-level logging to logcat. Messages without a tag go under TAG.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
