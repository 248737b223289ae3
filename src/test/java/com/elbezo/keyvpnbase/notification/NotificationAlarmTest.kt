package com.elbezo.keyvpnbase.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.android.support.SupportApplication
import com.elbezo.keyvpnbase.appsettings.MMKVHelper
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SupportApplication::class)
class NotificationAlarmTest {

    @Test
    fun firedReminderAlarmPostsTheLocalNotification() {
        val app = RuntimeEnvironment.getApplication()
        MMKVHelper.getInstance().init(app)
        MasterAppUserSettingsKey.setNotificationTitle("Come back")
        NotificationAlarm.setAlarm(app, 100, System.currentTimeMillis() + 24 * 60 * 60 * 1000)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.peekNextScheduledAlarm())
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Notification.NOTIFICATION_ID)
        assertEquals("Come back", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
    }
}
