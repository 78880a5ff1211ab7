/*
 * Applies per-activity window and toolbar behavior that a ComponentActivity hands off to this
 * delegate, driven by the flags the activity exposes through ActivityConfig. The host calls
 * onCreate, onConfigurationChanged and onOptionsItemSelected from its own callbacks. The shared
 * UIConfigMonitor receives configuration changes, listeners and orientation requests. Window inset
 * handling is installed in onCreate and caches the last insets it produced.
 */
package com.coloros.support

import config.ConfigItem
import config.ScreenFoldConfig

import android.content.res.Configuration
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.android.calendar.event.CreateEventOrTaskActivity
import com.coloros.calendar.utils.uiconfig.UIConfigMonitor

class ActivityDelegate(private val mActivity: ComponentActivity) {
    /**
     * The activity must also implement ActivityConfig, or this cast throws ClassCastException when
     * the delegate is built.
     */
    private val mActivityConfig: ActivityConfig = mActivity as ActivityConfig
    val uiConfigMonitor = UIConfigMonitor()
    private var lastWindowInsets: WindowInsetsCompat? = null

    init {
        // A statusType of 2 makes the status bar translucent as soon as the delegate exists,
        // before onCreate runs.
        if (mActivityConfig.statusType == 2) {
            mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun initiateWindowInsets() {
        val types = mutableSetOf(WindowInsetsCompat.Type.navigationBars())
        // Only the event or task creation screen also consumes keyboard insets; every other
        // activity gets navigation bar insets alone.
        if (mActivity is CreateEventOrTaskActivity) {
            types.add(WindowInsetsCompat.Type.ime())
        }

        // Combine all requested inset types into one mask
        val mask = types.fold(0) { acc, other -> other or acc }
        // The fold ORs the type bits, so with navigationBars and ime the mask covers both and
        // getInsets(mask) returns their combined extent.
        mActivity.findViewById<View?>(android.R.id.content)?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                lastWindowInsets = if (lastWindowInsets != insets) {
                    // When the incoming insets differ from the cached ones, a new object is built
                    // holding only the masked types, so other types such as the status bar reach
                    // the content as zero.
                    val newInsets = insets.getInsets(mask)
                    WindowInsetsCompat.Builder().setInsets(mask, newInsets).build()
                } else {
                    insets
                }

                lastWindowInsets ?: insets
            }
        }
    }

    /**
     * Called once from the activity's onCreate; the inset listener needs the content view to exist
     * already.
     */
    fun onCreate(delegate: AppCompatDelegate) {
        delegate.supportActionBar?.let { it.setDisplayHomeAsUpEnabled(mActivityConfig.isHomeAsUpEnabled) }
        if (mActivityConfig.isTitleNeedUpdate) {
            mActivity.setTitle()
        }
        // Turning off decor fitting makes the window deliver raw insets, which the listener
        // installed next then filters.
        WindowCompat.setDecorFitsSystemWindows(mActivity.window, false)
        initiateWindowInsets()
    }

    /**
     *  Hook {onConfigurationChanged} to listen apply page UIConfig
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        uiConfigMonitor.onActivityConfigChanged(newConfig)
    }

    /**
     * Hook {ActivityOnOptionsItemSelected} to process home button action
     */
    fun onOptionsItemSelected(item: MenuItem) {
        // Home always closes the activity; any other item shows its description only when
        // isShowMenuDescription is set.
        when (item.itemId) {
            android.R.id.home -> mActivity.finish()
            else -> if (mActivityConfig.isShowMenuDescription) {
                mActivity.showDescription(item)
            }
        }
    }

    /**
     * Registers a UIConfigure change listener
     */
    fun registerUIConfigChange(
        activity: ComponentActivity,
        listener: UIConfigMonitor.UIConfigListener) {
        // Orientation is applied right after the activity and listener are attached, so the
        // current fold state takes effect without waiting for a change.
        uiConfigMonitor.apply {
            attachActivity(activity)
            addListener(listener)
            applyRequestedOrientation(activity)
        }
    }

    fun onUIConfigChanged(configList: MutableCollection<ConfigItem>) {
        // Returns on the first ScreenFoldConfig, so orientation is applied at most once however
        // many fold entries the list holds.
        configList.forEach {
            if (it is ScreenFoldConfig) {
                uiConfigMonitor.applyRequestedOrientation(mActivity)
                return
            }
        }
    }

}
