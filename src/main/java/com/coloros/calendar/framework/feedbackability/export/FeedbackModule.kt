package com.coloros.calendar.framework.feedbackability.export

import android.app.Activity
import androidx.annotation.Keep
import com.android.calendar.module.privacy.CollectPrivacyAction.FeedbackListener
import com.coloros.calendar.framework.dependeninjectability.injection.FeedbackBridge
import com.customer.feedback.sdk.FeedbackHelper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * # FeedbackModule
 *
 * Help and feedback ([FeedbackBridge]): the page and the sending are the feedback SDK's.
 **/
@Keep
class FeedbackModule {

    val module: Module = module {
        single<FeedbackBridge> { FeedbackBridgeImpl() }
    }

    class FeedbackBridgeImpl : FeedbackBridge {
        override fun sendFeedback(feedbackContent: String) = FeedbackHelper.sendFeedback(feedbackContent)

        override fun openFeedbackPage(activity: Activity) = FeedbackHelper.openFeedback(activity)

        /** The SDK's page collects no personal information here, so there is nothing to tell the listener. */
        override fun registerFeedbackListener(feedbackListener: FeedbackListener) {
        }
    }
}
