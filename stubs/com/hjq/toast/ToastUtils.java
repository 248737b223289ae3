/*
 * Stand-in for ToastUtils (com.hjq.toast, the pre-"Toaster" API), which is not served: a toast
 * helper. Plain: init keeps the application, show puts up an android.widget.Toast with the text.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(int id) {
        show(application.getResources().getText(id));
    }

    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
