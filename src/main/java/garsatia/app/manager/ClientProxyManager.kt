/*
 * Manages one server channel and a cache of client proxies, one per entrance type.
 * initServerChannel must run first: it stores the context proxy, initializes the channel (with the
 * user context when there is one), creates and starts the business server for the entrance's
 * provider authority, and records the application context. getClientProxy then creates proxies
 * lazily through that business server and picks one of two client configurations from a support
 * check. destroyServiceChannel tears down the proxies, the channel and the singleton, so the next
 * getInstance builds a new manager.
 */
package garsatia.app.manager

import android.content.Context
import com.oplus.channel.server.ClientConfig
import com.oplus.channel.server.ClientProxy
import com.oplus.channel.server.IServerBusiness
import garsatia.app.SuperChannelProxyManager
import garsatia.app.bean.Entrance
import garsatia.foundation.utils.LogConstants
import app.support.ContextProxy
import app.support.SupportChecker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 服务间通信管理类
 * 用于管理ClientProxy的创建销毁，ClientProxy可以类比成一个客户端，一个ClientProxy可以向多个ServerPort发送消息
 */
class ClientProxyManager private constructor(private val entrance: Entrance) {
    /**
     * Null before init, after destroy, or when createBusinessServer threw IllegalStateException.
     * Proxy creation and destruction stop early while it is null.
     */
    private var serverBusiness: IServerBusiness? = null
    @Volatile
    private var contextProxy: ContextProxy? = null

    /**
     * Chosen when SupportChecker reports no support for the stored context.
     */
    private val defaultConfig = ClientConfig(
        "com.coloros.assistantscreen",
        "com.coloros.assistantscreen.client.provider",
        "com.oplus.cardservice.interfaces.facade.CardComponentService",
        2
    )
    /**
     * Chosen when SupportChecker reports support.
     */
    private val oplusConfig = ClientConfig(
        "com.oplus.garsatia.ums",
        "com.oplus.garsatia.ums.cardservice.provider.CardServiceClientProvider",
        "com.oplus.garsatia.ums.cardservice.service.CardComponentService",
        3
    )

    /**
     * Serializes init and destroy. getClientProxy locks the map instead, so these two paths do not
     * block each other.
     */
    private val lock = Any()

    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * Keyed by entranceType. A failed creation stores nothing.
     */
    private val proxiesByType = ConcurrentHashMap<Int, ClientProxy>()

    companion object {
        private const val TAG = "ClientProxyManager"

        @Volatile
        private var instance: ClientProxyManager? = null

        // Set once at the first init and not cleared by destroy, so it outlives the manager that
        // set it.
        var appContext: Context? = null
            private set

        // Double-checked locking on the volatile instance. The entrance is used only when the
        // manager is created, so a later call with another entrance gets the manager bound to the
        // first one.
        fun getInstance(entrance: Entrance): ClientProxyManager? {
            var manager = instance
            if (manager == null) {
                synchronized(this) {
                    manager = instance
                    if (manager == null) {
                        manager = ClientProxyManager(entrance)
                        instance = manager
                        LogConstants.info(TAG, "getInstance entrance:$entrance")
                    }
                }
            }
            return manager
        }
    }

    /**
     * The entrance argument shadows the constructor's entrance, so the proxy is named by the
     * argument's clientName.
     */
    private fun createClientProxy(entrance: Entrance): ClientProxy? {
        if (contextProxy?.context == null) {
            LogConstants.warning(TAG, "createClientProxyByEntrance return null,because context is null.")
            return null
        }
        if (serverBusiness == null) {
            LogConstants.warning(TAG, "createClientProxyByEntrance return null,because serverBusiness is null.")
            return null
        }
        val config = if (SupportChecker.isSupported(contextProxy!!.context)) {
            oplusConfig
        } else {
            defaultConfig
        }
        val clientProxy = serverBusiness?.createClientProxy(entrance.clientName, config)
        LogConstants.info(TAG, "createClientProxyByEntrance done,entrance = $entrance,config = $config,clientProxy = $clientProxy")
        return clientProxy
    }

    /**
     * Maps each cached type back to an Entrance and destroys the proxy by client name. If
     * serverBusiness is null it returns before clearing, and the cache keeps its entries.
     */
    private fun destroyAllClientProxy() {
        LogConstants.info(TAG, "destroyAllClientProxy begin,init state = $proxiesByType")
        if (serverBusiness == null) {
            LogConstants.info(TAG, "destroyAllClientProxy error,serverBusiness is null.")
            return
        }
        proxiesByType.forEach {
            val entrance = Entrance.findByType(it.key)
            val result = serverBusiness?.destroyClientProxy(entrance.clientName)
            LogConstants.info(TAG, "destroyAllClientProxy done,result = $result,entrance = $entrance")
        }
        proxiesByType.clear()
    }

