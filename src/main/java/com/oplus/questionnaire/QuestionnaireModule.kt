package com.oplus.questionnaire

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import cdp.BannerConfigProvider
import com.coloros.feedback.env.EnvironmentApi
import com.coloros.calendar.framework.dependeninjectability.injection.QuestionnaireBridge
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.module.Module
import org.koin.dsl.module
import processor.updateRemote
import questionnaire.QuestionnaireCallback
import repository.SpaceDataRepository
import util.SharedPrefs

/**
 * # QuestionnaireModule
 *
 * The questionnaire space ([QuestionnaireBridge]): a [CdpView] that shows the kept space the server sent.
 **/
@Keep
class QuestionnaireModule {

    val module: Module = module {
        single<QuestionnaireBridge> { CdpViewBridge() }
    }

    class CdpViewBridge : QuestionnaireBridge {
        /**
         * Syncs the anti-fatigue strategies and the spaces with the questionnaire server (its caller
         * hands in the app's secret third); the view shows what the sync keeps. With no server set, the
         * kept spaces stay as they are.
         */
        override fun initViewSdk(app: Application, appId: String, channelId: String, appKey: String) {
            BannerConfigProvider.init(app, appId, channelId)
            if (EnvironmentApi.getCDPServerUrl().isEmpty()) return
            CoroutineScope(Dispatchers.IO).launch { updateRemote() }
        }

        override fun showViewFor(context: Context, pushId: Long) =
            SharedPrefs.putLong(context, key = "ignore_time_stamp", value = pushId)

        override fun createView(activityRef: WeakReference<ComponentActivity>?, parent: ViewGroup?): View? =
            activityRef?.get()?.let { CdpView(it) }

        /** Loads the kept space into the view; it shows when the space's card is ready. */
        override fun attachView(activityRef: WeakReference<ComponentActivity>?, view: View, callback: QuestionnaireCallback?) {
            (view as? CdpView)?.updateSpaceByCacheData()
        }

        /** The view stops following the space's updates. */
        override fun detachView(view: View?) {
            (view as? CdpView)?.lifecycleOwner?.lifecycleRegistry?.currentState = Lifecycle.State.DESTROYED
        }

        /** True while a space to show is kept. */
        override fun observeView(owner: LifecycleOwner, observer: Observer<in Boolean>) =
            SpaceDataRepository.getSpaceDataFlow().map { it != null }.distinctUntilChanged().asLiveData().observe(owner, observer)
    }
}
