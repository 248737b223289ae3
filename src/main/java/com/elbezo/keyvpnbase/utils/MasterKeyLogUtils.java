package com.elbezo.keyvpnbase.utils;

import android.util.Log;

/**
 * App logging to logcat under one tag.
 */
public class MasterKeyLogUtils {
    private static final String TAG = "MasterKey";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
