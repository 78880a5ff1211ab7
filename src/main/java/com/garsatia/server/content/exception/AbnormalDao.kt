/*
 * Parses app-kill notification URIs and registers or unregisters an observer for the app-kill
 * exception URI. getKilledAppServiceIds merges the ids from the "ids" query parameter with the
 * service id that the SeedlingDBManager upk table holds for the "pkg" host package.
 * getKilledAppTimestamp reads the "timestamp" parameter. Register and unregister both prefer the
 * user context from StaticSdk, fall back to the application's content resolver, and log any
 * Exception instead of throwing.
 */
package com.garsatia.server.content.exception

import android.database.ContentObserver
import android.net.Uri
import com.garsatia.server.content.sdk.StaticSdk
import com.garsatia.server.content.servicelog.debug
import com.garsatia.server.content.servicelog.errorWithThrowable
import com.garsatia.server.content.servicelog.log
import com.garsatia.server.content.upkmanage.protocol.SeedlingDBManager

class AbnormalDao {

    companion object {
        val APP_KILL_DECISION_URI: Uri = Uri.parse("content://com.oplus.garsatia.ums.decision/exception")
    }

    /**
     * 获取被杀进程的serviceId
     */
    fun getKilledAppServiceIds(uri: Uri?): List<String> {
        // A linked set drops duplicates and keeps insertion order: ids=a,b with pkg mapping to
        // service b yields [a, b].
        val result = mutableSetOf<String>()
        uri?.let {
            val code = uri.getQueryParameter("code")
            val packageName = uri.getQueryParameter("pkg")
            val serviceIds = uri.getQueryParameter("ids")
            "AbnormalDao".log(
                "uri getQueryParameter code = $code, packageName = $packageName, serviceIds = $serviceIds")
            // split keeps empty pieces, so ids="a,,b" also adds an empty string; a missing
            // parameter adds nothing.
            serviceIds?.split(",")?.forEach {
                result.add(it)
            }
            packageName?.let {
                // A database lookup on the caller's thread; a package with no row, or a row
                // without a service id, adds nothing.
                SeedlingDBManager.getInstance().upkDao().selectByHostPackageName(packageName)?.serviceId?.let {
                    result.add(it)
                }
            }
        }
        "AbnormalDao".debug("getKilledAppServiceIdsFromUms result = ${result.toList()}")
        return result.toList()
    }

    /**
     * 获取被杀进程的时间戳
     */
    fun getKilledAppTimestamp(uri: Uri?): Long {
        var result = 0L
        uri?.let {
            val timestamp = uri.getQueryParameter("timestamp")
            // A null uri or a missing parameter gives 0, but a non-numeric value throws
            // NumberFormatException out of this method.
            result = timestamp?.toLong() ?: 0
        }
        "AbnormalDao".debug("getKilledAppTimestamp result = $result")
        return result
    }

    fun registerAppKillContentObserver(observer: ContentObserver) {
        try {
            val userContext = StaticSdk.getUserContext()
            if (userContext != null) {
                "AbnormalDao".log("get IUserContext,call AbnormalDao register()")
                // Passing false means changes to descendant paths of the exception URI are not
                // delivered to the observer.
                userContext.registerContentObserver(APP_KILL_DECISION_URI, false, observer)
            } else {
                StaticSdk.getApplicationContext().contentResolver.registerContentObserver(APP_KILL_DECISION_URI, false, observer)
                "AbnormalDao".log("get Context,call AbnormalDao register()")
            }
            "AbnormalDao".log("registerAppKillContentObserver")
        } catch (e: Exception) {
            "AbnormalDao".errorWithThrowable("registerAppKillContentObserver error", e)
        }
    }

    /**
     * The context is chosen again on each call, using the same user-context-first order as
     * registration.
     */
    fun unregisterAppKillContentObserver(observer: ContentObserver) {
        try {
            val userContext = StaticSdk.getUserContext()
            if (userContext != null) {
                "AbnormalDao".log("get IUserContext,call AbnormalDao unRegister()")
                userContext.unregisterContentObserver(observer)
            } else {
                StaticSdk.getApplicationContext().contentResolver.unregisterContentObserver(observer)
                "AbnormalDao".log("get Context,call AbnormalDao unRegister()")
            }
            "AbnormalDao".log("unregisterAppKillContentObserver")
        } catch (e: Exception) {
            "AbnormalDao".errorWithThrowable("unregisterAppKillContentObserver error", e)
        }
    }
}
