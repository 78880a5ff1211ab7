package com.android.calendar.module.subscription

import android.util.Log
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import org.koin.core.component.inject
import calendar.settings.CalendarPreferences

object ServerSubscribeAblitityHelper {
    /**
     * Resolved at most once per process; if injection fails the false result is cached and not
     * retried.
     */
    private val serverSubscribeDelegate : Lazy<Boolean> = lazy { isInjectable() }

    fun getServerSubscribeAblitity() : Boolean {
        return serverSubscribeDelegate.value
    }

    /**
     * 获取服务端订阅开关值
     */
    @JvmStatic
    fun isEnabled() : Boolean {
        return getServerSubscribeAblitity()
                && !CalendarPreferences.getInstance().showStatement
    }

    /** The account's subscriptions, or null where the server api cannot be had. */
    fun requestUserSubscriptions(): UserSubsResp? = api()?.getUserSubs()

    /** The subscriptions the server offers, or null where the server api cannot be had. */
    fun requestSubscriptions(): SubscriptionsResponse? = api()?.getSubscriptions()

    /** The subscription cards the server offers, or null where the server api cannot be had. */
    fun requestSubCards(): SubCardResponse? = api()?.getSubCards()

    private fun api(): SubscribeServerApi? =
        runCatching { KoinInjectorHolder.inject<SubscribeServerApi>().value }
            .onFailure { Log.e("Injector", "inject has error:" + it.message) }
            .getOrNull()

    // 能否从 Koin 注入 SubscribeServerApi，失败时记录日志
    private fun isInjectable(): Boolean {
        return runCatching {
            // Reading api forces the delegated lookup inside runCatching, so a missing binding is
            // caught and logged.
            val api: SubscribeServerApi by KoinInjectorHolder.inject()
            api
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull() != null
    }
}
