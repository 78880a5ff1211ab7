package com.coloros.calendar.framework.breenorecognizeability

import android.app.Activity
import android.content.Context
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarServiceBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract
import com.coloros.sceneservice.setting.api.SettingAbilityApi
import log.Logger2

/**
 * The service events (travel, tickets, hotel, film, credit, loan) that the scene service recognizes
 * in messages and imports into the calendar: events of the service@localhost account, each with its
 * information as JSON in sync_data3. The rest talks to the scene service through its settings API.
 */
class BreenoRecognizeAbility(private val context: Context) : CalendarServiceBridge {

    override fun getInitAction(): String = SettingAbilityApi.ACTION_SERVICE_INIT

    override fun initService() {
        SettingAbilityApi.init(context)
    }

    override fun showStatement(context: Context) {
        (context as? Activity)?.let { SettingAbilityApi.startStatementActivity(it) }
    }

    override fun requestStatement(activity: Activity, requestCode: Int) {
        SettingAbilityApi.startStatementActivity(activity)
    }

    override fun onStatementAgreed() {
        SettingAbilityApi.agreeStatement(context)
    }

    /** ServiceEventUtils.subscribeScene: the scene service starts importing service events. */
    override fun unbindService() {
        SettingAbilityApi.setSubscribed(context, true)
    }

    /** ServiceEventUtils.delete: the service event leaves the calendar. */
    override fun getServiceState(context: Context, categoryId: Long): Int {
        val uri = CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Events.getContentUri(isLocal(context)),
            SERVICE_ACCOUNT, CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
        val count = context.contentResolver.delete(uri, "_id=?", arrayOf(categoryId.toString()))
        Logger2.info(TAG, "delete service event $categoryId: $count")
        return count
    }

    override fun refreshService() {
        SettingAbilityApi.init(context)
    }

    /** ServiceEventUtils.unSubscribeScene: the scene service stops importing. */
    override fun onStart() {
        SettingAbilityApi.setSubscribed(context, false)
    }

    override fun observeServiceState(onResult: (Boolean) -> Unit) {
        onResult(SettingAbilityApi.isStatementAgreed(context))
    }

    override fun getServiceInfo(context: Context, categoryId: Long): ServiceEventContract.IBaseServiceInfo? {
        val json = context.contentResolver.query(CalendarContractOPlus.Events.getContentUri(isLocal(context)),
            arrayOf("sync_data3"), "_id=? AND account_name=? AND account_type=?",
            arrayOf(categoryId.toString(), SERVICE_ACCOUNT, CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return null
        return runCatching { ServiceInfo.fromJson(json) }
            .onFailure { Logger2.error(TAG, "service info of $categoryId: ${it.message}") }.getOrNull()
    }

    private fun isLocal(context: Context) = !DataBaseMergeUtil.isCalendarProviderMergeVerison(context)

    private companion object {
        const val TAG = "BreenoRecognizeAbility"
        const val SERVICE_ACCOUNT = "service@localhost"
    }
}
