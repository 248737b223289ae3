package com.android.support;

import android.app.Application;
import android.content.Context;

import com.android.support.activity.ActivityStack;

/**
 * Application base that hands the process's Application out statically and keeps ActivityStack
 * told of every activity. The instance is stored as soon as the base context is attached, before
 * any onCreate runs.
 */
public class SupportApplication extends Application {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }
}
