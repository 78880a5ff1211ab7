/*
 * Turns a calendar alert for a service event (flight, train, hotel, film, credit card or loan
 * repayment) into notification title, text and ticker. updateServiceContent looks up the service
 * record by event ID and keeps it in currentServiceInfo. It then builds a title/text pair through
 * buildContent and one type-specific builder, keeps the pair in currentContent and writes it into
 * the builder. applyTicker later reads those same two fields, so it must follow
 * updateServiceContent for the same alert; an update for another alert in between replaces what
 * the ticker uses.
 */
package com.android.calendar.alerts

import android.app.Notification
import android.content.Context
import android.text.format.DateUtils
import app.calendar.util.CalendarTime2
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IBaseServiceInfo
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.ICredit
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IFilm
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IFlight
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.IHotel
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.ILoan
import com.coloros.calendar.framework.interfaceability.router.interfacebean.breenorecognizeability.ServiceEventContract.ITrain
import com.coloros.calendar.utils.TimeTextUtils
import com.oplus.calendar.R
import log.Logger2
import androidx.core.app.NotificationCompat

/**
 * 服务日程通知
 */
object ServiceSceneNotifier{
    /**
     * Stores the queried record even when it is null, which keeps applyTicker from reusing an
     * earlier alert's text. The builder is left untouched when the record is missing, its type is
     * 0 or less, or buildContent returns null.
     */
    @JvmStatic
    fun updateServiceContent(context : Context, info : EventNotificationInfo, builder : NotificationCompat.Builder?) {
        // 根据事件 ID 查询服务日程信息
        val serviceInfo = ServiceEventUtils.query(context, info.eventId)
        currentServiceInfo = serviceInfo
        if (serviceInfo != null && serviceInfo.type > 0) {
            // 构造 Ticker、标题、内容
            val content = buildContent(context, info)
            // On paths that skip this assignment, currentContent keeps its old value; applyTicker
            // relies on the type check against currentServiceInfo instead.
            currentContent = content
            if (content != null) {
                builder?.setContentTitle(content.first)
                builder?.setContentText(content.second)
            }
        }
    }

    /**
     * The ticker is the first element of currentContent, the same string set as the title. Credit
     * and loan items put their own item title in that slot.
     */
    @JvmStatic
    fun applyTicker(notification: Notification) {
        // 支持显示 Ticker
        val serviceInfo = currentServiceInfo
        if (serviceInfo != null && serviceInfo.type > 0) {
            val content = currentContent
            if (content != null) {
                notification.tickerText = content.first
            }
        }
    }

    /**
     * Each builder reads this field instead of taking the record as a parameter.
     */
    @JvmField
    var currentServiceInfo: IBaseServiceInfo? = null

    /**
     * 通知项文本
     */
    @JvmField
    var currentContent: Pair<String?, String?>? = null

    /**
     * Computes three time strings up front and hands each builder only what it uses. Flights and
     * trains get the bare start time of day, hotels and films the normal notification time text,
     * and credit and loan items also the day tag.
     */
    fun buildContent(context: Context, info: EventNotificationInfo): Pair<String?, String?>? {
        val beginTime = DateUtils.formatDateTime(context, info.mBeginTime, DateUtils.FORMAT_SHOW_TIME)
        val timeIntro: String = NotificationFactory.getNormalNotificationContent(context, info)
        val calendarTime = CalendarTime2()
        calendarTime.set(info.mBeginTime)
        val billIntro = TimeTextUtils.getDayTag(calendarTime)
        var notificationContent: Pair<String?, String?>? = null

        // A null record maps to -1 and, like any code outside 1 to 6, leaves the result null.
        when (currentServiceInfo?.type ?: -1) {
            // 机票
            1 -> notificationContent = flightContent(context, beginTime)

            // 火车票
            2 -> notificationContent = trainContent(context, beginTime)

            // 酒店订单
            3 -> notificationContent = hotelContent(context, timeIntro)

            // 电影票
            4 -> notificationContent = filmContent(context, timeIntro)

            // 信用卡还款
            5 -> notificationContent = creditContent(context, timeIntro, billIntro)

            // 贷款还款
            6 -> notificationContent = loanContent(context, timeIntro, billIntro)
        }

        return notificationContent
    }

