/*
 * Stores the current time through the questionnaire ignore-timestamp update, skipping it when the
 * fragment has no activity.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.module.questionnaire.QuestionnaireAction

fun updateQuestionnaireTimeStamp(fragment: MonthFragment) {
    val currentTimeMillis = System.currentTimeMillis()
    val nonNullActivity = fragment.activity
    if (nonNullActivity != null) {
        QuestionnaireAction.updateSpIgnoreTimeStamp(nonNullActivity, currentTimeMillis)
    }
}
