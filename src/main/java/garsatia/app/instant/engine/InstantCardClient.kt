/*
 * Wraps the card engine's client in one process-wide object that tracks an init lifecycle (idle,
 * initializing, ready, failed), asks its engines whether to intercept a route, and forwards launch
 * requests to a launch callback. initAsync starts engine init only from idle or failed and queues
 * callers' callbacks while init runs. The engine's result callback then moves the state, runs the
 * interceptor-setup lambda once per cycle, and drains the queue, all under the object's monitor.
 * createCard and setLaunchInterceptor act only when ready, and destroy resets every field so a
 * later initAsync starts a fresh cycle.
 */
package garsatia.app.instant.engine

import android.content.Context
import android.view.View
import com.nearme.instant.xcard.CardClient
import com.nearme.instant.xcard.ICardEngineCallback
import com.nearme.instant.xcard.IInterceptor
import org.hapjs.card.api.Card
import garsatia.app.LaunchCallback
import garsatia.app.bean.CardCategory
import garsatia.app.bean.Configuration
import garsatia.app.instant.InstantEngine
import garsatia.foundation.utils.LogConstants
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 对 instant [CardClient] 的封装
 * 代理所有的相关操作
 */
object InstantCardClient {

    private const val TAG = "InstantCardClient"

    private val engines = HashMap<String, InstantEngine>()
    /**
     * Returns true as soon as one engine claims the route, so the rest are not asked. HashMap
     * order is unspecified, so which of two claiming engines answers first is not fixed. With no
     * engines it returns false.
     */
    private val routerInterceptor = object : IInterceptor {
        override fun routerIntercept(appId: String?, url: String?, path: String?): Boolean {
            for (engine in engines.values) {
                if (engine.routerIntercept(appId, url, path)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Lets the setup lambda run at most once between destroys, even when init is retried after a
     * failure.
     */
    private val interceptorSet: AtomicBoolean = AtomicBoolean(false)

    private val initState: InitState = InitState()

    private val pendingCallbacks = ArrayList<ICardEngineCallback>()

    /**
     * Only the first lambda passed to initAsync since the last destroy is kept. Later ones are
     * ignored.
     */
    private var setInterceptorCallback: (() -> Unit)? = null

    private val initCallback = object : ICardEngineCallback {

        override fun onInitSuccess() {
            LogConstants.info(TAG, "init success")
            synchronized(InstantCardClient) {
                // Drops a result that arrives when no init is running, for example after destroy
                // reset the state to IDLE, so a stale result cannot mark a torn-down client ready.
                if (!initState.isInitializing) {
                    LogConstants.info(TAG, "init success ignored, state: $initState")
                    return
                }
                // Set before the queued callbacks run, so a callback that calls createCard or
                // setLaunchInterceptor is not refused.
                initState.setState(InitState.READY)

                if (interceptorSet.compareAndSet(false, true)) {
                    setInterceptorCallback?.invoke()
                } else {
                    LogConstants.info(TAG, "hadSetInterceptor is true.")
                }
                // Callbacks run while the lock is held. A callback that calls initAsync re-enters
                // the same monitor, finds READY and is answered at once.
                pendingCallbacks.forEach {
                    it.onInitSuccess()
                }
                pendingCallbacks.clear()
            }
        }

        override fun onInitFailure(p0: Int, p1: Throwable?) {
            LogConstants.info(TAG, "init failure")
            synchronized(InstantCardClient) {
                if (!initState.isInitializing) {
                    LogConstants.info(TAG, "init failure ignored, state: $initState")
                    return
                }
                // FAILED falls into initAsync's else branch, so the next call retries init.
                // interceptorSet is left untouched.
                initState.setState(InitState.FAILED)
                pendingCallbacks.forEach {
                    it.onInitFailure(p0, p1)
                }
                pendingCallbacks.clear()
            }
        }
    }

    /**
     * Transitions happen under the object's monitor, but createCard and setLaunchInterceptor read
     * the state without it, so the value is atomic.
     */
    class InitState internal constructor() {
        val state: AtomicInteger = AtomicInteger(IDLE)

        val isFailed: Boolean
            get() = state.get() == FAILED

        val isReady: Boolean
            get() = state.get() == READY

        val isInitializing: Boolean
            get() = state.get() == INITIALIZING

        val isIdle: Boolean
            get() = state.get() == IDLE

        fun setState(targetState: Int) {
            state.set(targetState)
        }

        override fun toString(): String {
            return "InitState={state:$state}"
        }

        companion object {
            const val IDLE = 0
            const val INITIALIZING = 1
            const val READY = 2
            const val FAILED = 3
        }
    }

    /**
     * Returns the live shared state, so its value can change after the call.
     */
    fun getState(): InitState {
        return initState
    }

    /**
     * Example: a first call from IDLE sets INITIALIZING, queues A and starts engine init. A second
     * call before the result queues B. On success A and B get onInitSuccess in that order, and a
     * third call gets it immediately.
     */
    @Synchronized
    fun initAsync(
        context: Context,
        configuration: Configuration,
        callback: ICardEngineCallback,
        setInterceptor: () -> Unit
    ) {
        LogConstants.info(TAG, "initAsync init state: $initState")
        if (setInterceptorCallback == null) {
            setInterceptorCallback = setInterceptor
        }

        when {
            initState.isInitializing -> {
                LogConstants.info(TAG, "initAsync isInitializing add to pending task. ")
                pendingCallbacks.add(callback)
            }
            initState.isReady -> {
                LogConstants.info(TAG, "initAsync already init. call onInitSuccess.")
                callback.onInitSuccess()
            }
            else -> {
                initState.setState(InitState.INITIALIZING)
                pendingCallbacks.add(callback)
                CardClient.initAsync(context, initCallback)
            }
        }
    }

    /**
     * Returns null instead of throwing when init has not finished.
     */
    fun createCard(activity: Context): Card? {
        if (!initState.isReady) {
            LogConstants.error(TAG, "cardClient not init, please try later")
            return null
        }
        return CardClient.getInstance().createCard(activity)
    }

    @Synchronized
    fun destroy() {
        LogConstants.info(TAG, "destroy begin")
        // Going to IDLE first makes any late engine result fail the isInitializing check. Queued
        // callbacks are dropped without being notified.
        initState.setState(InitState.IDLE)
        pendingCallbacks.clear()
        engines.clear()
        CardClient.getInstance().destroy()
        interceptorSet.set(false)
        setInterceptorCallback = null
    }

    /**
     * Registers two interceptors. Both route to launchFromView when the flag is set and to launch
     * otherwise. Nothing is registered unless ready.
     */
    fun setLaunchInterceptor(cb: LaunchCallback, isEnableNewJsV2Callback: Boolean) {

        if (!initState.isReady) {
            LogConstants.error(TAG, "setLaunchInterceptor cardClient not init, please try later")
            return
        }
        LogConstants.info(TAG, "setLaunchInterceptor to instantApp, cb:$cb, enableV2Callback=$isEnableNewJsV2Callback")
        CardClient.getInstance().setLaunchInterceptorV1 { intent, cardName, extras ->
            // the clicked view is passed along in the extras map
            val clickedView = extras?.get("__view__") as? View
            LogConstants.info(TAG, "setLaunchInterceptorV1 receive intent from instantApp, cardName:$cardName，enableV2Callback=$isEnableNewJsV2Callback, intent:$intent, clickedView=$clickedView")
            // The flagged path passes the clicked view and the extras. The other path passes
            // neither.
            if (isEnableNewJsV2Callback) {
                cb.launchFromView(
                    clickedView,
                    CardCategory.INSTANT,
                    cardName,
                    listOf(intent),
                    null,
                    extras
                )
            } else {
                cb.launch(null, CardCategory.INSTANT, cardName, listOf(intent))
            }
        }
            // This interceptor receives no extras, so it passes null for both the view and the
            // extras.
            CardClient.getInstance().setLaunchInterceptor { intent, cardName ->
                LogConstants.info(TAG, "setLaunchInterceptor receive intent from instantApp, cardName:$cardName，enableV2Callback=$isEnableNewJsV2Callback, intent:$intent")
                if (isEnableNewJsV2Callback) {
                    cb.launchFromView(
                        null,
                        CardCategory.INSTANT,
                        cardName,
                        listOf(intent),
                        null,
                        null
                    )
                } else {
                    cb.launch(null, CardCategory.INSTANT, cardName, listOf(intent))
                }
            }
    }
}
