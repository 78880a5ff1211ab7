/*
 * Routes each questionnaire operation through a QuestionnaireBridge obtained from Koin by
 * injectSafely, passing the arguments on unchanged. If resolution fails, the error is logged and
 * the call does nothing, or returns null in injectQuestionnaire. The bridge is looked up anew on
 * every call and nothing is stored here; init hands the app credentials to the bridge's
 * initViewSdk.
 */
package com.android.calendar.module.questionnaire

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.QuestionnaireBridge
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import questionnaire.QuestionnaireCallback

object QuestionnaireAction {

    fun initWhenHasComponent(context: Application, appId: String, appSecret: String, appCode: String) {
        injectSafely<QuestionnaireBridge>()?.initViewSdk(context, appId, appSecret, appCode)
    }

    /**
     *  问卷对应的 view 对象, 无法注入时返回 null
     */
    fun injectQuestionnaire(viewContext: WeakReference<ComponentActivity>?, container: ViewGroup?): View? {
        return injectSafely<QuestionnaireBridge>()?.createView(viewContext, container)
    }

    fun releaseQuestionnaire(view: View?) {
        injectSafely<QuestionnaireBridge>()?.detachView(view)
    }

    fun updateQuestionnaire(viewContext: WeakReference<ComponentActivity>?, cdpView: View, callback: QuestionnaireCallback?) {
        injectSafely<QuestionnaireBridge>()?.attachView(viewContext, cdpView, callback)
    }

    fun updateSpIgnoreTimeStamp(mContext: Context, time: Long) {
        injectSafely<QuestionnaireBridge>()?.showViewFor(mContext, time)
    }

    /**
     * 获取问卷是否弹出状态
     */
    fun addShowQuestionObserver(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        injectSafely<QuestionnaireBridge>()?.observeView(owner, observer)
    }


    fun init(context: Application, appId: String, appSecret: String, appCode: String) {
        // The bridge is resolved once as a check and again inside initWhenHasComponent, so a
        // failed lookup is logged and skips initViewSdk.
        if (injectSafely<QuestionnaireBridge>() != null) initWhenHasComponent(context, appId, appSecret, appCode)
    }

    /**
     * 通过 Koin 延迟注入，失败时记录日志并返回 null
     */
    inline fun<reified T : Any> injectSafely(): T? {
        val component: KoinComponent = KoinInjectorHolder
        val view = runCatching {
            // The scope lookup is wrapped in a lazy using Koin's default lazy mode and handed to
            // KoinInjectorHolder.resolve; any exception thrown becomes a null result.
            KoinInjectorHolder.resolve(lazy(KoinPlatformTools.defaultLazyMode()) {
                val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
                // No qualifier or parameters are given, so only the unqualified definition of T
                // can match.
                scope.get<T>(T::class, null, null)
            })
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        return view
    }
}
