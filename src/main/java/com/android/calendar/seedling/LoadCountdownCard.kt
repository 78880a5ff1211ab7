/*
 * Builds and pushes the content of one countdown seedling card. A privacy-statement or
 * calendar-permission gate runs first and ends early with a no-permission page. Otherwise the
 * stored row for the card's service id and index is read and checked against contacts permission
 * and login. It is also checked against the linked calendar event, which may delete the row
 * through a local broadcast or sync its title. CountdownCardHelper.refreshData then turns the row
 * into a model. One sendJsonToCard call shows either the entity's page or the no-event page, and
 * the single options object carries the pageId to whichever send runs.
 */
package com.android.calendar.seedling

import com.android.calendar.ui.model.AccountManager2
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.android.calendar.seedling.countdowncard.CountdownCardHelper
import com.android.calendar.seedling.countdowncard.CountdownCardUtils
import com.android.calendar.seedling.countdowncard.CountdownSeedlingModel
import com.android.calendar.seedling.countdowncard.IntelligentDataEx
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.platform.usercenter.BaseApp
import app.countdown.CardCountDownEntity
import log.Logger2
import kotlin.coroutines.cancellation.CancellationException
import app.system.PermissionUtils

/**
 * 读取倒数日数据，并且发送到车机卡片
 */
