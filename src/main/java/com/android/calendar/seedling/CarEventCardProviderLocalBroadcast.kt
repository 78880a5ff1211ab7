/*
 * Sends each local broadcast to the card handler picked by its action string. A null intent or an
 * empty action is ignored, and an unknown action does nothing. The contact refresh and the
 * contact-removal update run in new IO coroutines that are not awaited; the other branches run in
 * the caller's coroutine. The provider-cleared branch walks every row from roomDao, looks up its
 * event in calendarProviderDao, and then either blanks the card or reloads it. A failure in one
 * row is logged and does not stop the others.
 */
package com.android.calendar.seedling

import android.content.Context
import android.content.Intent
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.pantanal.seedling.bean.SeedlingCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2 as Logger

/**
 * 汽车：日历水滴卡片，日历数据变化的广播处理
 */
suspend fun CarEventCardProvider.handleLocalBroadcast(intent: Intent?, context: Context?) {
    intent ?: return
    val action = intent.action
    if (action.isNullOrEmpty()) return
    Logger.d("CarEventCardProvider", "localBroadcastReceiver action = $action")
    when (action) {
        "action_update_card_contacts" -> {
            //更新卡片上的联系人
            CoroutineScope(Dispatchers.IO).launch {
                // The coroutine starts in a new scope, so the branch returns before the refresh
                // ends and its errors are not caught here.
                refreshAllCountdownCard()
            }
        }

        "action_notify_event_reminder" -> {
            //日程提醒
            dealEventNotification(intent)
        }

        "action_delete_card_contacts" -> {
            //删除联系人，更新联系人显示
            try {
                // If the extra is missing, getIntExtra returns the -1 default.
                val originEventId = intent.getIntExtra("originEventId", -1)
                // A missing extra is null and fails the cast to a non-null map, and a wrong type
                // fails the cast too; both go to the catch below and skip the update. The element
                // types are not checked at runtime.
                val newContactsIds =
                    intent.getSerializableExtra("newContactsId") as HashMap<String, Long>
                val newContacts =
                    intent.getSerializableExtra("newContacts") as HashMap<String, String>
                Logger.d(
                        "CarEventCardProvider",
                        "oid:$originEventId,newId:$newContactsIds,keymaps:$newContacts "
                )
                // The catch only covers reading the extras; errors thrown inside this coroutine
                // escape it.
                CoroutineScope(Dispatchers.IO).launch {
                    updateBirthdayAnniversaryEntities(originEventId, newContacts, newContactsIds, context)
                }

            } catch (e: Throwable) {
                Logger.e("CarEventCardProvider", "action_delete_contacts error:$e")
            }
        }

        "action_delete_countdown_events" -> {//批量删除

            dealCountdownCardEventsDelete(intent)

        }

        "action_modify_countdown_event" -> {//修改

            dealCountdownCardEventModify(intent)

        }

        "action_delete_countdown_event" -> {//删除一个日程

            dealCountdownCardEventDelete(intent)

        }

        "com.coloros.calendar.UPDATE_CARD_INFO" -> {
            refreshCountdownCardByIntent(intent)
        }

        "action_holiday_switch_close" -> {
            //取消订阅节日
            dealUnsubscribeHoliday()
        }

        "action_birthday_switch_close" -> {
            //取消订阅生日
            dealUnsubscribeBirthday()
        }

        "action_all_subscribe_switch_close" -> {
            //取消订阅，节日生日都取消订阅
            dealUnsubscribeHoliday()
            dealUnsubscribeBirthday()
        }

        "action_clear_calendar_provider" -> {
            //日历提供器被清空，逐个刷新已保存的卡片
            val list = CarEventCardProvider.roomDao.queryAll()
            // When queryAll returns null, no card is touched.
            list?.forEach {
                try {
                    // A null event means the row's event is no longer in the calendar provider.
                    val event = CarEventCardProvider.calendarProviderDao.queryEvent(it.isLocal, it.eventId)

                    // The card handle is built from the card id stored in the row.
                    val seedlingCard = SeedlingCard.build(it.seedlingCardId)

                    if (event == null) {
                        //更新卡片无内容
                        updateCountdownEmptyCard(seedlingCard,it)
                        Logger.i("CarEventCardProvider", " CLEAR_CALENDAR_PROVIDER")
                    } else {
                        // Uses the application context rather than the nullable context argument.
                        refreshData(OPlusCalendarApplication.getApplication(),seedlingCard)
                    }
                } catch (e: Throwable) {
                    // Each row has its own catch, so one failing card does not stop the loop.
                    Logger.e("CarEventCardProvider", "localBroadcastReceiver error, ${e.message}")
                }
            }

        }

        else -> {}
    }
}