    /**
     * 机票
     */
    fun flightContent(context: Context, beginTimeDes: String): Pair<String?, String?>? {
        // The property is a mutable var, so Kotlin cannot smart-cast it and an explicit cast
        // follows. A record whose type code does not match its interface yields null.
        if (currentServiceInfo is IFlight) {
            val flight = currentServiceInfo as IFlight
            val txt = context.getString(R.string.reminder_travel)
            var departDes = flight.departure
            // With departure "Beijing" and destination "Shanghai" the route becomes "Beijing -
            // Shanghai"; a blank destination leaves the departure on its own.
            if (!flight.destination.isNullOrBlank()) {
                departDes = "$departDes - ${flight.destination}"
            }
            val title = "$beginTimeDes ${String.format(txt, departDes)}"
            val content = flight.flight

            Logger2.debug(TAG, "flightContent title: $title, text: $content")
            return Pair(title, content)
        }

        return null
    }

    /**
     * 火车票
     */
    fun trainContent(context: Context, beginTimeDes: String): Pair<String?, String?>? {
        if (currentServiceInfo is ITrain) {
            val train = currentServiceInfo as ITrain
            val txt = context.getString(R.string.reminder_travel)
            var departDes = train.departure
            if (!train.destination.isNullOrBlank()) {
                departDes = "$departDes - ${train.destination}"
            }
            val title = "$beginTimeDes ${String.format(txt, departDes)}"
            var content = train.train
            // The seat is appended after two spaces, so train "G1" with seat "05A" gives "G1
            // 05A".
            if (!train.seatNo.isNullOrBlank()) {
                content = "$content  ${train.seatNo}"
            }

            Logger2.debug(TAG, "trainContent title: $title, text: $content")
            return Pair(title, content)
        }

        return null
    }

    /**
     * 酒店订单
     */
    fun hotelContent(context: Context, timeIntro: String): Pair<String?, String?>? {
        if (currentServiceInfo is IHotel) {
            val hotel = currentServiceInfo as IHotel
            val txt = context.getString(R.string.hotel_begin)
            val title = "$timeIntro $txt ${hotel.name}"
            // An empty or null address becomes a single space here, whereas filmContent uses an
            // empty string.
            val content = if (hotel.address.isNullOrEmpty()) " " else hotel.address

            Logger2.debug(TAG, "hotelContent title: $title, text: $content")
            return Pair(title, content)
        }

        return null
    }

    /**
     * 电影票
     */
    fun filmContent(context: Context, timeIntro: String): Pair<String?, String?>? {
        if (currentServiceInfo is IFilm) {
            val film = currentServiceInfo as IFilm
            val txt = context.getString(R.string.reminder_movie)
            val title = "$timeIntro ${String.format(txt, film.title)}"
            val content = if (film.address.isNullOrEmpty()) "" else film.address

            Logger2.debug(TAG, "filmContent title: $title, text: $content")
            return Pair(title, content)
        }

        return null
    }

    /**
     * 信用卡还款
     */
    fun creditContent(context: Context, timeIntro: String, billIntro: String): Pair<String?, String?>? {
        if (currentServiceInfo is ICredit) {
            val credit = currentServiceInfo as ICredit
            val txt = context.getString(R.string.reminder_bill)
            // The day tag and the time text are joined with a space, then formatted into
            // reminder_bill.
            val title = String.format(txt, "$billIntro $timeIntro")
            val content = credit.title

            Logger2.debug(TAG, "creditContent title: $content, text: $title")
            // The pair is swapped relative to the other builders: the credit item's title becomes
            // the notification title and ticker, and the formatted bill time becomes the text. The
            // log labels follow that swap.
            return Pair(content, title)
        }

        return null
    }

    /**
     * 贷款还款
     */
    fun loanContent(context: Context, timeIntro: String, billIntro: String): Pair<String?, String?>? {
        if (currentServiceInfo is ILoan) {
            val loan = currentServiceInfo as ILoan
            val txt = context.getString(R.string.reminder_bill)
            val title = String.format(txt, "$billIntro $timeIntro")
            val content = loan.title

            Logger2.debug(TAG, "loanContent title: $content, text: $title")
            // Same swapped order as creditContent.
            return Pair(content, title)
        }

        return null
    }

    private const val TAG = "SceneNotificationInfo"
}
