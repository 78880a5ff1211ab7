/*
 * Declares feedback operations: sending text content, opening a feedback page from an Activity,
 * and registering a FeedbackListener.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.app.Activity
import com.android.calendar.module.privacy.CollectPrivacyAction.FeedbackListener

interface FeedbackBridge {

  fun sendFeedback(feedbackContent: String)

  fun openFeedbackPage(activity: Activity)

  fun registerFeedbackListener(feedbackListener: FeedbackListener)
}
