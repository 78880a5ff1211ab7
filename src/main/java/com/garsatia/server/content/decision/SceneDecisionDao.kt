/*
 * Reads scene-decision recommendation entries from a content provider and watches that provider
 * for changes. Each public call first tries the user context from StaticSdk and falls back to the
 * application context's resolver when there is none. registerContentObserver and
 * unregisterContentObserver share one single-thread dispatcher and flip the registered flag, so a
 * second registration is skipped until an unregister or a failed attempt clears it. queryAll
 * acquires a client through the last_config URI, queries the full_config URI tagged with the
 * engine version, and maps each cursor row to a ServiceInfo. It returns an empty list when the
 * client is missing or the query as a whole throws.
 */
package com.garsatia.server.content.decision

import android.content.ContentProviderClient
import android.database.ContentObserver
import android.net.Uri
import com.garsatia.server.content.recommendlist.ServiceInfo
import com.garsatia.server.content.sdk.StaticSdk
import log.Logger2 as ServiceLog
import com.garsatia.server.content.utils.CollectionLogger
import com.garsatia.server.content.utils.PellaNorUtils
import com.garsatia.server.content.utils.toProviderUri
import com.garsatia.server.content.utils.toServiceInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

internal class SceneDecisionDao {

    /**
     * Becomes true only after a registration call returns without throwing, and false after an
     * unregister or a failed registration; registerContentObserver reads it to skip duplicate
     * registrations.
     */
    @Volatile
    private var registered: AtomicBoolean = AtomicBoolean(false)

    companion object {
        private const val TAG = "SceneDecisionDao"

        // Used both for registering observers and for acquiring the provider client, so change
        // notifications and queries reach the same provider authority.
        private val sceneDecisionUri: Uri by lazy {
            Uri.Builder()
                .scheme("content")
                .authority("com.huawei.garsatia.arbitration.sceneDecision.recommendlistprovider")
                .appendPath("last_config")
                .build()
        }

        // Used only by getQueryAllUri, which passes it through toProviderUri and tags it with the
        // engine version before queryAll sends it to the provider.
        private val queryAllUri: Uri by lazy {
            Uri.Builder()
                .authority("com.huawei.garsatia.arbitration.sceneDecision.recommendlistprovider")
                .appendPath("full_config")
                .build()
        }
    }

    /**
     * Because the dispatcher has a single thread, register and unregister jobs run one at a time
     * in the order they were launched.
     */
    private val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext("#entrance_scene_register")

    /**
     * Returns an unstable client that the caller must close; queryAll does this with use. The
     * user-context path converts the URI with toProviderUri, but the application-context path
     * passes the raw URI.
     */
    fun getClient(): ContentProviderClient? {
        val context = StaticSdk.getUserContext()
        return if (context != null) {
            ServiceLog.info(TAG, "get IUserContext, call SceneDecisionDao getClient() ,userId ${context.userId}")
            context.acquireUnstableContentProviderClient(PellaNorUtils.traceUri("931002", sceneDecisionUri.toProviderUri()))
        } else {
            ServiceLog.info(TAG, "get Context, call SceneDecisionDao getClient()")
            StaticSdk.getApplicationContext().contentResolver.acquireUnstableContentProviderClient(PellaNorUtils.traceUri("931002", sceneDecisionUri))
        }
    }

    fun getQueryAllUri(): Uri {
        ServiceLog.debug(TAG, "engineVersion : ${StaticSdk.getEngineVersion()}")
        return PellaNorUtils.traceUriWithVersion("931002", queryAllUri.toProviderUri(), StaticSdk.getEngineVersion())
    }

    fun registerContentObserver(observer: ContentObserver) {
        CoroutineScope(dispatcher).launch {
            // The lock covers both the read of registered and the later set, so two overlapping
            // register calls cannot both pass the check.
            synchronized(this@SceneDecisionDao) {
                if (!registered.get()) {
                    runCatching {
                        StaticSdk.getUserContext()?.let {
                            ServiceLog.info(TAG, "get IUserContext,call DecisionDao register()")
                            // The user-context path registers with notifyForDescendants set to
                            // true, so changes to child URIs also reach the observer; the fallback
                            // below passes false.
                            it.registerContentObserver(sceneDecisionUri, true, observer)
                            registered.set(true)
                        } ?: run {
                            StaticSdk.getApplicationContext().contentResolver
                                .registerContentObserver(sceneDecisionUri, false, observer)
                            ServiceLog.info(TAG, "get Context,call DecisionDao register()")
                            registered.set(true)
                        }
                    }.onFailure {
                        // Resetting the flag after a failure lets a later call try to register
                        // again.
                        ServiceLog.error(TAG, "registerContentObserver error:${it.message}")
                        registered.set(false)
                    }
                }
            }
        }
    }

