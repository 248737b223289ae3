/*
 * Schedules a wall-clock wake-up alarm that broadcasts the "notification" action to
 * DisconnectReceiver, choosing the most exact AlarmManager call the device's Android version
 * offers.
 */
package com.elbezo.keyvpnbase.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elbezo.keyvpnbase.utils.DisconnectReceiver;

public class NotificationAlarm {

    private static final String NOTIFICATION = "notification";


    /**
     * triggerAtMillis is an absolute time in System.currentTimeMillis() terms because of
     * RTC_WAKEUP, e.g. now plus 60,000 fires about a minute later.
     */
    public static void setAlarm(Context context, final int requestCode, final long triggerAtMillis) {
        final Intent intent = new Intent(context, DisconnectReceiver.class);
        intent.setAction(NOTIFICATION);
        // Alarms whose PendingIntent matches in receiver, action and requestCode replace each
        // other, so reusing a requestCode reschedules and a new one adds a separate alarm.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        try {
            // setExactAndAllowWhileIdle still fires in Doze, setAlarmClock gives an exact time on
            // 5.x, setExact does so on 4.4, and before 4.4 plain set is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        pendingIntent
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alarmManager.setAlarmClock(
                        new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent),
                        pendingIntent
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException where exact alarms are not permitted, is
            // only printed, and no alarm is set.
            e.printStackTrace();
        }
    }


}
