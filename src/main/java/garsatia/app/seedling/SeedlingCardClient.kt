/*
 * A process-wide singleton that starts the Seedling SDK once and keeps one ISeedlingManager per
 * entrance type. init records the entrance, context and configuration, then initSeedlingSdkAsync
 * hands initCallback to SeedlingSdk.init. On success, the manager for the recorded entrance gets
 * an activity-start interceptor and is cached, initialized is set, and queued EngineCallbacks are
 * notified and dropped. Until then getSeedlingManagerByEntrance returns null; afterwards it serves
 * from the cache or fetches and configures a manager for other entrances. The monitor's setup and
 * hasInit flags block repeat initialization, and release resets them so init can run again.
 */
package garsatia.app.seedling

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.seedling.sdk.SeedlingSdk
import com.oplus.seedling.sdk.callback.InitCallback
import com.oplus.seedling.sdk.entity.EngineType
import com.oplus.seedling.sdk.manager.ISeedlingManager
import logger.ext.logDebug
import logger.ext.logError
import logger.ext.logInfo
import garsatia.app.ColorPalette
import garsatia.app.bean.Configuration
import garsatia.app.bean.Entrance
import garsatia.foundation.utils.LogConstants
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The object keeps a Context in a static field, which this lint suppression covers; init stores
 * the application context when there is one.
 */
@SuppressLint("StaticFieldLeak")
object SeedlingCardClient {

    /**
     * The JvmName keeps the delegate's generated getter from clashing on the JVM with the public
     * getSeedlingStatusMonitor function.
     */
    @get:JvmName("lazySeedlingStatusMonitor")
    private val seedlingStatusMonitor by lazy(mode = LazyThreadSafetyMode.NONE) {
        SeedlingStatusMonitor()
    }

    @get:JvmName("lazyEntranceActivityStarter")
    private val entranceActivityStarter by lazy(mode = LazyThreadSafetyMode.NONE) {
        EntranceActivityStarter()
    }

    /**
     * Callbacks waiting for the first manager; they are called only once, in onSuccess, and are
     * otherwise discarded by onFailed or release without being called.
     */
    private val engineCallbacks = CopyOnWriteArrayList<SeedlingEngine.EngineCallback>()

    /**
     * Keyed by entranceType rather than by Entrance, so entrances sharing a type share one
     * manager.
     */
    private val seedlingManagers: MutableMap<Int, ISeedlingManager> = ConcurrentHashMap()

    private var appContext: Context? = null

    /**
     * Volatile because it is written from the SDK callback and read without a lock in
     * getSeedlingManagerByEntrance.
     */
    @Volatile
    private var initialized = false

    private var configuration: Configuration? = null

    /**
     * Set by init and read in onSuccess, which fetches a manager only for this entrance.
     */
    private var entrance: Entrance = Entrance.UNKNOWN

    fun getSeedlingStatusMonitor(): SeedlingStatusMonitor = seedlingStatusMonitor

    fun getEntranceActivityStarter(): EntranceActivityStarter = entranceActivityStarter

