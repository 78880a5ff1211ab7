/*
 * Holds the URL-subscribe screen's state: the typed URL, the title, a loading flag with its
 * animation asset names, and one-shot events for hiding the keyboard, help dialogs and toasts. The
 * subscribe command cleans the URL and, when URL subscription is enabled, hands it with the
 * account token and a random color to a UrlSubscribeBridge looked up from Koin. onCreate must run
 * before the title and animation names are set, since their initial values are empty strings.
 */
package com.android.calendar.ui.main.mine

import android.app.Application
import android.util.Log
import callback.SubscribeCallback
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.UrlSubscribeBridge
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.calendar.R
import command.ClickCommand
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import log.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import repository.CalendarRepository

open class UrlSubscribeViewModel(application: Application,
    repository: CalendarRepository
) : OBaseViewModel(application, repository) {
    val url: MutableStateFlow<String> = MutableStateFlow("")
    val title: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * No replay and one extra buffer slot with DROP_OLDEST mean tryEmit never fails: an event sent
     * while nobody collects is lost, and a newer event replaces an unread one.
     */
    val hideIME = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val subscribeClick: ClickCommand<Any?> = ClickCommand<Any?>(
        {
            // The URL is checked before the keyboard-hide event is sent, both on each click.
            checkCalendarUrl(url.value)
            hideIME.tryEmit(Unit)
        }
    )

    val showHelpDialog = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)
    val showToast = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)

    val mIsLoading = MutableStateFlow(false)
    val mAnimationFile = MutableStateFlow("")
    val mAnimationImages = MutableStateFlow("")

    /**
     * The color array is read once, when the view model is created.
     */
    val colorList: IntArray = CalendarSettings.getCalendarColors(OPlusCalendarApplication.getApplicationInstance())

    override fun onCreate() {
        super.onCreate()
        title.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.url_calendar)
        // Night mode is checked separately for the file and the image folder, so each picks its
        // night or day name.
        mAnimationFile.value = if (COUIDarkModeUtil.isNightMode(OPlusCalendarApplication.getApplicationInstance())) "loading_night.json" else "loading.json"
        mAnimationImages.value = if (COUIDarkModeUtil.isNightMode(OPlusCalendarApplication.getApplicationInstance())) "images_night" else "images"
    }

    fun checkCalendarUrl(url: String) {
        // Line breaks are removed anywhere in the text, then spaces and control characters are
        // trimmed from both ends; for example, a URL with a trailing newline and leading spaces
        // reaches subscribe as the bare URL.
        val strUrl = url.replace("[\n\r]".toRegex(), "").trim { it <= ' ' }

        try {
            // Set back to false when nothing is loaded, and on the exception path below.
            mIsLoading.value = true
            if (UrlSubscribeInterfaceHelper.isUrlSubscribeEnabled()) {
                val urlSubscribeBridge = runCatching {
                    KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                        val component: KoinComponent = KoinInjectorHolder
                        // The bridge is taken from the holder's own scope when it has one, and
                        // otherwise from the Koin root scope.
                        val root = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
                        root.get<UrlSubscribeBridge>(UrlSubscribeBridge::class, null, null)
                    })
                }.onFailure {
                    // A failed lookup is logged and yields null, so subscribe is skipped and
                    // the catch below is not reached.
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                if (urlSubscribeBridge == null) mIsLoading.value = false
                // When the bridge is found, this method leaves mIsLoading true after calling
                // subscribe; the callback object passed here defines no members of its own.
                urlSubscribeBridge?.subscribe(
                    AccountManager2.getInstance().getToken(
                        OPlusCalendarApplication.getApplicationInstance()),
                    strUrl,
                    ScrollAnimationHelper.getRandomColor(),
                    object : SubscribeCallback {
                    }
                )
            } else {
                mIsLoading.value = false
            }
        } catch (e: Exception) {
            mIsLoading.value = false
            Logger2.error("UrlSubscribeActivity", e)
        }
    }
}
