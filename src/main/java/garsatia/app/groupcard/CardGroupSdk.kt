/*
 * Starts and stops the card group plugin on one dedicated high-priority thread, so init and
 * release requests run one at a time in the order they were submitted. init stores an
 * application-level context and hands the entrance, with a null callback, to the plugin manager;
 * release forwards to the same manager. The two internal getters return the plugin's bridge or
 * version only once initStatus reads INITIALIZED, and otherwise log and return null. This object
 * only reads initStatus, which starts as NOT_INITIALIZED.
 */
package garsatia.app.groupcard

import android.content.Context
import sdk.bridge.GroupCardBridge
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import garsatia.app.bean.Entrance
import garsatia.app.groupcard.plugin.CardGroupPluginManager
import garsatia.foundation.utils.PantaLog
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

object CardGroupSdk {

    @Volatile
    lateinit var appContext: Context
    private val supportedTypes = listOf(1, 2)
    /**
     * A single-thread executor serializes every launched init and release, so a release submitted
     * after an init runs only after that init has finished.
     */
    private val dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "card_group_sdk_init_thread").apply {
            // 设置线程优先级为最大
            priority = Thread.MAX_PRIORITY
        }
    }.asCoroutineDispatcher()
    var enabled: Boolean = true
    /**
     * Atomic so that readers on any thread see the latest state; the getters and isInitialized
     * compare against INITIALIZED only.
     */
    var initStatus = AtomicReference(InitStatus.NOT_INITIALIZED)

    enum class InitStatus {
        // 未初始化
        NOT_INITIALIZED,

        // 初始化中
        INITIALIZING,

        // 已完成初始化
        INITIALIZED,
    }

    // 在初始化线程中执行初始化
    fun init(appContext: Context, entrance: Entrance) {
        // Each call builds a fresh scope on the shared dispatcher and drops the job, so the caller
        // cannot await or cancel the initialization.
        CoroutineScope(dispatcher).launch {
            doInit(appContext, entrance, null)
        }
    }

    // 在初始化线程中执行释放
    fun release() {
        CoroutineScope(dispatcher).launch {
            doRelease()
        }
    }

    // 初始化
    private fun doInit(context: Context, entrance: Entrance, callback: GroupCardInitCallback?) {
        PantaLog.d(
            "CardGroupSdk",
            "doInit",
        )
        saveContext(context)
        // The callback passed in is null from init, so no success or failure result comes back to
        // the caller through this path.
        CardGroupPluginManager.getInstance().init(entrance, callback)
    }

    // 释放
    private fun doRelease() {
        PantaLog.d(
            "CardGroupSdk",
            "doRelease",
        )
        CardGroupPluginManager.getInstance().release()
    }

    // 获得插件中集团化卡片管理器
    internal fun getPluginGroupCardManager(): GroupCardBridge? {
        PantaLog.i(
            "CardGroupSdk",
            "gainPluginGroupCardManager"
        )
        // Any state other than INITIALIZED, including INITIALIZING, yields null, so callers must
        // handle a missing bridge.
        return if (initStatus.get() == InitStatus.INITIALIZED) {
            CardGroupPluginManager.getInstance().getGroupCardBridge()
        } else {
            PantaLog.i(
                "CardGroupSdk",
                "gainPluginGroupCardManager invoke failed, since it is not init"
            )
            null
        }
    }

    // 获得插件版本号
    internal fun getPluginGroupCardVersion(): Int? {
        return if (initStatus.get() == InitStatus.INITIALIZED) {
            CardGroupPluginManager.getInstance().getPluginVersion()
        } else {
            PantaLog.i(
                "CardGroupSdk",
                "gainPluginGroupCard invoke failed, since it is not init"
            )
            null
        }
    }

    private fun saveContext(context: Context) {
        val packageName = context.packageName
        var targetContext = context
        val logTag = "handleSaveContext,initAppContext, pkgName:$packageName"
        // Prefers the application context so the stored static reference outlives no shorter-lived
        // context such as an Activity; if applicationContext is null, the given context is kept as
        // is.
        context.applicationContext?.also {
            PantaLog.i(
                "CardGroupSdk",
                "$logTag, use applicationContext"
            )
            targetContext = it
        } ?: run {
            PantaLog.i(
                "CardGroupSdk",
                "$logTag, use appContext"
            )
        }
        // appContext is lateinit, so reading it before the first init has run this line throws
        // UninitializedPropertyAccessException.
        appContext = targetContext
    }

    val isInitialized: Boolean
        get() {
            return initStatus.get() == InitStatus.INITIALIZED
        }
}
