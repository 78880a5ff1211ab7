/*
 * Forwards privacy-relevant values to a CollectPrivacyApi obtained through Koin, tagging each
 * value with a fixed category string and logging every value sent. The api is resolved once, on
 * first use. If injection throws, the api stays null and every collect and fetch call then does
 * nothing. initialize passes a context to the api and then registers a FeedbackListener with a
 * separately injected FeedbackBridge. collectEmailAddress differs from the other helpers: it reads
 * the visible calendars itself on a background thread and reports only those whose account type
 * looks like a mail account.
 */
package com.android.calendar.module.privacy

import android.content.Context
import android.util.Log
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.framework.dependeninjectability.injection.FeedbackBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.privacyability.PrivacyShowBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger2
import org.koin.core.component.inject
import privacy.CollectPrivacyApi
import privacy.CollectPrivacyListener

object CollectPrivacyAction {
    /**
     * The lazy holder caches whatever the first access yields, including null, so a failed
     * injection is not retried later in the process.
     */
    private val apiLazy = lazy {
        try {
            KoinInjectorHolder.inject<CollectPrivacyApi>().value
        } catch (throwable: Throwable) {
            Log.e("Injector", "inject has error:" + throwable.message)
            null
        }
    }

    val api: CollectPrivacyApi?
        get() = apiLazy.value

    fun registerFeedbackListener() {
        // Unlike the api, the bridge is looked up on every call, and each call registers a new
        // FeedbackListener instance.
        val bridge = try {
            KoinInjectorHolder.inject<FeedbackBridge>().value
        } catch (throwable: Throwable) {
            Log.e("Injector", "inject has error:" + throwable.message)
            null
        }
        bridge?.registerFeedbackListener(FeedbackListener())
    }

    /**
     * collect by category.
     *
     * @param category category
     * @param value    collect information.
     */
    @JvmStatic
    fun collectCategory(category: String, value: String?) {
        // Logging happens before the null check, so the value is written to the log even when no
        // api is available.
        Logger2.info("CollectPrivacyUtils", "collect: $category -> $value")
        api?.collect(category, value)
    }

    /**
     * collect audio data.
     *
     * @param audioRecordId audio data id.
     */
    @JvmStatic
    fun collectAudioData(audioRecordId: String?) {
        collectCategory("category_audio_data", audioRecordId)
    }

    /**
     * collect contact information.
     *
     * @param name contact information
     */
    @JvmStatic
    fun collectContactInfo(name: String?) {
        collectCategory("category_contact_info", name)
    }

    /**
     * collect duid.
     *
     * @param duid duid
     */
    @JvmStatic
    fun collectDuid(duid: String?) {
        collectCategory("category_duid", duid)
    }

    /**
     * collect the account names of the visible local calendars whose account type is an email account.
     */
    @JvmStatic
    fun collectEmailAddress() {
        // Launches and returns at once; the calendar query and the reports happen later on the IO
        // dispatcher.
        MainScope().launch(Dispatchers.IO) {
            val calendars = CalendarDao.getInstance(OPlusCalendarApplication.getAppContext())
                .queryAndroidAllVisible()
            if (calendars != null) {
                for (calendar in calendars) {
                    val accountName = calendar.accountName
                    val accountType = calendar.accountType
                    val createTime = calendar.createTime
                    // Only "com.google" needs an exact match; the other types match by suffix or
                    // substring, so "x.exchange" qualifies but "com.google.work" does not.
                    if (accountType!!.endsWith(".exchange")
                        || accountType.contains(".outlook.USER_ACCOUNT")
                        || accountType.contains("com.android.email")
                        || accountType == "com.google"
                    ) {
                        // The reported value joins the account name and creation time with a
                        // hyphen, so account "work" created at 5 gives "work-5".
                        collectCategory("category_email_address", "$accountName-$createTime")
                    }
                }
            }
        }
    }

    /**
     * collect location address information.
     *
     * @param name location address
     */
    @JvmStatic
    fun collectLocationAddress(name: String?) {
        collectCategory("category_location_address", name)
    }

    /**
     * collect ouid.
     *
     * @param ouid ouid
     */
    @JvmStatic
    fun collectOuid(ouid: String?) {
        collectCategory("category_ouid", ouid)
    }

    /**
     * collect operate information.
     *
     * @param operate operate
     */
    @JvmStatic
    fun collectOperateInfo(operate: String?) {
        collectCategory("category_operate_info", operate)
    }

    /**
     * collect sms information.
     *
     * @param sms sms
     */
    @JvmStatic
    fun collectSmsInfo(sms: String?) {
        collectCategory("category_sms_info", sms)
    }

    /**
     * query the privacy information to show.
     *
     * @param category category
     * @param flag     flag
     */
    @JvmStatic
    suspend fun fetchPrivacyShowBean(category: String?, flag: Int): PrivacyShowBean? =
        api?.getPrivacyShowBean(category, flag)

    /**
     * initialize.
     */
    @JvmStatic
    fun initialize(context: Context) {
        // When the api is null only the feedback listener is registered; otherwise the api is
        // initialised first.
        api?.init(context)
        registerFeedbackListener()
    }

    class FeedbackListener : CollectPrivacyListener
}