internal suspend fun loadCountdownCard(provider: CarEventCardProvider, seedlingCard: SeedlingCard, context: Context, showTime: Long) {
    // Shared by every send below; pageId is set by hand only for the no-permission and no-event
    // pages, otherwise setCardOptions fills it from the entity.
    val seedlingCardOptions = SeedlingCardOptions()
    // With the statement still pending or no calendar permission, the card gets the no-permission
    // page built from a null model and nothing else runs.
    if (StatementBottomSheetFragment.needShowStatement() || !PermissionUtils.hasCalendarPermission()) {
        seedlingCardOptions.pageId = "pages/index_no_permission"
        provider.sendJsonToCard(
            seedlingCard, provider.getDataToJson(null, seedlingCard), seedlingCardOptions,
        )
        return
    }
    if (CountdownCardUtils.isRecommend(seedlingCard)) {
        val isSetRecEventSuccess = CountdownCardUtils.setRecommendEventData(seedlingCard)
        // When recommend data can't be set, intelligent data for a card type picked from serviceId
        // is pushed instead; any unlisted id falls back to BIRTHDAY, and execution continues
        // either way.
        if (!isSetRecEventSuccess) {
            var eventCardType: CardType?
            when (seedlingCard.serviceId) {
                "536877064" -> {
                    eventCardType = CardType.ANNIVERSARY //纪念日
                }
                "536877065" -> {
                    eventCardType = CardType.COUNTDOWN //自定义倒数日
                }
                "536877066" -> {
                    eventCardType = CardType.HOLIDAYS //节假日
                }
                else -> {
                    eventCardType = CardType.BIRTHDAY
                }
            }
            val intelligentData = IntelligentDataEx.createData(eventCardType, true)
            SeedlingTool.updateIntelligentData(OPlusCalendarApplication.getApplication(), intelligentData)
        }
    }

    // Declared outside the try so a row read before a later failure still reaches the render step.
    var cardCountDownEntity: CardCountDownEntity? = null
    try {
        // Only the first row for this service id and card index is used; a null or empty result
        // leaves the entity null.
        cardCountDownEntity = CarEventCardProvider.roomDao.queryByServiceAndIndex(
            seedlingCard.serviceId, seedlingCard.cardIndex,
        )?.firstOrNull()
        if (cardCountDownEntity != null) {
            if (cardCountDownEntity.isContacts) { //联系人才检测权限
                // Only contact-derived rows need contacts permission and a logged-in account;
                // failing either shows the no-event page with isContacts set, empties the stored
                // row and returns.
                if (!PermissionUtils.hasContactsPermission() || !AccountManager2.getInstance().isLoggedIn()) {
                    val countdownSeedlingModel = CountdownSeedlingModel()
                    countdownSeedlingModel.isContacts = true
                    provider.setNoEventData(context, seedlingCard, countdownSeedlingModel)
                    seedlingCardOptions.pageId = "pages/index_no_event"
                    // This path pushes through updateData, unlike the other paths, which use
                    // sendJsonToCard.
                    provider.updateData(seedlingCard, provider.getDataToJson(countdownSeedlingModel, seedlingCard), seedlingCardOptions)
                    Logger2.info("CarEventCardProvider", "contacts permission false")
                    CountdownCardHelper.updateEmptyCardForDb(cardCountDownEntity)
                    return
                } else {
                    Logger2.info("CarEventCardProvider", "contacts permission true")
                }
            }
            //判断数据库查找到的数据是否有对应的原生事件在存在
            if (cardCountDownEntity.eventId != -1L) {
                val eventOrm = EventDao.getInstance(context).queryEventById(false, cardCountDownEntity.eventId)
                Logger2.info("CarEventCardProvider", "check countDown entity:$eventOrm，$cardCountDownEntity")
                // A vanished event makes this function send a delete request (delete_type 2) and
                // return without updating the card. Rows for the id mapped to HOLIDAYS above are
                // exempt and go on to render.
                if (eventOrm == null && cardCountDownEntity.serviceId != "536877066") {
                    Logger2.info("CarEventCardProvider", "send broadcast delete event")
                    val localBroadcaster = LocalBroadcaster.getInstance(BaseApp.mContext)
                    val intent = Intent("action_delete_countdown_event")
                    intent.putExtra("event_id", cardCountDownEntity.eventId)
                    intent.putExtra("is_local_calendar", false)
                    intent.putExtra("delete_type", 2)
                    intent.putExtra("instance_time", cardCountDownEntity.dateTime)
                    intent.putExtra("event_type", provider.convertCountDownType(cardCountDownEntity.type))
                    localBroadcaster.sendBroadcast(intent)
                    return
                } else if (eventOrm != null && eventOrm.createdFrom == "contacts") {
                    // The entity is changed in place before refreshData, so the card shows the
                    // contact event's current title, and the row is saved too.
                    if (eventOrm.title != cardCountDownEntity.title) {
                        Logger2.info("CarEventCardProvider", "need update room contacts data")
                        cardCountDownEntity.title = eventOrm.title
                        CarEventCardProvider.roomDao.update(cardCountDownEntity)
                    }
                }
            }
        }
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so catching Throwable doesn't swallow coroutine cancellation.
        if (throwable is CancellationException) throw throwable
        // Any other failure is logged and swallowed. Rendering continues with whatever entity was read,
        // possibly null.
        Logger2.error("CarEventCardProvider", "get countDownEntity error, " + throwable.message)
    }
    Logger2.info("CarEventCardProvider", "query db entity:$cardCountDownEntity")
    var countdownSeedlingModel = CountdownCardHelper.refreshData(
        OPlusCalendarApplication.getApplication(), cardCountDownEntity, seedlingCard,
    )
    // A null model from refreshData is replaced by a blank one filled with no-event data, so the
    // sends below always have a model.
    if (countdownSeedlingModel == null) {
        Logger2.info("CarEventCardProvider", "create new countdown seedling model")
        countdownSeedlingModel = CountdownSeedlingModel()
        provider.setNoEventData(context, seedlingCard, countdownSeedlingModel)
    }
    Logger2.info(
        "CarEventCardProvider",
        "countdownSeedlingModel = $countdownSeedlingModel",
    )
    // The entity page is sent only with a stored row and a model whose eventId isn't -1; anything
    // else gets the no-event page.
    if (cardCountDownEntity != null && countdownSeedlingModel.eventId != -1L) {
        // Side images show unless both are empty strings, e.g. left "" and right "a.png" gives
        // true.
        countdownSeedlingModel.showLeftRightImg = !(countdownSeedlingModel.imageMidLeft == "" && countdownSeedlingModel.imageMidRight == "")
        val jsonObject = provider.getDataToJson(countdownSeedlingModel, seedlingCard)
        provider.setCardOptions(cardCountDownEntity, seedlingCardOptions)
        Logger2.error(
            "CarEventCardProvider",
            "pageId = " + seedlingCardOptions.pageId + ", jsonObject = " + jsonObject,
        )
        // A showTime of -1 skips recording; any other value maps to this card, replacing a card
        // kept under the same time.
        if (showTime != -1L) {
            provider.cardDataMap[showTime] = seedlingCard
        }
        provider.sendJsonToCard(seedlingCard, jsonObject, seedlingCardOptions)
    } else {
        seedlingCardOptions.pageId = "pages/index_no_event"
        provider.sendJsonToCard(
            seedlingCard, provider.getDataToJson(countdownSeedlingModel, seedlingCard), seedlingCardOptions,
        )
    }
}
