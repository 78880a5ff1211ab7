/*
 * Reads whether the system sets the time automatically and opens the system date settings screen;
 * neither method keeps any state between calls.
 */
package app.system

import android.app.Application
import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * 自动时间与日期设置相关工具
 */
object AutoTimeUtils {

    @JvmStatic
    fun isAutoTimeEnabled(context: Context): Boolean {
        // A missing setting falls back to 0, so only a stored value of 1 counts as enabled.
        val isAutoTime =
            Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
        return isAutoTime
    }

    @JvmStatic
    fun openDateSettings(context: Context) {
        Intent(Settings.ACTION_DATE_SETTINGS).let {
            if (context is Application) {
                // application的context startActivity需要new_task标识
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(it)
        }
    }
}