    fun unregisterContentObserver(observer: ContentObserver) {
        CoroutineScope(dispatcher).launch {
            runCatching {
                StaticSdk.getUserContext()?.let {
                    ServiceLog.info(TAG, "get IUserContext,call SceneDecisionDao unRegister()")
                    it.unregisterContentObserver(observer)
                } ?: run {
                    StaticSdk.getApplicationContext().contentResolver.unregisterContentObserver(observer)
                    ServiceLog.info(TAG, "get Context,call SceneDecisionDao unRegister()")
                }
                // The flag is cleared only when the unregister call did not throw, so after a
                // failure the next register call is still skipped.
                registered.set(false)
            }.onFailure {
                ServiceLog.error(TAG, "unregisterContentObserver error:${it.message}")
            }
        }
    }

    fun queryAll(): List<ServiceInfo> {
        val recommendList: MutableList<ServiceInfo> = mutableListOf()
        runCatching {
            // A missing client reports an IPC error and returns at once, leaving the outer failure
            // handler unused.
            val client = getClient() ?: let {
                PellaNorUtils.reportError("931002", PellaNorUtils.ErrorType.IPC, "scene query getClient is null", 9310022)
                return mutableListOf()
            }
            // use closes the client even when the query or the cursor loop throws.
            client.use { provider ->
                provider.query(getQueryAllUri(), null, null, null, null)?.use { cursor ->
                    ServiceLog.info(TAG, "scene decision query, cursor count: ${cursor.count}")
                    while (cursor.moveToNext()) {
                        // Each row is parsed on its own, so a bad row is logged and dropped while
                        // the rest are kept: with 5 rows where row 3 throws, the list ends with 4
                        // entries.
                        runCatching {
                            ServiceLog.debug(TAG, "fromCursor start")
                            val deserialize = cursor.toServiceInfo()
                            ServiceLog.debug(TAG, "fromCursor end")
                            ServiceLog.info(
                                TAG,
                                "scene decision dao query from ums, serviceInfo:[serviceId=${deserialize.serviceId}" +
                                    ",supportCardSizes=${deserialize.supportCardSizes}" +
                                    ",score=${deserialize.score}" +
                                    ",supportEntrance=${deserialize.supportEntrance}" +
                                    ",timeStamp=${deserialize.timeStamp}" +
                                    ",subdomain=${deserialize.subdomain}" +
                                    ",useTemplate=${deserialize.useTemplate}" +
                                    ",serviceType=${deserialize.serviceType}" +
                                    ",versionCode=${deserialize.versionCode}" +
                                    ",needToWait=${deserialize.needToWaitCardData}" +
                                    ",cloudRemindSwitch=${deserialize.cloudRemindSwitch}" +
                                    ",isSceneFocus=${deserialize.isSceneFocus}" +
                                    ",brandCode=${deserialize.brandCode}" +
                                    ",instanceId=${deserialize.instanceId}" +
                                    ",sceneId=${deserialize.sceneId}" +
                                    ",sceneUpdateTime=${deserialize.sceneUpdateTime}" +
                                    ",updateTime=${deserialize.updateTime}]"
                            )
                            recommendList.add(deserialize)
                        }.onFailure {
                            ServiceLog.error(TAG, "get item from cursor error, abandon this item, error：${it.message}")
                        }
                    }
                }
            }
        }.onFailure {
            // Any failure outside the per-row handler drops the rows collected so far, and the
            // caller receives an empty list.
            ServiceLog.error(TAG, "query error:${it.message}")
            PellaNorUtils.reportError("931002", PellaNorUtils.ErrorType.PROCEDURE, "scene query error", 9310021)
            return mutableListOf()
        }
        CollectionLogger.logList(TAG, "queryAll", "result", recommendList)
        return recommendList
    }
}
