/*
 * Keeps one config controller that init must build before any fetch or observe call does anything;
 * until then tangramConfig is null and those calls subscribe nothing. fetchServiceDataAsync moves
 * work to a pool thread, creates the requested service, calls its getObservableData by reflection
 * and subscribes a ListSubscriber that passes each list or error to the caller's callback.
 * observeFile instead subscribes a FileSubscriber on the calling thread. Every subscription
 * handle, null included, goes into the shared disposables list, which cancelDisposables disposes
 * and empties while also letting init run again.
 */
package app.cloudconfig

import android.content.Context
import app.callback.FileCallback
import app.callback.ListCallback
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.FileService
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.Subscriber
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import log.Logger2

/**
 * 云控的配置
 */
object CloudConfigManager {
    /**
     * Copy-on-write so adds from pool threads can happen while cancelDisposables iterates; it
     * holds a null entry for each subscription that could not be made.
     */
    val disposables: CopyOnWriteArrayList<Disposable?> = CopyOnWriteArrayList()
    private var initialized = false

    /**
     * Null until init runs; every fetch and observe call reads it at call time, so calls made
     * before init add only a null handle.
     */
    var tangramConfig: TangramConfigCtrl? = null
    fun fetchServiceDataAsync(serviceClass: Class<*>, callback: ListCallback?) {
        DefaultPoolExecutor.getInstance().execute {
            subscribeServiceData(serviceClass, callback)
        }
    }

    private fun subscribeServiceData(clazz: Class<*>, callback: ListCallback?) {
        try {
            val service = tangramConfig?.create(clazz)
            // getMethod finds only public methods on the created service's runtime class, so a
            // service without a public no-argument getObservableData throws NoSuchMethodException,
            // which the catch passes to callback.onError.
            val method = service?.javaClass?.getMethod("getObservableData")
            method?.isAccessible = true
            val observable = method?.invoke(service)

            // If the invoked method returns something that is not an Observable, the safe cast
            // yields null, a null handle is stored and the callback is never called.
            @Suppress("UNCHECKED_CAST")
            val disposable =
                (observable as? Observable<List<*>>)?.subscribe(ListSubscriber(callback))
            disposables.add(disposable)
        } catch (throwable: Throwable) {
            Logger2.error("CloudConfiguration", "getCloudServiceData, className: ${clazz.name} error: ${throwable.message}")
            callback?.onError(throwable)
        }
    }

    /**
     * Clearing initialized first lets a later init build a new controller; tangramConfig keeps the
     * old controller until that happens.
     */
    fun cancelDisposables() {
        initialized = false
        try {
            disposables.forEach {
                // The safe call skips the null handles left by failed subscriptions.
                it?.dispose()
            }
            disposables.clear()
        } catch (throwable: Throwable) {
            Logger2.error("CloudConfiguration", "cancelDisposables, error: ${throwable.message}")
        }
    }

    fun init(context: Context, serviceClassList: List<Class<*>>) {
        if (initialized) return
        initialized = true
        //0.正式环境，1.测试环境
        val env = if (CalendarPreferences.getInstance().devCloudConfigEnv == 0) Env.RELEASE else Env.TEST
        // Env is RELEASE only when the stored dev setting is exactly 0; any other value, for
        // example 2, gives TEST. The service classes passed in become the builder's default
        // configs.
        tangramConfig = TangramConfigCtrl.Builder()
            .apiEnv(env)
            .productId("YOUR_PRODUCT_ID")
            .logLevel(LogLevel.LEVEL_WARNING)
            .setBuildInfo(ApkBuildInfo(region = ""))
            .areaHost(DynamicAreaHost())
            .setProcessName(context.packageName)
            .defaultConfigs(*serviceClassList.toTypedArray())
            .build(context)
    }

    /**
     * Unlike fetchServiceDataAsync this runs on the caller's thread and has no try/catch, so an
     * exception from create or observeFile reaches the caller.
     */
    fun observeFile(srClickPlatformSet: FileCallback?, configId: String) {
        val serviceCntrl = tangramConfig;
        val service = serviceCntrl?.create(FileService::class.java)
        val observer = service?.observeFile(configId)
        val disposable = if (serviceCntrl == null || service == null || observer == null) null else {
            observer.subscribe(FileSubscriber(srClickPlatformSet))

        }
        disposables.add(disposable)
    }

    /**
     * Casts each emitted value to a list and passes it on, and forwards errors to onError; with a
     * null callback both are dropped.
     */
    private class ListSubscriber(val callback: ListCallback?) : Subscriber {
        override fun invoke(p1: Any?) {
            onData(p1 as List<Any?>)
        }

        fun onData(value: List<Any?>) {
            callback?.invoke(value)
        }

        override fun onError(e: Throwable) {
            callback?.onError(e)
        }

    }

    /**
     * Same forwarding as ListSubscriber, except that each emitted value is cast to a File.
     */
    private class FileSubscriber(val callback: FileCallback?) : Subscriber {
        override fun invoke(p1: Any?) {
            onFile(p1 as File)
        }

        fun onFile(value: File) {
            callback?.invoke(value)
        }

        override fun onError(e: Throwable) {
            callback?.onError(e)
        }

    }
}
