/*
 * Reports device and app state to other code: the kind or presence of the active network, whether
 * a given activity class is at the top of the current task, whether a package is installed, and
 * where the first digit in a string is. Each method is static and keeps no state, reading system
 * services through the context it is passed.
 */
package com.elbezo.keyvpnbase.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetUtils {
    /**
     * The kind of the active network for reports: "wifi", "mobile", another type name in lower
     * case, "none" when there is no connected network, or "unknown" without a context.
     */
    public static String getNetworkState(Context context) {
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "none";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other transport falls back to the platform's type name, lower-cased with Locale.ROOT
        // so the result does not change with the device language; for example, "ETHERNET" becomes
        // "ethernet".
        return networkInfo.getTypeName().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns true whenever the system reports an active network, without the isConnected check
     * that getNetworkState makes. A null context gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return true;
            }
        }


        return false;
    }

    /**
     * Compares the class name of the top activity in the most recent running task with cls; both
     * context and cls must be non-null.
     */
    public static boolean isActivityTop(Class cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cName = am.getRunningTasks(1).get(0).topActivity;
        String name = cName.getClassName();
        return name.equals(cls.getName());
    }

    //输入一串字符串，找到第一个数字位置，没有则返回-1
    public static int findFirstIndexNumberOfStr(String text) {
        // The pattern matches a single ASCII digit, so "vip12" gives 3.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(text);
        if (m.find()) {
            return m.start();
        } else {
            return -1;
        }
    }

    //判断目标程序是否已安装
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package data; the lookup is only there to throw
            // NameNotFoundException when the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