    private val initCallback = object : InitCallback {
        // Clearing both hasInit and setup lets a later init call start from scratch; pending
        // callbacks are dropped without being told of the failure.
        override fun onFailed(code: Int, errorMsg: String) {
            LogConstants.logError("SeedCardClient", "initCallback: onFailed,code = $code,msg = $errorMsg")
            seedlingStatusMonitor.hasInit = false
            seedlingStatusMonitor.setup = false
            handleSdkInitFailed()
            engineCallbacks.clear()
            initialized = false
        }

        override fun onSuccess() {
            val info = LogConstants.getSeedlingPluginInfo()
            LogConstants.logInfo("SeedCardClient", "initCallback: onSuccess,seedling plugin info = $info ")
            // On a null manager this returns before initialized is set, so
            // getSeedlingManagerByEntrance keeps returning null.
            val seedlingManager = SeedlingSdk.gainSeedlingManager(entrance.entranceType)
            if (seedlingManager == null) {
                LogConstants.logError("SeedCardClient", "initCallback: onSuccess,seedlingManager is null,entrance = $entrance")
                return
            }

            // A configured handler for this entrance is wrapped in StartActivityInterceptor;
            // otherwise the shared EntranceActivityStarter is used, which init already gave the
            // palette and the V2 flag.
            val handler = configuration?.launchInterceptorMap?.get(entrance)
            val enableV2Callback = configuration?.enableV2Callback ?: false
            handler?.let {
                LogConstants.logDebug("SeedCardClient", "set interceptStartActivity from map.")
                seedlingManager.interceptStartActivity(StartActivityInterceptor(it, enableV2Callback))
            } ?: let {
                LogConstants.logDebug("SeedCardClient", "set interceptStartActivity  go default.")
                seedlingManager.interceptStartActivity(getEntranceActivityStarter())
            }

            // Caching the manager, setting initialized and draining the queue run inside one lock
            // on the class object.
            synchronized(SeedlingCardClient.javaClass) {
                seedlingManagers[entrance.entranceType] = seedlingManager
                LogConstants.logInfo(
                    "SeedCardClient",
                    "initCallback: onSuccess,save SeedlingManager = $seedlingManager to cache,cache = $seedlingManagers,engineCallback size = ${engineCallbacks.size}"
                )
                initialized = true
                // Every queued callback gets the same manager that was just cached.
                engineCallbacks.forEach { callback ->
                    callback.onSeedlingManagerReady(seedlingManager)
                }
                engineCallbacks.clear()
            }
        }

        override fun onPluginCheckUpdateResult(status: Int, newVersion: Int, oldVersion: Int, downloadSize: Long) {
            LogConstants.logDebug(
                "SeedCardClient",
                "initCallback: onPluginCheckUpdateResult,status = $status,newVersion=$newVersion,oldVersion=$oldVersion,downloadSize=$downloadSize"
            )
        }
    }

    /**
     * A callback only fires if it is added before onSuccess runs; one added later waits until
     * release or a failure clears it.
     */
    fun addEngineCallback(callBack: SeedlingEngine.EngineCallback) {
        engineCallbacks += callBack
    }

    /**
     * Gives null before the SDK has succeeded, then the cached manager, otherwise a newly fetched
     * one that is configured and cached.
     */
    fun getSeedlingManagerByEntrance(entrance: Entrance): ISeedlingManager? {
        if (!initialized) {
            LogConstants.logInfo(
                "SeedCardClient",
                "getSeedingManagerByEntrance return null,step1, not init or initing,entrance=$entrance"
            )
            return null
        }

        if (seedlingManagers.containsKey(entrance.entranceType)) {
            val seedlingManager: ISeedlingManager? = seedlingManagers[entrance.entranceType]
            LogConstants.logDebug(
                "SeedCardClient",
                "getSeedingManagerByEntrance$entrance in cache,just return,seedlingManager = $seedlingManager"
            )
            return seedlingManager
        }

        // A null from the SDK is not cached, so the next call for this entrance asks the SDK
        // again.
        val seedlingManager = SeedlingSdk.gainSeedlingManager(entrance.entranceType) ?: run {
            LogConstants.logInfo(
                "SeedCardClient",
                "getSeedingManagerByEntrance,SeedlingSdk.gainSeedlingManager return null,step2, not init or initializing,entrance=$entrance"
            )
            return null
        }

        val handler = configuration?.launchInterceptorMap?.get(entrance)
        val enableV2Callback = configuration?.enableV2Callback ?: false
        // Unlike onSuccess, there is no fallback to EntranceActivityStarter: a
        // StartActivityInterceptor is installed even when the handler is null.
        if (handler == null) {
            LogConstants.logInfo(
                "SeedCardClient",
                "getSeedingManagerByEntrance,launch interceptor of $entrance is null,not set interceptor,interceptorMap =${configuration?.launchInterceptorMap}"
            )
        }
        seedlingManager.interceptStartActivity(StartActivityInterceptor(handler, enableV2Callback))
        seedlingManagers[entrance.entranceType] = seedlingManager
        LogConstants.logInfo(
            "SeedCardClient",
            "getSeedingManagerByEntrance，save seedlingManager:[$seedlingManager] of $entrance to cache,seedlingManagerMap = $seedlingManagers"
        )
        return seedlingManager
    }

