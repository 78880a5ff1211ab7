/*
 * Declares an in-app questionnaire view flow: SDK setup with an app id, channel id and key, then
 * creating a View under a parent, attaching it with an optional callback, detaching it, and
 * observing a Boolean through a lifecycle-bound Observer. Activities are passed as WeakReference,
 * so the bridge need not hold them strongly.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import questionnaire.QuestionnaireCallback

interface QuestionnaireBridge {

  fun initViewSdk(app: Application, appId: String, channelId: String, appKey: String)

  fun showViewFor(context: Context, pushId: Long)

  fun createView(activityRef: WeakReference<ComponentActivity>?, parent: ViewGroup?): View?

  fun attachView(activityRef: WeakReference<ComponentActivity>?, view: View, callback: QuestionnaireCallback?)

  fun detachView(view: View?)

  fun observeView(owner: LifecycleOwner, observer: Observer<in Boolean>)
}
