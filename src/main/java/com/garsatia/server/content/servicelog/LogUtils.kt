/*
 * Asks a content provider for the log switch state, stores it in logSwitchStatus and then calls
 * applyLogSwitchStatus. The query runs in a GlobalScope coroutine on the IO dispatcher, so
 * queryFromUmsLogStatus returns before the value is set.
 */
package com.garsatia.server.content.servicelog

import android.content.Context
import android.os.Bundle
import com.oplus.pellanor.sdk.ULog
import com.garsatia.server.content.sdk.StaticSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LogUtils {

    /**
     * Reads the log switch status from the UMS provider and applies it.
     * The status defaults to on when the provider gives no answer.
     */
    fun queryFromUmsLogStatus(context: Context) {
        GlobalScope.launch {
            // Declared outside the IO block so the provider lambdas can assign it and the read
            // after runCatching sees the result.
            var bundle: Bundle? = null
            withContext(Dispatchers.IO) {
                runCatching {
                    try {
                        val uri = umsUri
                        // called is null when umsUri is null or no client is acquired; otherwise
                        // it holds Unit from use, which also closes the client.
                        val called = if (uri == null) {
                            null
                        } else {
                            // Prefer the user context of the SDK when one is available
                            val userContext = StaticSdk.getUserContext()
                            if (userContext != null) {
                                userContext.acquireUnstableContentProviderClient(uri)?.use {
                                    bundle = it.call("getLogSwitchStatus", null, null)
                                }
                            } else {
                                context.contentResolver.acquireUnstableContentProviderClient(uri)?.use {
                                    bundle = it.call("getLogSwitchStatus", null, null)
                                }
                            }
                        }
                        called ?: ULog.e(
                            "LogUtils",
                            "queryFromUmsLogStatus error, because providerClient is null"
                        )
                    } catch (e: SecurityException) {
                        ULog.e("LogUtils", "queryFromUmsLogStatus log  SecurityException" + e.message)
                    } catch (e: Exception) {
                        ULog.e("LogUtils", "queryFromUmsLogStatus log  error" + e.message)
                    }
                }.onFailure {
                    ULog.e("LogUtils", "call ums provider error", it)
                }
                // A non-null Bundle without the key gives false, since Bundle.getBoolean defaults
                // to false; only a null bundle yields true.
                logSwitchStatus = bundle?.getBoolean("log_switch_status") ?: true
                ULog.d("LogUtils", "queryFromUmsLogStatus getLogSwitchStatus = " + logSwitchStatus)
                // Runs on the IO dispatcher, only after logSwitchStatus has been updated.
                applyLogSwitchStatus()
            }
        }
    }
}
