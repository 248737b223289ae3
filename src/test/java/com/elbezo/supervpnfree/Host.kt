package com.elbezo.supervpnfree

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elbezo.keyvpnbase.PeachesMasterEnv
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.StubServer
import java.io.File
import java.lang.management.ManagementFactory
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import java.util.WeakHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The stub server on loopback: one for the test JVM, which runs one test class. */
val server: StubServer by lazy { StubServer.start(0) }

/** A GET of [url] as the WebView's engine hands it to the page's client: the page itself, or a part of it. */
fun pageRequest(url: String, mainFrame: Boolean) = object : WebResourceRequest {
    override fun getUrl() = android.net.Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * The host's part of running the app under Robolectric, for the start command and the tests: it
 * launches the launcher activity, starts the activities and services the app asks for, hands back
 * activity results (the user's OK on the VPN consent), fires alarms as the clock passes them, shows
 * web pages' ends, and takes the user's steps: click:<view id>[*<taps>], swipe:<view id>, tap:<text>,
 * item:<list id>:<position>, type:<view id>=<text>, back, allow, open:<package>, net:on|off,
 * wait:<seconds>.
 */
class Host {
    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val callers = HashMap<Activity, Pair<Activity, Int>>()
    private val services = ArrayList<ServiceController<out Service>>()
    private var toasts = 0
    private var latest: Activity? = null
    /** The system screen the app opened for a result (a settings page), until the user comes back. */
    private var away: Triple<Intent, Activity, Int>? = null
    private val notes = Collections.newSetFromMap(IdentityHashMap<Notification, Boolean>())
    /** The page each WebView was last asked for, as its engine took it. */
    private val pages = WeakHashMap<WebView, String>()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    private val network = connectivity.activeNetworkInfo
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val rtc = IdentityHashMap<Any, Long>()
    private val cpu = ManagementFactory.getThreadMXBean()
    private var used = 0L
    private var calm = 500L

    init {
        ShadowAlarmManager.setAutoSchedule(true)
        // A frame each 100 ms of the app's time keeps the page's endless animations affordable.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
        ShadowVpnService.setPrepareResult(null)
        // Services with a Binder of their own are bound for real, also for connections the app
        // made while it started.
        val early = shadowOf(app).boundServiceConnections.toList()
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_SERVICES)
            .services?.forEach { info ->
                val cls = Class.forName(info.name)
                if (cls.declaredClasses.any { Binder::class.java.isAssignableFrom(it) }) {
                    @Suppress("UNCHECKED_CAST")
                    val controller = Robolectric.buildService(cls as Class<Service>).create()
                    services += controller
                    val binder = controller.get().onBind(Intent(app, cls))
                    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), binder)
                    early.forEach { it.onServiceConnected(ComponentName(app, cls), binder) }
                }
            }
    }

    val top: Activity get() = stack.last().get()

    /** The app's last activity finished. */
    val closed get() = stack.isEmpty()

    /** Intents the app started that no activity of the app takes (a chooser, the store, ...). */
    val outside = ArrayList<Intent>()

    /** The setting that points the app at the stub server on loopback (IP mode, plain http). */
    fun useBackend(server: StubServer): Host {
        PeachesMasterEnv.DEVELOP = true
        MasterAppUserSettingsKey.switchtoip = true
        MasterAppUserSettingsKey.ipaddress = "127.0.0.1:${server.port()}"
        VPNApplication.setAppManage()
        return this
    }

    /** Starts the launcher activity, with [extras] as a tapped push notification gives them. */
    fun launch(extras: Map<String, String> = emptyMap()): Host {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        start(intent, null, -1)
        settle(1000)
        return this
    }

    fun step(step: String) {
        val (verb, arg) = (step.split(":", limit = 2) + "").let { it[0] to it[1] }
        when (verb) {
            // Taps a tenth of a second apart.
            "click" -> (arg.split("*") + "1").let { (id, taps) -> repeat(taps.toInt()) { if (it > 0) settle(100); find(id).performClick() } }
            "swipe" -> find(arg).let { pager ->
                // A finger drags from the right edge to the left, as a swipe to the next page does.
                val t = SystemClock.uptimeMillis()
                listOf(MotionEvent.ACTION_DOWN to 0.9f, MotionEvent.ACTION_MOVE to 0.6f, MotionEvent.ACTION_MOVE to 0.3f, MotionEvent.ACTION_UP to 0.1f)
                    .forEachIndexed { i, (action, x) -> pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, pager.width * x, pager.height / 2f, 0)) }
            }
            "tap" -> tap(arg)
            "item" -> arg.split(":").let { (list, pos) ->
                val rv = find(list) as RecyclerView
                rv.scrollToPosition(pos.toInt())
                settle(100)
                val item = rv.findViewHolderForAdapterPosition(pos.toInt())!!.itemView
                // The row's own clickable part, as a finger on the row reaches it.
                (walk(item).firstOrNull { it.isClickable } ?: item).performClick()
            }
            "type" -> arg.split("=", limit = 2).let { (id, text) -> (find(id) as EditText).setText(text) }
            // The Back key, down and up, to the window in front; on a system screen, the user comes back.
            "back" -> if (away != null) comeBack(Activity.RESULT_CANCELED) else (dialog() ?: top as Window.Callback).let { window ->
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            }
            "allow" -> allow()
            "open" -> shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent(arg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)
            "net" -> shadowOf(connectivity).setActiveNetworkInfo(network.takeIf { arg == "on" })
            "wait" -> { settle((arg.toDouble() * 1000).toLong()); return }
            else -> throw IllegalArgumentException("unknown step $step")
        }
        settle(1000)
    }

    /** Runs the app's time forward by [ms], doing the host's work as it goes. */
    fun settle(ms: Long) {
        var left = ms
        do {
            val looper = shadowOf(Looper.getMainLooper())
            looper.idle()
            // 100 ms of the app's time each 20 ms, for the work of other threads (a request, an engine);
            // a long wait with none in flight passes to the app's next timer or alarm, in slices that
            // grow (a second, then twice as long, up to a minute) while none is.
            val slice = if (left > 10_000 && quiet()) {
                calm = minOf(calm * 2, 60_000)
                val timer = looper.nextScheduledTaskTime.toMillis().takeIf { it > 0 }?.minus(SystemClock.uptimeMillis()) ?: left
                val alarm = rtcAlarms().values.minOrNull()?.minus(SystemClock.elapsedRealtime()) ?: left
                minOf(left, alarm.coerceAtLeast(1), maxOf(calm, timer))
            } else minOf(left, 100L).also { calm = 500; Thread.sleep(20) }
            looper.idleFor(Duration.ofMillis(slice))
            left -= slice
            stack.lastOrNull()?.let { frame(it.get().window.decorView) }
            hostWork()
        } while (left > 0)
        shadowOf(Looper.getMainLooper()).idle()
        hostWork()
    }

    /** No other thread used the CPU since the last look, nor in the 2 ms it waits. */
    private fun quiet(): Boolean {
        Thread.sleep(2)
        val now = cpu.allThreadIds.filter { it != Thread.currentThread().id }.sumOf { cpu.getThreadCpuTime(it).coerceAtLeast(0) }
        return (now - used < 1_000_000).also { used = now }
    }

    /**
     * Wall-clock alarms (RTC), each with when it is due on the app's clock: Robolectric takes their
     * time as time since boot, the system as the wall clock's, due after the time left when set.
     */
    private fun rtcAlarms() = alarms.scheduledAlarms.filter { it.type == AlarmManager.RTC || it.type == AlarmManager.RTC_WAKEUP }
        .associateWith { rtc.getOrPut(it) { SystemClock.elapsedRealtime() + it.triggerAtMs - System.currentTimeMillis() } }

    /** What a frame does for running animations (a drawer sliding, a list settling). */
    private fun frame(root: View) = walk(root).forEach { it.computeScroll() }

    private fun hostWork() {
        val shadowApp = shadowOf(app)
        rtcAlarms().filterValues { it <= SystemClock.elapsedRealtime() }.keys.forEach { alarms.fireAlarm(it) }
        stack.lastOrNull()?.let { web(it.get().window.decorView) }
        while (true) {
            val service = shadowApp.nextStartedService ?: break
            val cls = service.component?.className?.let { Class.forName(it) } ?: continue
            // A service that runs already gets the new start, as on a device.
            val running = services.firstOrNull { it.get().javaClass == cls }
            @Suppress("UNCHECKED_CAST")
            if (running != null) running.withIntent(service).startCommand(0, services.size + 1)
            else services += Robolectric.buildService(cls as Class<Service>, service).create().startCommand(0, services.size + 1)
        }
        while (true) {
            val stopped = shadowApp.nextStoppedService ?: break
            services.filter { it.get().javaClass.name == stopped.component?.className }.forEach { it.destroy(); services -= it }
        }
        // Robolectric logs each start in both its plain and its for-result list (newest last, no
        // caller): take each start once, oldest first, as made by the activity on top.
        val made = generateSequence { shadowApp.nextStartedActivity }.toList()
        val codes = generateSequence { latest?.let { shadowOf(it).nextStartedActivityForResult } }.toList()
        val caller = stack.lastOrNull { !it.get().isFinishing }?.get()
        for (i in made.indices.reversed()) {
            val code = codes.getOrNull(i)?.requestCode ?: -1
            start(made[i], caller.takeIf { code >= 0 }, code)
        }
        for (controller in stack.toList().reversed()) if (controller.get().isFinishing) finish(controller)
        // Services started meanwhile (say by the result of a finished activity) start before time
        // moves on: idling runs the app's animation frames, which move its clock.
        if (shadowApp.peekNextStartedService() != null) return hostWork()
        if (stack.isNotEmpty()) shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(intent: Intent, caller: Activity?, requestCode: Int) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
        if (name == null) {
            println("  (outside the app: $intent)")
            outside += intent
            // A system screen (settings) in front, until the user comes back: back, allow.
            if (caller != null && requestCode >= 0) away = Triple(intent, caller, requestCode).also { shown(stack.last().pause().stop().get(), false) }
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { it.get().finish() }
        // A singleTask activity that runs already comes to the front with the new intent; the
        // activities above it finish.
        val running = stack.lastOrNull { it.get().javaClass.name == name && !it.get().isFinishing }
        if (running != null && app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            stack.takeLastWhile { it !== running }.forEach { it.get().finish() }
            running.newIntent(intent)
            return
        }
        topTask(ComponentName(app, name))
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        latest = controller.get()
        shown(controller.get(), true)
        stack.forEach { if (!it.get().isFinishing) shown(it.stop().get(), false) }
        stack += controller
        if (caller != null && requestCode >= 0) callers[controller.get()] = caller to requestCode
    }

    private fun finish(controller: ActivityController<out Activity>) {
        val wasTop = stack.last() === controller
        val activity = controller.get()
        stack -= controller
        if (wasTop) topTask(stack.lastOrNull()?.get()?.componentName)
        if (wasTop) controller.pause()
        callers.remove(activity)?.let { (caller, code) ->
            shadowOf(caller).callOnActivityResult(code, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }
        if (wasTop) stack.lastOrNull()?.restart()?.resume()?.let { shown(it.get(), true) }
        controller.stop().destroy()
    }

    /** The user comes back from the system screen, which hands back [result]. */
    private fun comeBack(result: Int) {
        val (_, caller, code) = away!!
        away = null
        shadowOf(caller).callOnActivityResult(code, result, null)
        shown(stack.last().restart().resume().get(), true)
    }

    /** On the settings screen the app opened, the user turns on what it is for, and comes back. */
    private fun allow() {
        val intent = away?.first ?: error("no settings screen is open")
        when (intent.action) {
            Settings.ACTION_USAGE_ACCESS_SETTINGS -> shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> ShadowSettings.setCanDrawOverlays(true)
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS ->
                shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
            else -> error("nothing to allow on $intent")
        }
        // The battery dialog answers OK; settings pages answer nothing (a cancel).
        comeBack(if (intent.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }

    /**
     * The WebView's engine: a page asked for finishes when its URL answers, else fails first. Only
     * loopback is reachable here; the code's placeholder hosts never resolve.
     */
    private fun web(root: View) = walk(root).filterIsInstance<WebView>().forEach { view ->
        val url = shadowOf(view).lastLoadedUrl ?: return@forEach
        if (pages.put(view, url) == url || url.startsWith("javascript:")) return@forEach
        val client = shadowOf(view).webViewClient ?: return@forEach
        client.onPageStarted(view, url, null)
        if (!answers(url)) client.onReceivedError(view, pageRequest(url, true), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        shadowOf(view).webChromeClient?.onProgressChanged(view, 100)
        client.onPageFinished(view, url)
    }

    private fun answers(url: String): Boolean = runCatching {
        val u = URL(url)
        val address = CompletableFuture.supplyAsync { InetAddress.getByName(u.host) }.get(3, TimeUnit.SECONDS)
        address.isLoopbackAddress && Socket().use { it.connect(InetSocketAddress(address, if (u.port < 0) u.defaultPort else u.port), 3000); true }
    }.getOrDefault(false)

    /**
     * The window manager shows an activity's window while the activity is in front and hides it once
     * covered; the views hear it (a Chronometer ticks only in a shown window). Robolectric leaves
     * the windows hidden; telling the views alone spares drawing every frame.
     */
    private fun shown(activity: Activity, visible: Boolean) =
        activity.window.decorView.dispatchWindowVisibilityChanged(if (visible) View.VISIBLE else View.GONE)

    /** The system's running task, whose top activity the app may ask for. */
    private fun topTask(component: ComponentName?) = shadowOf(app.getSystemService(ActivityManager::class.java))
        .setTasks(listOfNotNull(component?.let { ActivityManager.RunningTaskInfo().apply { topActivity = it } }))

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, top.window.decorView)

    fun find(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        require(id != 0) { "no id $idName" }
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("no view $idName on ${top.javaClass.simpleName}")
    }

    private fun tap(text: String) {
        var view: View? = roots().asSequence().flatMap { walk(it) }
            .firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: error("no text \"$text\"")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private fun walk(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(walk(view.getChildAt(i)))
    }

    /** The texts a person sees on the top activity, its dialog and the latest toast. */
    fun texts(): List<String> {
        val out = roots().reversed().flatMap { root -> walk(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString().trim() } }
            .filter { it.isNotEmpty() }.toMutableList()
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            ShadowToast.getTextOfLatestToast()?.let { out += "toast: $it" }
        }
        // Windows over other apps (the prompt), and the notifications posted since the last look.
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
            .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
            .forEach { window -> walk(window).filter { it is TextView && it.isShown }.forEach { out += "window: ${(it as TextView).text}" } }
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { notes.add(it) }.forEach {
            out += "notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}"
        }
        return out
    }

    fun screenshot(file: File) {
        val decor = top.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.translate((decor.width - d.width) / 2f, (decor.height - d.height) / 2f)
            d.draw(canvas)
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
