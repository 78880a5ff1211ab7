/*
 * Finds the current process's name and derives a main-process flag and a short suffix name from
 * it. processName tries four sources in order: Application.getProcessName,
 * ActivityThread.currentProcessName through reflection, /proc/<pid>/cmdline, and the
 * ActivityManager list of running processes. It caches the first non-empty result. isMainProcess
 * and simpleProcessName both read processName. Each source swallows its own exceptions and returns
 * an empty or null value instead, so the chain moves on to the next source.
 */
package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.heytap.common.util.NumberExt
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import java.io.BufferedReader
import java.io.FileReader

object ProcessUtil {

    /**
     * An empty string means not yet resolved, so each read retries the sources until one yields a
     * name. Concurrent first reads may each compute and write it.
     */
    @Volatile
    private var processNameCache: String = ""

    /**
     * 默认主进程名称为包名
     */
    val runningProcessName: String
        get() {
            // The package name stays the result when no entry matches the current pid or when the
            // lookup throws.
            var processName = AppContextHolder.getContext().packageName
            try {
                val currentPid = Process.myPid()
                val manager =
                    AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                for (process in manager.runningAppProcesses) {
                    if (process.pid == currentPid) {
                        processName = process.processName
                        break
                    }
                }
            } catch (e: Throwable) {
            }

            return processName
        }

    /**
     * @return true then main process,else another Process.
     */
    val isMainProcess: Boolean by lazy { AppContextHolder.getContext().packageName == processName }

    val simpleProcessName: String
        get() {
            var processName = processName

            try {
                // indexOf gives -1 when there is no colon, and the index > 0 check then leaves the
                // name unchanged. For example, "com.app:push:remote" becomes "push_remote".
                val index = NumberExt.orZero(processName.indexOf(":"))

                if (index > 0) {
                    val subName = processName.substring(index + 1)
                    val regex = Regex(":")
                    processName = subName.replace(regex, "_")
                }
            } catch (e: Throwable) {
            }

            return processName
        }

    /**
     * Get process name, trying each source in turn until one is non-empty;
     * the result is cached.
     * Can't guarantee the correctness of the name.
     */
    val processName: String
        get() {
            if (!TextUtils.isEmpty(processNameCache)) {
                return processNameCache
            }

            // A null result is turned into an empty string, which lets the next source be tried.
            processNameCache = applicationProcessName ?: ""
            if (TextUtils.isEmpty(processNameCache)) {
                processNameCache = currentProcessName
            }


            if (TextUtils.isEmpty(processNameCache)) {
                processNameCache = getProcessNameFromCmdline()
            }

            if (TextUtils.isEmpty(processNameCache)) {
                // This last source falls back to the package name, so the chain ends with a
                // non-empty name whenever the package name is non-empty.
                val processNameByRunningProcess = runningProcessName
                LogHelper.getLogger().d("TrackExt", "get ProcessName by runningAppProcesses is $processNameByRunningProcess")
                processNameCache = processNameByRunningProcess
            }

            return processNameCache
        }

    /**
     *    android.app.ActivityThread.currentProcessName()
     */
    val currentProcessName: String
        get() {
            var value: String = ""
            try {
                // The class is loaded without initialization. currentProcessName is static, which
                // is why invoke below passes null as the receiver.
                val clazz = Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.classLoader
                )
                val method = clazz.getDeclaredMethod("currentProcessName")
                method.isAccessible = true
                val obj = method.invoke(null)
                if (obj is String) {
                    value = obj
                }
            } catch (e: Throwable) {
            }
            if (value.isEmpty()) {
                LogHelper.getLogger().d("TrackExt", "ProcessName get by Cmd is $value")
            }
            return value
        }

    /**
     * android.app.Application.getProcessName()
     */
    val applicationProcessName: String?
        get() {
            val processName = Application.getProcessName()
            if (processName != null) {
                LogHelper.getLogger().d("TrackExt", "ProcessName get by Application is $processName")
            }
            return processName
        }

    fun getProcessNameFromCmdline(): String {
        var reader: BufferedReader? = null
        var value: String = ""
        try {
            reader = BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline"))
            // cmdline holds NUL-separated arguments, and trimming every char <= ' ' strips the
            // trailing NULs and whitespace from the line.
            value = reader.readLine()?.trim { it <= ' ' } ?: ""
        } catch (e: Exception) {
        } finally {
            try {
                // The reader is closed even after a failed read, and close errors are ignored.
                reader?.close()
            } catch (e: Exception) {
            }
        }

        if (value.isEmpty()) {
            LogHelper.getLogger().d("TrackExt", "ProcessName get by Cmd is $value")
        }
        return value
    }

}
