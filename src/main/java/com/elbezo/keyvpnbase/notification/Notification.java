/*
 * Posts one notification built from the title and text stored in settings; tapping it opens the
 * app's launch intent. startNotici must run first, because it stores the context in a static field
 * that showNotification then uses for resources, the PendingIntent and the system service. On
 * Android 8.0 and later the channel is created before posting. The id is fixed, so each call
 * replaces the earlier notification instead of adding one.
 */
package com.elbezo.keyvpnbase.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.support.Logger;
import com.elbezo.keyvpnbase.R;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.utils.AppUtils;

public class Notification {
    /**
     * 通知Id
     */
    public static final int NOTIFICATION_ID = 120;
    private static final String NOTIFICATION_CHANNEL = "NOTIFICATION";
    /**
     * Static, so the last context passed stays referenced until the next call; an application
     * context avoids keeping an activity alive.
     */
    private static Context mContext;
    private static Handler handler;


    public static void startNotici(Context context){
        mContext = context;
        Logger.e("startNotici>>>");
        showNotification();
    }
    /**
     * Show notification message in the notification bar.
     */
    private static void showNotification() {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_launcher);
        // The launcher drawable's bitmap becomes the large icon shown beside the text.
        Bitmap resourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        String title = MasterAppUserSettingsKey.INSTANCE.getNotificationTitle();

        String content = MasterAppUserSettingsKey.INSTANCE.getNotificationContent();

        // Set Intent
        PendingIntent contentIntent = PendingIntent.getActivity(
                mContext, 0,
                AppUtils.getLaunchIntent(true),
                0
        );

        // Set Style without image
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(mContext,R.color.master_00c534))
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .setLargeIcon(resourceBitmap)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the channel's IMPORTANCE_MIN sets how the notification appears and
            // setPriority(PRIORITY_MAX) counts only on older versions; creating an existing
            // channel again leaves its importance unchanged.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, "Notification", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            // VISIBILITY_SECRET hides the notification on a secure lock screen.
            notificationChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL);
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());


    }
}