    /**
     * Must run after contextProxy is assigned. Any Throwable is logged and swallowed, so
     * initServerChannel goes on to create the business server.
     */
    private fun initChannelWithContext() {
        contextProxy ?: run {
            LogConstants.warning(TAG, "doInitServerChannel failed,contextProxy is null,should init first.")
            return
        }
        // 尝试获取 userContext，如果不支持则使用普通 context
        try {
            val userContext = contextProxy?.userContext
            if (userContext != null) {
                com.oplus.channel.server.ServerChannel.initChannel(userContext)
                LogConstants.info(TAG, "doInitServerChannel, initChannel success with userContext, userId:${userContext.userId}")
            } else {
                // userContext 为 null，使用普通 context
                com.oplus.channel.server.ServerChannel.initChannel(contextProxy!!.context)
                LogConstants.info(TAG, "doInitServerChannel, initChannel success with normal context.")
            }
        } catch (e: Throwable) {
            LogConstants.warning(TAG, "doInitServerChannel failed,contextProxy is null,should init first.")
        }
    }

    fun destroyServiceChannel() {
        LogConstants.info(TAG, "destroyServiceChannel begin,clientName = ${entrance.clientName},authority = ${entrance.providerAuthority}")
        // Proxies are destroyed first, while serverBusiness is still set, because
        // destroyAllClientProxy needs it. If any step throws, the remaining resets, including
        // initialized and instance, are skipped.
        synchronized(lock) {
            try {
                destroyAllClientProxy()
                SuperChannelProxyManager.destroy()
                val destroyBizServerResult = com.oplus.channel.server.ServerChannel.destroyBusinessServer(entrance.providerAuthority)
                com.oplus.channel.server.ServerChannel.destroyServer()
                serverBusiness = null
                initialized.set(false)
                contextProxy = null
                // Clearing the singleton makes the next getInstance build a fresh manager.
                // Existing references to this one stay usable but uninitialized.
                instance = null
                LogConstants.info(TAG, "destroyServiceChannel ,destroyBizServerResult = $destroyBizServerResult")
            } catch (throwable: Throwable) {
                LogConstants.error(TAG, "destroyServiceChannel fail,msg = ${throwable.message}")
            }
        }
    }

    /**
     * The fast path reads the concurrent map without a lock. On a miss it locks the map and checks
     * again, so two threads cannot both create a proxy for one type. A null result is not cached,
     * so the next call retries.
     */
    fun getClientProxy(entrance: Entrance): ClientProxy? {
        if (proxiesByType.containsKey(entrance.entranceType)) {
            return proxiesByType[entrance.entranceType]
        } else {
            synchronized(proxiesByType) {
                if (!proxiesByType.containsKey(entrance.entranceType)) {
                    val clientProxy = createClientProxy(entrance)
                     if (clientProxy != null) {
                         proxiesByType[entrance.entranceType] = clientProxy
                         LogConstants.info(TAG, "getClientProxyByEntrance,no cache,$entrance create a new clientProxy${clientProxy}and save to cache = $proxiesByType")
                     } else {
                         LogConstants.error(TAG, "getClientProxyByEntrance,createClientProxyByEntrance return null.")
                     }
                } else {
                    LogConstants.info(TAG, "getClientProxyByEntrance already created by other thread,map = $proxiesByType")
                }
            }
        }
        return proxiesByType[entrance.entranceType]
    }

    fun getServerBusiness(): IServerBusiness? {
        if (serverBusiness == null) {
            LogConstants.warning(TAG, "server business is not init,get null")
        }
        return serverBusiness;
    }

    fun initServerChannel(contextProxy: ContextProxy) {
        LogConstants.info(TAG, "initServerChannel begin")
        synchronized(lock) {
            // The flag stays true even when the business server could not be created, so later
            // calls do not retry until destroyServiceChannel.
            if (initialized.compareAndSet(false, true)) {
                LogConstants.info(TAG, "initServerChannel: ${contextProxy.context.packageName}")
                this.contextProxy = contextProxy
                initChannelWithContext()
                // Only IllegalStateException, raised when a server for this authority already
                // exists, is turned into null. Any other exception propagates with initialized
                // already true.
                val business = try {
                    com.oplus.channel.server.ServerChannel.createBusinessServer(entrance.providerAuthority)
                        .apply {
                            startServer()
                        }
                } catch (e: IllegalStateException) {
                    LogConstants.warning(TAG, "initServerChannel Server for authority:${entrance.providerAuthority} has been created, errorMsg:${e.message}")
                    null
                }
                serverBusiness = business
                val context = contextProxy.context
                if (appContext == null) {
                    // Prefers the application context and falls back to the context itself.
                    appContext = context?.applicationContext ?: context
                }
            } else {
                LogConstants.error(TAG, "initServerChannel,already initialized! no need to init again!")
            }
        }
    }

}
