/*
 * Finishes building the month view once its event flow ends. It drops old task items from the
 * staging list, re-adds and sorts the to-do entries, then copies the staging list into the model's
 * visible list. Unless the pass is a later event-only change, it refreshes tips and loads the
 * remaining cards, partly in parallel. Cached subscription cards that went missing are restored,
 * and the list is re-sorted before a single update is dispatched.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import log.Logger2

/**
 * createItems 中月视图事件流结束后的处理
 */
class CreateItemsCatch(
    private val launchScope: CoroutineScope,
    private val observableListTemp: MonthFragmentViewModel.ObservableCardList<BaseItemViewModel<*>>,
    private val dataToDo: List<TaskInstanceEntity>?,
    private val model: MonthFragmentViewModel,
    private val isEventChange: Boolean
) {

    suspend operator fun invoke(collector: FlowCollector<MonthEventItemViewModel>, e: Throwable?) {
        // If the scope was cancelled, both lists are left untouched, so nothing from an abandoned
        // pass gets published.
        if (!launchScope.isActive) {
            return
        }

        // Task items are cleared without notifying observers, so the to-do entries added below
        // replace them; the one notification is sent at the end.
        observableListTemp.removeIf(
            predicate = { it is MonthTaskItemViewModel },
            dispatchUpdate = false
        )
        // With null or empty to-do data, the staging list keeps only its event items and is not
        // re-sorted here.
        dataToDo?.takeIf { it.isNotEmpty() }?.also {
            model.addTodoMouthItem(it, observableListTemp)
            model.sortMonthViewList(needDetails = false, observableList = observableListTemp)
        }

        // 先更新数据，重置显示第一页
        model.observableList.clearItems()
        model.observableList.addAll2(observableListTemp.observableList)

        // 日历数据改变时跳过其余卡片的加载
        if (!(isEventChange && !model.checkExpWeatherLoad() && !model.isFirstInit)) {
            // This block is skipped only when all three hold: isEventChange is true,
            // checkExpWeatherLoad is false and isFirstInit is false.
            if (CalendarUtils2.isEnabledByDefault()) {
                // 添加系统通知栏权限申请卡片
                model.refreshNotificationPermItem(false)
            } else {
                model.checkAddTips()
            }

            // 添加代办事项
            model.addTodoEvents(false)
            // 并行加载其余卡片数据
            coroutineScope {
                // Each launch runs concurrently with the calls below; coroutineScope waits for all
                // of them before the first-init check runs.
                launch { model.loadCreateItemsPart1(false) }
                launch { model.loadSubContent(true, false) }
                launch { model.loadRecommendItemViewModel(false) }
                launch { model.loadHistoryToday(true, false) }
                launch { model.loadCustomHoliday() }

                if (CalendarUtils2.isEnabledByDefault()) {
                    model.loadExportAD(needDetails = true)
                    model.loadExpSubWeather()
                }

                //广告卡片
                model.loadOppoAdvert(true)

                // 最后加载日期广告
                model.loadDateAdvert(true)
            }
            // 第一次加载的时候
            if (model.isFirstInit) {
                model.isFirstInit = false

                // This runs in the outer scope, so the subscription card load does not delay the
                // final dispatch of this pass.
                launchScope.launch {
                    // 订阅卡片
                    model.loadSubscriptionCard()
                }
            }
        }

        //判断数据是否变化
        val list = model.observableList.filter { it is MonthSubscriptionCardViewModel }
        // Only cached cards whose cardType is absent are re-added; e.g. a cache of types A and B
        // with only A shown adds B.
        if (model.cardCacheList.isNotEmpty() && model.cardCacheList.size != list.size) {
            model.addSubtitleSubscribe()
            model.cardCacheList.forEach { op ->
                val notNull = list.any {
                    (it as MonthSubscriptionCardViewModel).cardType == op.cardType
                }
                if (!notNull) {
                    model.observableList.add2(op)
                }
            }
            // A pending time change is handed over as a card lifecycle refresh, and the flag is
            // cleared so it fires once.
            if (model.timeChange) {
                model.timeChange = false
                model.refreshCardLifecycle = true
            }
        }
        // Both sorts run after every insertion, so the single dispatch shows the final order.
        model.reSubscriptionCardSort(needDetails = false)
        model.sortMonthViewList(needDetails = false)

        // 手动通知列表刷新
        model.observableList.dispatchUpdate(needTitle = false)
        Logger2.info("MonthFragmentViewModel", "createItems, setTime end")
    }
}
