/*
 * Handles card clicks for the SDK by CardCategory. Instant cards report a click while the network
 * is up, then start every intent from a context held weakly. App cards start their intents from
 * the application context as given. Seedling cards get FLAG_ACTIVITY_NEW_TASK added first.
 * reportCardClick splits cardInfo into a name and an id and sends two DataReport events, labelled
 * by the id's range.
 */
package com.coloros.subscriptionplatform.manager

import android.content.Context
import android.content.Intent
import android.view.View
import com.coloros.calendar.foundation.tracelib.DataReport
import java.lang.ref.WeakReference
import log.Logger2 as Logger
import garsatia.app.bean.CardCategory
import garsatia.app.LaunchInterceptor
import app.util.AppContextHolder
import app.util.NetworkUtils

/**
 * The context is held weakly, so this interceptor does not keep it from being collected.
 */
class CardLaunchInterceptor(private val mContextReference: WeakReference<Context>) : LaunchInterceptor {

    override fun launch(
        view: View?, cardCategory: CardCategory, cardInfo: String?, intent: List<Intent>
    ) {
        when (cardCategory) {
            CardCategory.INSTANT -> {
                Logger.info("CalendarGarsatiaTAG", "InstantCard interceptor instant")
                // Only the report depends on the network; the intents below are started either
                // way.
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                    reportCardClick(cardInfo)
                }

                val contextRef = mContextReference
                val startActivityContext = contextRef.get()
                Logger.info(
                    "CalendarGarsatiaTAG",
                    "InstantCard interceptor startActivityContext = $startActivityContext"
                )
                intent.forEach {
                    // If the weak context has been collected, get() returned null and every intent
                    // is skipped without an error.
                    startActivityContext?.startActivity(it)
                }
            }

            CardCategory.APP -> {
                Logger.info("CalendarGarsatiaTAG", "AppCard interceptor")
                intent.forEach {
                    // Intents are started as they are, without adding flags, unlike the seedling
                    // branch.
                    AppContextHolder.getContext().startActivity(it)
                }
            }

            CardCategory.SEEDLING -> {
                Logger.info("CalendarGarsatiaTAG", "SeedlingCard interceptor")
                intent.forEach {
                    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context
                    // that is not an Activity, as the application context is.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContextHolder.getContext().startActivity(it)
                }
            }

            else -> {
                Logger.info("CardLaunchInterceptor", "unKnown cardCategory:$cardCategory")
            }
        }
    }

    // cardInfo is "<cardName>&<cardId>"; the id range tells which service group the card belongs to
    fun reportCardClick(cardInfo: String?) {
        // Example: "Weather&10023" splits into ["Weather", "10023"], so cardName is "Weather" and
        // cardId is "10023". With no "&", index 1 is missing and the method returns early.
        val data: List<String>? = cardInfo?.split("&")
        val cardId = data?.getOrNull(1)
        val cardName = data?.get(0)
        if (cardId.isNullOrEmpty() || cardName.isNullOrEmpty()) return
        Logger.info("CardLaunchInterceptor", "当前拦截卡片类型 $cardName 卡片ID $cardId")
        // A non-numeric id returns here. Ids below 0 or above 19999 match no branch, so nothing is
        // reported. For example, 10023 lands in the second range and is labelled "recommended
        // services".
        when (cardId.toIntOrNull() ?: return) {
            in 0..9999 -> {
                DataReport.reportCardTypeParams(
                    AppContextHolder.getContext(),
                    "banner subscription services",
                    cardName,
                    "subscription services"
                )
                DataReport.reportCardShowParams(
                    AppContextHolder.getContext(), cardName, "subscription services"
                )
            }

            in 10000..19999 -> {
                DataReport.reportCardTypeParams(
                    AppContextHolder.getContext(),
                    "banner subscription services",
                    cardName,
                    "recommended services"
                )
                DataReport.reportCardShowParams(
                    AppContextHolder.getContext(), cardName, "recommended services"
                )
            }
        }
    }

    companion object {
    }
}
