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
import com.coloros.calendar.framework.dependeninjectability.injection.ViewBridge
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.core.module.Module
import org.koin.dsl.module
import questionnaire.QuestionnaireCallback
import repository.SpaceDataRepository
import util.SharedPrefs

/**
 * # QuestionnaireModule
 *
 * The questionnaire space ([ViewBridge]): a [CdpView] that shows the kept space the server sent.
 **/
@Keep
class QuestionnaireModule {

    val module: Module = module {
        single<ViewBridge> { CdpViewBridge() }
    }

    class CdpViewBridge : ViewBridge {
        /** The spaces come from the questionnaire server, which is not here; the view shows the kept ones. */
        override fun initViewSdk(app: Application, appId: String, channelId: String, appKey: String) {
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
