/*
 * Manages one shared binding to a remote service whose binder is a pool from which subclasses
 * fetch their own interfaces. All state lives in the companion object and is guarded by locking on
 * ServiceEngine. connect queues a PendingConnect and starts a bind when idle. onServiceConnected
 * marks the link live, clears every subclass cache, stores the pool and runs the queued callbacks.
 * onBindingDied fails those callbacks and asks listeners to retry after a second. Each engine adds
 * itself to instances from the init block, and initAppContext must run before binding because
 * appContext is lateinit.
 */
package com.oplus.travelengine.engine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.oplus.travelengine.IBinderPool
import com.oplus.travelengine.common.utils.EngineLogUtil
import core.AppInfoProvider

/**
 * Service引擎抽象类
 */
abstract class ServiceEngine {
    companion object {
        //连接状态：0 未连接，1 连接中，2 已连接
        private var connectState = 0
        //Binder连接池
        var binderPool: IBinderPool? = null
        //Application Context
        lateinit var appContext: Context
        //等待连接的消息
        private val pendingConnects = ArrayList<ConnectCallback>()
        //监听列表
        private var listeners: MutableList<EngineListener> = ArrayList()
        //绑定上下文列表
        private val boundContexts = HashMap<Context, Boolean>()
        //engine实例对象列表
        private val instances = ArrayList<ServiceEngine>()
        //Service连接对象
        private val serviceConnection: ServiceConnection = object : ServiceConnection {
            // Queued success callbacks run inside the lock after binderPool is set, so they can
            // query the pool at once; listeners are notified only after the lock is released.
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                try {
                    synchronized(ServiceEngine) {
                        EngineLogUtil.info("Engine", "onServiceConnected, component name is $componentName")
                        connectState = 2
                        // Resetting before the new pool is stored drops proxies from any earlier
                        // pool, and the subclasses refill them lazily on next access.
                        resetInstances()
                        boundContexts[appContext] = true
                        binderPool = IBinderPool.Stub.asInterface(iBinder)
                        for (pendingConnect in pendingConnects) {
                            pendingConnect.run()
                        }
                        pendingConnects.clear()
                    }
                    for (listener in listeners) {
                        listener.onConnected()
                    }
                } catch (throwable: Throwable) {
                    EngineLogUtil.logThrowable("Engine", "onServiceConnected", throwable)
                }
            }

            // State is reset under the ServiceEngine lock, and pending connects are kept, not
            // failed, so they run on the next onServiceConnected. Cached services are cleared only
            // at that reconnect.
            override fun onServiceDisconnected(componentName: ComponentName) {
                try {
                    EngineLogUtil.warn("Engine", "onServiceDisconnected, component name is $componentName")
                    synchronized(ServiceEngine) {
                        binderPool = null
                        connectState = 0
                    }
                    for (listener in listeners) {
                        listener.onDisconnected()
                    }
                } catch (throwable: Throwable) {
                    EngineLogUtil.logThrowable("Engine", "onServiceDisconnected", throwable)
                }
            }

            // Unlike a plain disconnect, a dead binding is unbound and every queued caller
            // receives its failure callback. Because connectState returns to 0, a later connect
            // starts a fresh bind.
            override fun onBindingDied(componentName: ComponentName) {
                try {
                    EngineLogUtil.warn("Engine", "onBindingDied, component name is $componentName")
                    synchronized(ServiceEngine) {
                        try {
                            appContext.unbindService(this)
                        } catch (exception: Exception) {
                            EngineLogUtil.error("Engine", "unbind service failed.", exception)
                        }
                        connectState = 0
                        for (pendingConnect in pendingConnects) {
                            pendingConnect.onFailure()
                        }
                        pendingConnects.clear()
                    }
                    // The retry notice is posted to the main thread after 1000 ms, outside the
                    // lock; binderPool is left as it was here.
                    Handler(Looper.getMainLooper()).postDelayed({
                        for (listener in listeners) {
                            listener.onRetry()
                        }
                    }, 1000)

                } catch (throwable: Throwable) {
                    EngineLogUtil.logThrowable("Engine", "onBindingDied", throwable)
                }
            }
        }

