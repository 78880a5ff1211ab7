/*
 * Supplies the remote-config layer with this app's domain config key and lets callers subscribe to
 * updates of area host entries. The key depends on the app id and the test flag. The parser and
 * the subscription both use that key with product version 1, so what is parsed and what is
 * observed refer to the same config item.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.AreaHostService
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.bean.AreaHostEntity
import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * @Description  全球locale服务，SDK所有网络地址信息下发，更新控制类
 */
internal class GlobalDomainControl(appId: Long, isTest: Boolean) :
    BaseControl(appId, "global-domain_1281") {
    /**
     * Example: appId 123 with isTest true gives "BUSINESS_123_DOMAIN_TEST", so test and production
     * domain configs are kept under separate keys.
     */
    private val domainKey: String =

        if (isTest) "BUSINESS_${appId}_DOMAIN_TEST" else "BUSINESS_${appId}_DOMAIN"

    private var domainSubscription: Disposable? = null

    override fun createConfigParser(): ConfigParser {
        return object : ConfigParser {
            /**
             * Every requested service class maps to the same key and version pair; the class
             * argument is not consulted.
             */
            override fun configInfo(service: Class<out Any?>) =
                domainKey to CONTROL2_PRODUCT_VERSION_1X
        }
    }

    override fun getServiceClasses() = listOf(AreaHostEntity::class.java)


    /**
     * The work is scheduled on the IO scheduler, each delivered list goes to subscriber, and
     * errors are only logged. The resulting handle is stored in domainSubscription.
     */
    fun subscribeControl(subscriber: (List<AreaHostEntity>) -> Unit) {
        domainSubscription =
            control.s(
                AreaHostService::class.java,
                domainKey,
                CONTROL2_PRODUCT_VERSION_1X
            ).a()
                .subscribeOn(Scheduler.io())
                .subscribe(subscriber) { error ->
                    LogHelper.getLogger().log(TAG, "subscribe error: ${error.message}")
                }
    }

    companion object {
        private const val TAG = "GlobalDomainControl"
        private const val CONTROL2_PRODUCT_VERSION_1X = 1
    }
}
