package com.oplus.calendar

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.coloros.calendar.app.app.TestCalendarApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Starts the app the way the device does, with Robolectric as the host: the application from the
 * manifest, then the launcher activity, or the activity that the intent given by system properties
 * resolves to. It lets the main looper run, saves a picture of the window and prints the texts
 * on screen, dialogs included. Not a test (surefire's default includes leave it out); run it with
 *
 *     mvn test -Dtest=AppStart [-Dstart.action=ACTION] [-Dstart.data=URI] [-Dstart.component=CLASS]
 *         [-Dstart.extras=key=value,...] [-Dstart.seconds=N]
 *
 * Extras are strings, or longs when the value is a number. The picture is target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi", application = AppStart.DeviceClockApplication::class)
class AppStart {

    /**
     * The app on one clock, as on a device: Robolectric's framework clock, which starts at 1970, is set to this
     * machine's clock, which the app's own code reads, before the application is created.
     */
    class DeviceClockApplication : TestCalendarApplication() {
        override fun onCreate() {
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
            super.onCreate()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The device's part: the calendar permissions granted at install (its providers are there before the app starts).
        shadowOf(app).grantPermissions(
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",
            "android.permission.POST_NOTIFICATIONS",
        )

        val intent = launchIntent()
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
            ?: error("No activity of ${app.packageName} handles $intent")
        intent.component = component
        println("start: $intent")
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(component.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds((System.getProperty("start.seconds") ?: "2").toLong()))
        // Work that other threads post back (layouts inflated in the background, queries) gets a second to arrive.
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Every window on screen in the window manager's order: the activity's first (the lowest
        // type), then dialogs and sheets above it.
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val windows = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 }
        for (window in windows) {
            drawWindow(canvas, window)
            printTexts(window)
        }
        val out = File("target/start").apply { mkdirs() }.resolve("screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${out.absolutePath} (${bitmap.width}x${bitmap.height}), activity: ${activity.javaClass.name}")
    }

    /**
     * Places a window as its gravity asks and dims what lies below it when it says so.
     */
    private fun drawWindow(canvas: Canvas, window: View) {
        val params = window.layoutParams as? WindowManager.LayoutParams
        if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
            canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
        }
        val gravity = params?.gravity ?: Gravity.TOP
        val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> (canvas.width - window.width) / 2
            Gravity.RIGHT, Gravity.END -> canvas.width - window.width
            else -> 0
        }
        val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> (canvas.height - window.height) / 2
            Gravity.BOTTOM -> canvas.height - window.height
            else -> 0
        }
        canvas.save()
        canvas.translate(x.toFloat(), y.toFloat())
        window.draw(canvas)
        canvas.restore()
    }

    /**
     * The launcher intent of the manifest, or the one the start.* properties describe.
     */
    private fun launchIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val action = System.getProperty("start.action")
        val data = System.getProperty("start.data")
        val className = System.getProperty("start.component")
        val intent = if (action == null && data == null && className == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        } else {
            Intent(action ?: Intent.ACTION_VIEW).setPackage(app.packageName).apply {
                data?.let { setData(Uri.parse(it)) }
                className?.let { setClassName(app.packageName, it) }
            }
        }
        System.getProperty("start.extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            value.toLongOrNull()?.let { number -> intent.putExtra(key, number) } ?: intent.putExtra(key, value)
        }
        return intent
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            println("text: ${view.text}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
