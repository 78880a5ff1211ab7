/*
 * Loads a subscription's detail page for the view model. When no tag id is given, it first finds
 * one in the user's subscriptions and stores it in serviceTagId. It then fetches the detail for
 * serviceId and switches the view state to either content or error. Both server calls run on the
 * IO dispatcher. They are skipped, giving null, while ServerSubscribeAblitityHelper reports the
 * ability as disabled.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.util.Log
import android.view.View
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

internal suspend fun SubscriptionDetailViewModel.loadDetailsBody(tagId: String?, isSubscript: Boolean, serviceId: String) {
    // Without a tag id, look it up from the user's active subscriptions
    if (tagId.isNullOrEmpty()) {
        val userSubsResp = if (!ServerSubscribeAblitityHelper.isEnabled()) null else withContext(Dispatchers.IO) {
            val api = runCatching { KoinInjectorHolder.resolve(KoinInjectorHolder.inject<SubscribeServerApi>()) }
                .onFailure { Log.e("Injector", "inject has error:" + it.message) }
                .getOrNull()
            api?.getUserSubs()
        }
        // Takes the first entry for this service whose status is not 1. With no match, a null
        // response or a disabled helper, serviceTagId becomes null.
        val subscriptionTagId = userSubsResp?.data?.firstOrNull { it.serviceId == serviceId && it.status != 1 }?.id
        serviceTagId = subscriptionTagId
    }
    // The detail is fetched whether or not a tag id was found. A disabled helper, failed injection
    // or null reply leads to the error branch.
    val response = if (!ServerSubscribeAblitityHelper.isEnabled()) null else withContext(Dispatchers.IO) {
        val api = runCatching { KoinInjectorHolder.resolve(KoinInjectorHolder.inject<SubscribeServerApi>()) }
            .onFailure { Log.e("Injector", "inject has error:" + it.message) }
            .getOrNull()
        api?.getSubscribeDetail(serviceId)
    }
    if (response != null) {
        loadSuccess = true
        showLoadingDialog.postValue(false)
        // A response without data keeps the previous details, while the rest of the success state
        // is still applied.
        response.data?.let { detailsLD.value = it }
        isSubscriptLD.value = isSubscript
        previewVisibleLD.value = !isSubscript
        showDetailContent.value = true
        changeBtnStats(isSubscript)
        setDetailsName()
    } else {
        loadSuccess = false
        showLoadingDialog.postValue(false)
        showDetailContent.value = false
        showErrorView.value = true
        noNetworkImgVisible.value = View.VISIBLE
    }
    // This runs after either branch, so the loading indicator is hidden once the fetch has
    // returned.
    noLoadingVisible.value = View.GONE
}
