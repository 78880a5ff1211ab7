/*
 * Process-identity helpers that find the current pid in ActivityManager's running-process list.
 * getProcessName returns that entry's name. isMainProcess compares the name with the package name,
 * and the two-argument overload does the same comparison with a name the caller already has.
 */
package com.ixtavio.overseas.ad.cmn.base.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object SystemUtil {
    // 获取进程名称
    @JvmStatic
    fun getProcessName(context: Context?): String {
        // Returns "" when the context is null, the service is not an ActivityManager, no entry
        // matches this pid, the entry has no name, or the lookup throws.
        try {
            val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE)
            if (activityManager is ActivityManager) {
                val appProcesses: List<ActivityManager.RunningAppProcessInfo?>? = activityManager.runningAppProcesses
                if (appProcesses != null) {
                    for (process in appProcesses) {
                        if (process != null && process.pid == Process.myPid()) {
                            return process.processName ?: ""
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e("SystemUtil", e)
        }
        return ""
    }

    @JvmStatic
    fun isMainProcess(context: Context?): Boolean {
        try {
            // A null context, or an exception below, counts as the main process. A lookup that
            // succeeds but finds no matching pid leaves processName as "", so the result is false.
            if(context == null) {
                return true
            }
            val pid = Process.myPid()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
            var processName = ""
            if (activityManager is ActivityManager) {
                val appProcesses = activityManager.runningAppProcesses
                val process = appProcesses?.firstOrNull { it?.pid == pid }
                processName = process?.processName ?: ""
            }
            // Only the process named exactly after the package matches; a process whose name adds
            // a ":" suffix to the package name compares unequal.
            return  context.packageName == processName
        } catch (e: Exception) {
            AdLogUtils.e("SystemUtil", e)
        }
        return true
    }
    @JvmStatic
    fun isMainProcess(context: Context?, processName: String?): Boolean {
        // A null context again counts as the main process, matching the single-argument overload.
        if (context == null) {
            return true
        }
        return context.packageName == processName
    }
}