        /**
         * Called from onServiceConnected while the ServiceEngine lock is held; each engine created
         * so far drops its cached proxy.
         */
        fun resetInstances() {
            EngineLogUtil.debug("Engine", "serviceConnected engineInstance = ${instances.size}")
            for (instance in instances) {
                //实例对象重置状态
                instance.clearService()
            }
        }
    }

    open fun registerFeatures() {

    }

    /**
     * Runs before the subclass body, so registerFeatures executes while each engine object is
     * still being constructed.
     */
    init {
        instances.add(this)
        registerFeatures()
    }

    interface EngineListener {
        fun onConnected()
        fun onRetry()
        fun onDisconnected()
    }

    interface ConnectCallback: Runnable {
        fun onFailure()
    }

    /**
     * 清除 service 状态
     */
    abstract fun clearService()
    /**
     * 绑定服务
     */
    fun bindService4(): Boolean {
        // connectState is set to 1 before binding, so concurrent connect calls only queue. A false
        // result or an exception puts it back to 0 and the method returns false.
        return try {
            EngineLogUtil.info("Engine", "start bind service")
            connectState = 1
            val serviceIntent = Intent("android.intent.action.RoamService")
            serviceIntent.setPackage("com.oplus.travelengine")
            // BIND_AUTO_CREATE starts the service if it is not running, and BIND_IMPORTANT raises
            // its priority while bound.
            val result = appContext.bindService(
                serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
            )
            EngineLogUtil.info("Engine", "bind service result： $result")
            if (!result) {
                //结果为false，重置连接状态
                connectState = 0
                EngineLogUtil.errorMessage("Engine", "Bind service failed.")
            }
            result
        } catch (exception: Exception) {
            connectState = 0
            EngineLogUtil.error("Engine", "bind service failed.", exception)
            false
        }
    }

    /**
     * 连接服务
     */
    fun connect(context: Context, connSuccess: () -> Unit, connFailed: () -> Unit) {
        synchronized(
            ServiceEngine
        ) {
            try {
                initAppContext(context)
                // The fast path needs a live, pingable pool and state 2 together. For example, a
                // pool that is alive while connectState is 0 falls through, queues the callback
                // and rebinds.
                if (binderPool != null && binderPool!!.asBinder().isBinderAlive &&
                    binderPool!!.asBinder().pingBinder()
                ) {
                    if (connectState == 2) {
                        //连接状态正常回调成功
                        connSuccess()
                        return
                    }
                }
                val pendingConnect = PendingConnect(connSuccess, connFailed)
                pendingConnects.add(pendingConnect)
                //判断当前状态，连接未绑定的，进行绑定
                if (connectState == 0) {
                    val bind = bindService4()
                    // The callback is removed before connFailed, so it cannot also fire later from
                    // the queue.
                    if (!bind) {
                        //绑定失败
                        pendingConnects.remove(pendingConnect)
                        connFailed()
                    }
                }
            } catch (checkServiceException: Exception) {
                // Exceptions from context setup or the binder checks arrive here before anything
                // is queued, so only connFailed is called.
                EngineLogUtil.error("Engine", "check service connect error.", checkServiceException)
                connFailed()
            }
        }
    }

    /**
     * 初始化application context
     */
    fun initAppContext(context: Context) {
        // The application context is stored rather than the one passed in, so a short-lived
        // component is not held by the static field.
        AppInfoProvider.getInstance().init(context.applicationContext)
        appContext = context.applicationContext
    }

    @Synchronized
    fun destroy() {
    }

    /**
     * Adapts the two lambdas to ConnectCallback: run reports success once the service connects,
     * and onFailure reports a dead binding.
     */
    class PendingConnect(
        private val connSuccess: () -> Unit,
        private val connFailed: () -> Unit
    ):
        ConnectCallback {
        override fun run() {
            connSuccess()
        }

        override fun onFailure() {
            connFailed()
        }
    }
}