    /**
     * Only the first call does anything; later calls, even with another entrance or configuration,
     * return at once until release or onFailed clears setup.
     */
    fun init(
        app: Context,
        entrance: Entrance,
        enginePalette: ColorPalette?,
        engineType: SeedingEngineType?,
        configuration: Configuration
    ) {
        LogConstants.logDebug("SeedCardClient", "begin init,entrance = $entrance,engineType = $engineType", true)
        if (getSeedlingStatusMonitor().setup) {
            LogConstants.logInfo("SeedCardClient", "init,seedlingStatusMonitor.setup == true,return .")
            return
        }
        getSeedlingStatusMonitor().setup = true
        LogConstants.logInfo("SeedCardClient", "begin init ,mark seedlingStatusMonitor.setup = true,next step is initSeedlingSdkAsync")
        this.entrance = entrance
        // Uses the application context when available, falling back to the given context.
        appContext = app.applicationContext ?: app
        this.configuration = configuration
        // The default starter is configured here, before SDK init, so it is ready when onSuccess
        // installs it.
        getEntranceActivityStarter().colorPalette = enginePalette
        getEntranceActivityStarter().enableV2Callback = configuration.enableV2Callback
        initSeedlingSdkAsync(engineType?.toEngineType(), configuration)
    }

    /**
     * initRequested is recorded even when this returns early. hasInit is set before SdkInit runs,
     * so a second call while init is still pending also returns early.
     */
    fun initSeedlingSdkAsync(engineType: EngineType?, configuration: Configuration) {
        LogConstants.logInfo("SeedCardClient", "begin initSeedlingSdkAsync,engine Type = $engineType")
        getSeedlingStatusMonitor().initRequested = true
        if (getSeedlingStatusMonitor().hasInit) {
            LogConstants.logInfo("SeedCardClient", "initSeedlingSdkAsync,engine Type = $engineType,already inited.")
            return
        }
        // appContext is null if this is called directly before init has run.
        if (appContext == null) {
            LogConstants.logError("SeedCardClient", "initSeedlingSdkAsync failed,because context is null.")
            return
        }
        getSeedlingStatusMonitor().hasInit = true
        val seedlingConfig = SeedlingConfigFactory.createInitConfig(configuration)
        LogConstants.logDebug(
            "SeedCardClient",
            "begin initSeedlingSdkAsync,mark seedlingStatusMonitor.hasInit = true,seedlingConfig = $seedlingConfig "
        )
        // The non-null assertion relies on the null check above.
        SeedlingSdk.init(appContext!!, seedlingConfig, initCallback)
    }

    private fun handleSdkInitFailed() {
        LogConstants.logDebug("SeedCardClient", "handleSDKInitFailed,to do")
    }

    /**
     * initialized is cleared first, so lookups return null before the cache is emptied. All four
     * monitor flags are reset, so a later init runs again; entrance and configuration stay until
     * that init overwrites them.
     */
    fun release() {
        LogConstants.logDebug("SeedCardClient", "begin seedling engine release.")
        initialized = false
        engineCallbacks.clear()
        seedlingManagers.clear()
        SeedlingSdk.release()
        getSeedlingStatusMonitor().setup = false
        getSeedlingStatusMonitor().initRequested = false
        getSeedlingStatusMonitor().hasInit = false
        getSeedlingStatusMonitor().engineReady = false
    }
}
