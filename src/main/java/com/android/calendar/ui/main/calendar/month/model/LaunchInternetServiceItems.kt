/*
 * Starts showInternetServiceItems in a new coroutine on the given scope and returns its Job, so
 * the caller can cancel or join it.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun RecommendSubscribeModel.launchInternetServiceItems(
    scope: CoroutineScope,
    callBack: (BaseItemViewModel<*>?) -> Unit
): Job =
    scope.launch {
        showInternetServiceItems(callBack)
    }
