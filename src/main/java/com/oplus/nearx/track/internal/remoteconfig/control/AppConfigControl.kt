/*
 * Exposes one app's remote tracking configuration as four subscribable streams on top of
 * BaseControl's lazily built CloudConfigCtrl. Each entity class is tied to its own per-app config
 * id in createConfigParser, and getServiceClasses hands the same four classes to the base builder,
 * so the two must stay in step. Each subscription handle is kept in its own field until destroy
 * releases the controller and then disposes and clears the handles.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * isTest picks the product id and the random-request flag: appId 123 gives "compass_123" with
 * random timing on, or "compass_123_test" with it off.
 */
internal class AppConfigControl(
    private val appId: Long,
    isTest: Boolean
) : BaseControl(appId, if (isTest) "compass_${appId}_test" else "compass_$appId", !isTest) {

    companion object {
        private const val TAG = "AppConfigControl"
    }

    /**
     * Ids are built from appId, so appId 123 reads "BUSINESS_123_CONFIG"; the ban list and event
     * rule ids end in _V3.
     */
    private val appConfigKey: String = "BUSINESS_${appId}_CONFIG"
    private val flexibleConfigKey: String = "BUSINESS_${appId}_CONFIG_FLEXIBLE"
    private val blackListKey: String = "BUSINESS_${appId}_BanList_V3"
    private val eventRuleKey: String = "BUSINESS_${appId}_EventRule_V3"

    // Maps each entity class to the config id it is read from
    override fun createConfigParser(): ConfigParser = object : ConfigParser {
        // Each of the four registered classes maps to its own id paired with 1; control is lazy,
        // so these keys are already assigned when the parser is created.
        override fun configInfo(service: Class<*>): Pair<String, Int> {
            return when (service) {
                EventRuleEntity::class.java -> this@AppConfigControl.eventRuleKey to 1
                AppConfigEntity::class.java -> this@AppConfigControl.appConfigKey to 1
                AppConfigFlexibleEntity::class.java -> this@AppConfigControl.flexibleConfigKey to 1
                EventBlackEntity::class.java -> this@AppConfigControl.blackListKey to 1
                else -> "" to 1
            }
        }
    }

    /**
     * Must list the same four classes that the parser's when matches; a class added here without
     * its own branch falls to the else case.
     */
    override fun getServiceClasses(): List<Class<*>> =
        listOf(
            EventRuleEntity::class.java,
            AppConfigEntity::class.java,
            AppConfigFlexibleEntity::class.java,
            EventBlackEntity::class.java
        )

    /**
     * The base controller is destroyed first; any exception from a dispose call ends the block and
     * is swallowed instead of reaching the caller.
     */
    override fun destroy() {
        super.destroy()
        runCatching {
            appConfigEntityDisposable?.dispose()
            appConfigFlexibleDisposable?.dispose()
            blackEntityDisposable?.dispose()
            eventRuleDisposable?.dispose()
            appConfigEntityDisposable = null
            appConfigFlexibleDisposable = null
            blackEntityDisposable = null
            eventRuleDisposable = null
        }
    }

    /**
     * Each handle stays null until its subscribe method runs, and calling that method again
     * replaces it.
     */
    private var appConfigEntityDisposable: Disposable? = null
    private var appConfigFlexibleDisposable: Disposable? = null
    private var blackEntityDisposable: Disposable? = null
    private var eventRuleDisposable: Disposable? = null
    /**
     * Runs on the io scheduler with a fresh AppConfigEntity and the entity class as arguments;
     * errors are only logged, so the subscriber never hears of them.
     */
    fun subscribeAppConfigEntityControl(subscriber: (AppConfigEntity) -> Unit) {
        appConfigEntityDisposable = control.z(appConfigKey)
            .b(AppConfigEntity())
            .c(AppConfigEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber) {
                LogHelper.getLogger().log(
                    TAG,
                    "appConfig subscribe error: ${it.message}"
                )
            }
    }

    fun subscribeAppConfigFlexibleEntityControl(subscriber: (AppConfigFlexibleEntity) -> Unit) {
        appConfigFlexibleDisposable = control.z(flexibleConfigKey)
            .b(AppConfigFlexibleEntity())
            .c(AppConfigFlexibleEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber) {
                LogHelper.getLogger().log(
                    TAG,
                    "appFlexibleConfig subscribe error: ${it.message}"
                )
            }
    }

    /**
     * The list streams start from emptyList() and use d with the element class, where the
     * single-object streams use c.
     */
    fun subscribeBlackEntityControl(subscriber: (List<EventBlackEntity>) -> Unit) {
        blackEntityDisposable = control.z(blackListKey)
            .b(emptyList())
            .d(EventBlackEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber) {
                LogHelper.getLogger().log(TAG, "blackEntity subscribe error: ${it.message}")
            }
    }

    /**
     * Unlike the other three subscriptions, errors go to the caller's error callback instead of
     * the log.
     */
    fun subscribeEventRule(
        subscriber: (List<EventRuleEntity>) -> Unit,
        error: (Throwable) -> Unit
    ) {
        eventRuleDisposable = control.z(eventRuleKey)
            .b(emptyList())
            .d(EventRuleEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, error)
    }
}
