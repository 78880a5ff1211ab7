/*
 * Records statistics events by logging each event name and its key-value pairs through the
 * optional logger. The package name and version code are read lazily from the Context on first
 * use.
 */
package com.heytap.ipswitcher

import android.content.Context
import app.datacache.CloudLogger
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * @Description 统计管理
 *
 */
class StatHandler(
    val context: Context,
    private val appCode: Int = HttpStatHelper.APP_CODE,
    private val statisticCallback: StatisticCallback?,
    private val logger: CloudLogger?,
    private val executor: Executor = Executors.newSingleThreadExecutor()
) {
    /**
     * Computed once, on first access. Any Throwable from the package manager, such as a missing
     * package, gives 0.
     */
    private val versionCode: Int by lazy {
        try {
            val packageName = context.packageName
            context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: Throwable) {
            0
        }
    }
    private val packageName by lazy { context.packageName }

    fun recordEvent(event: String, vararg keyValue: Pair<String, String>) {
        logger?.log("IPv6 StatHandler", "event $event,value ${keyValue.contentToString()}")
    }


}
