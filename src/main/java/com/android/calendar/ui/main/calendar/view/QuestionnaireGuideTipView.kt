/*
 * Builds a rounded card that hosts a questionnaire view from QuestionnaireAction, only when
 * SdkCrashCatchUtils.canCallQuestionnaire() allows it. The hosted view is created during
 * construction from a weak reference to the activity and this card. When it exists, the init block
 * styles the card, adds the view and sets the card's own margins, then passes the callback through
 * updateQuestionnaire. dismiss() hands the same view to releaseQuestionnaire; when no view was
 * created the card stays empty and dismiss() does nothing.
 */
package com.android.calendar.ui.main.calendar.view

import android.view.View
import androidx.activity.ComponentActivity
import androidx.cardview.widget.CardView
import com.android.calendar.module.questionnaire.QuestionnaireAction
import com.coloros.calendar.foundation.tracelib.crashhandler.SdkCrashCatchUtils
import com.oplus.calendar.R
import java.lang.ref.WeakReference
import questionnaire.QuestionnaireCallback

class QuestionnaireGuideTipView(
    activity: ComponentActivity,
    callback: QuestionnaireCallback?
) : CardView(activity) {

    var cdpView: View? =
        if (SdkCrashCatchUtils.canCallQuestionnaire())
            /**
             * The activity goes in through a WeakReference, so the questionnaire side does not
             * hold it strongly.
             */
            QuestionnaireAction.injectQuestionnaire(WeakReference(activity), this)
        else null
        private set

    init {
        cdpView?.let {
            // Elevation and background are cleared and only the corner radius from R.dimen.dp_12
            // is kept, so the card clips its content without drawing a shadow or fill of its own.
            elevation = 0f
            radius = context.resources.getDimension(R.dimen.dp_12)
            background = null
            addView(it)
            // These are the card's own params in its parent: full width, height from content,
            // equal start and end margins and a smaller bottom margin.
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val marginStart = context.resources.getDimension(R.dimen.dp_16).toInt()
            val marginStartBottom = context.resources.getDimension(R.dimen.dp_8).toInt()
            layoutParams.apply {
                this.marginStart = marginStart
                marginEnd = marginStart
                bottomMargin = marginStartBottom
            }
            this.layoutParams = layoutParams
            // Called only after the view is attached to this card and the margins are set.
            QuestionnaireAction.updateQuestionnaire(WeakReference(activity), it, callback)
        }
    }

    fun dismiss() {
        cdpView?.let {
            QuestionnaireAction.releaseQuestionnaire(it)
        }
    }
}
