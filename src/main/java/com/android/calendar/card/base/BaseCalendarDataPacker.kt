package com.android.calendar.card.base

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import androidx.annotation.ColorInt
import com.android.calendar.card.CalendarCardDataHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.google.gson.Gson
import com.oplus.calendar.R
import com.oplus.cardwidget.domain.pack.BaseDataPack
import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.smartenginehelper.entity.StartActivityClickEntity
import app.system.PermissionUtils
import app.util.ColorUtils
import zone.ZoneSuffixHelper
import log.Logger2
import java.util.Calendar

/**
 * 日历卡片数据转化为卡片 DSL 数据
 */
open class BaseCalendarDataPacker(
    private val context: Context, private val cardData: BaseCalendarCardData,
    private val cardTypeId: Int
) : BaseDataPack() {

    companion object {
        private const val TAG = "BaseCalendarDataPacker"

        /*卡片ID*/
        const val CARD_ID_SMALL_TODAY = "quick_card_small_today"
        const val CARD_ID_MIDDLE_TODAY = "quick_card_middle_today"
        const val CARD_ID_SMALL_TOMORROW = "quick_card_small_tomorrow"
        const val CARD_ID_MIDDLE_TOMORROW = "quick_card_middle_tomorrow"

        /**
         * Key of the intent parameter that bindClick sets; its value is the card id of the clicked
         * card.
         */
        const val CARD_INTENT_PARAMS = "page_params_from"

        /**
         * These keys hold, under each card id, the row JSON, the date label, the weekday label and
         * the empty-state message.
         */
        private const val KEY_INFO_LIST = "key_info_list"
        private const val KEY_INFO_DATE = "key_info_date"
        private const val KEY_INFO_WEEK = "key_info_week"
        private const val KEY_INFO_NO_EVENT = "key_info_no_event"

        //表格卡片最多显示日程总行数
        private const val MAX_LENGTH = 4;
        private const val TODO_TYPE = 3;

        //颜色10%透明度
        private const val ALPHA_DARK = 0.1f
        private const val ALPHA_LIGHT = 0.1f
    }

    /**
     * Each branch writes only under its own card id. The small today card gets no date label, the
     * small tomorrow card gets only a date label, and both middle cards get a date and a weekday
     * label. When cardTypeId matches no branch, nothing is written and true is still returned.
     */
    override fun onPack(coder: DSLCoder): Boolean {

        when (cardTypeId) {
            222220080 -> {
                val listBeans = convertCardItemBean(
                    cardData, 222220080
                )
                val item = Gson().toJson(listBeans)
                coder.setCustomData(
                    CARD_ID_SMALL_TODAY, KEY_INFO_LIST, item
                )
                setCustomEmptyTag(
                    listBeans, CARD_ID_SMALL_TODAY, KEY_INFO_NO_EVENT, coder
                )
                bindClick(CARD_ID_SMALL_TODAY, coder, cardTypeId)
            }

            222220081 -> {
                val listBeans = convertCardItemBean(
                    cardData, 222220081
                )
                // The middle today card always shows today's day of month and weekday, whatever
                // isQueryToday returns.
                coder.setCustomData(
                    CARD_ID_MIDDLE_TODAY, KEY_INFO_DATE, getCurrentDate(true)
                )
                coder.setCustomData(
                    CARD_ID_MIDDLE_TODAY, KEY_INFO_WEEK, getCurrentWeek(true)
                )
                setCustomEmptyTag(
                    listBeans, CARD_ID_MIDDLE_TODAY, KEY_INFO_NO_EVENT, coder
                )
                val item = Gson().toJson(listBeans)
                coder.setCustomData(
                    CARD_ID_MIDDLE_TODAY, KEY_INFO_LIST, item
                )
                bindClick(CARD_ID_MIDDLE_TODAY, coder, cardTypeId)
            }

            222220082 -> {
                val listBeans = convertCardItemBean(
                    cardData,
                    222220082
                )
                val item = Gson().toJson(listBeans)
                coder.setCustomData(
                    CARD_ID_SMALL_TOMORROW, KEY_INFO_LIST, item
                )
                // getTomorrowDate gives an empty label when the query is for today, otherwise the
                // localized tomorrow string.
                coder.setCustomData(
                    CARD_ID_SMALL_TOMORROW, KEY_INFO_DATE, getTomorrowDate(CalendarCardDataHelper.isQueryToday())
                )
                setCustomEmptyTag(
                    listBeans, CARD_ID_SMALL_TOMORROW, KEY_INFO_NO_EVENT,
                    coder
                )
                bindClick(CARD_ID_SMALL_TOMORROW, coder, cardTypeId)
            }

            222220083 -> {
                val listBeans = convertCardItemBean(
                    cardData,
                    222220083
                )
                // isToday selects between today's day number and weekday, or the tomorrow string
                // and the next day's weekday.
                val isToday: Boolean = CalendarCardDataHelper.isQueryToday()
                coder.setCustomData(
                    CARD_ID_MIDDLE_TOMORROW, KEY_INFO_DATE, getCurrentDate(isToday)
                )
                coder.setCustomData(
                    CARD_ID_MIDDLE_TOMORROW, KEY_INFO_WEEK, getCurrentWeek(isToday)
                )
                setCustomEmptyTag(
                    listBeans, CARD_ID_MIDDLE_TOMORROW, KEY_INFO_NO_EVENT, coder
                )
                val item = Gson().toJson(listBeans)
                coder.setCustomData(
                    CARD_ID_MIDDLE_TOMORROW, KEY_INFO_LIST, item
                )
                bindClick(CARD_ID_MIDDLE_TOMORROW, coder, cardTypeId)
            }
        }
        return true
    }

    private fun setTitle(
        info: EventInfo,
        itemBean: CardItemBean
    ) {
        // The type name is used when present, with the zone suffix appended for regular events.
        // With no type name, the festival string is used.
        itemBean.timeTitle = if (!(info.mEventType?.getEventTypeName().isNullOrEmpty())) {
            if (CalendarSettings.isRegularEvent(info)) {
                "${info.mEventType?.getEventTypeName()} ${ZoneSuffixHelper.getSuffix()}"
            } else {
                info.mEventType?.getEventTypeName()
            }
        } else {
            context.resources.getString(R.string.card_festival)
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClick(
        cardID: String, coder: DSLCoder, cardTypeID: Int
    ) {
        val intent = StartActivityClickEntity()
        intent.setPackageName("com.oplus.calendar")
        intent.setAction("oplus.intent.calendar.ALL_IN_ONE_VIEW")
        intent.setCategory(Intent.CATEGORY_DEFAULT)
        // The click entity targets the package and action set above and passes the card id under
        // CARD_INTENT_PARAMS; the flag value is used as it stands.
        intent.addFlag(0x14008000)
        intent.setParams(
            CARD_INTENT_PARAMS,
            cardID
        )
        coder.setOnClick(cardID, intent)

    }


    /**
     * 如果没有数据默认提示语的方法
     *
     * @param cardID
     */
    private fun setCustomEmptyTag(
        dataList: MutableList<CardItemBean>, cardID: String, tag: String, coder: DSLCoder
    ) {
        val msg: String
        // Checks run in order and the first match wins: the statement notice, then missing
        // calendar read permission, then an empty list. If none matches, no message is set for the
        // tag.
        if (StatementBottomSheetFragment.needShowStatement()) {
            msg = context.resources.getString(R.string.car_no_user_notice_msg)
            coder.setCustomData(cardID, tag, msg)
            return
        }

        if (!PermissionUtils.hasReadCalendarPermission()) {
            msg = context.resources.getString(R.string.car_no_permission_msg)
            coder.setCustomData(cardID, tag, msg)
            return
        }

        if (dataList.isEmpty()) {
            msg = context.resources.getString(R.string.today_null_event)
            coder.setCustomData(cardID, tag, msg)
            return
        }


    }


    /**
     * 先取日程数据，
     * 中等卡片在剩余行数内继续填充待办
     */
    fun convertCardItemBean(
        cardData: BaseCalendarCardData, typeId: Int
    ): MutableList<CardItemBean> {

        val listBeans = mutableListOf<CardItemBean>()

        cardData.eventInfoList?.forEach {
            var itemBean = CardItemBean()
            itemBean.eventId = it.mId
            // Events from the account named birthday@localhost get eventId -1 instead of their own
            // id.
            if (it.mAccountName == "birthday@localhost") {
                itemBean.eventId = -1
            }
            itemBean.isLocal = it.mIsLocal
            itemBean.title = it.mTitle
            setTitle(it, itemBean)
            itemBean.startTime = it.mBegin
            itemBean.endTime = it.mEnd
            if (it.mAllDay) {
                itemBean.itemType = 1
                itemBean.cardItemLines = 1
            } else {
                itemBean.cardItemLines = 2
                itemBean.itemType = 2
            }

            itemBean.colorValue = CalendarQueryHelper.queryEventColor(context, it)
            itemBean.backgroundColor = getBackgroundColor(itemBean.colorValue)
            itemBean.eventState = it.mEventType?.getEventStatus()
            itemBean.location = it.mLocation
            listBeans.add(itemBean)
        }

        if (typeId == 222220081 || typeId == 222220083) {
            //只有两种中等表格卡片支持展示待办
            var totalLengthUsed = 0;
            listBeans.forEach {
                totalLengthUsed += it.cardItemLines
            }

            //需要填充的长度
            val needFillLength = MAX_LENGTH - totalLengthUsed;
            if (needFillLength > 0) {
                val todoList = parserTodoData(cardData.todoList)
                //最多能填充get的大小，防止indexout的异常
                var fixFillSize = needFillLength;
                if (todoList.isNotEmpty()) {
                    if (todoList.size > fixFillSize) {
                        listBeans.addAll(todoList.subList(0, fixFillSize));
                    } else {
                        listBeans.addAll(todoList);
                    }
                }
            }
        }
        Logger2.debug(TAG, "convertCardItemBean == dataSize: ${listBeans.size}，typeID:${typeId}")
        return listBeans
    }

    /**
     * 根据当天、明天，显示不同日期
     * @param isToday 当天为true,其他为false
     * @return
     */
    fun getCurrentDate(isToday: Boolean = true): String {
        return if (isToday) {
            // Today's label is the plain day of month, for example "7" on the seventh.
            Calendar.getInstance().get(Calendar.DATE).toString()
        } else {
            context.resources.getString(R.string.tomorrow)
        }
    }

    /**
     * 获取中等卡片横向日期
     */
    fun getCurrentWeek(isToday: Boolean = true): String {
        return if (isToday) {
            CalendarSettings.getWeekdayInDefaultZone(
                0,
                0,
                Calendar.getInstance().getTimeInMillis(),
                context,
                2
            )
        } else {
            var calendar = Calendar.getInstance()
            // The tomorrow branch moves a fresh Calendar forward one day before asking for its
            // weekday.
            calendar.add(Calendar.DATE, 1)
            CalendarSettings.getWeekdayInDefaultZone(
                0, 0,
                calendar.getTimeInMillis(), context, 2
            )
        }
    }


    /**
     * 获取竖向日期栏的日期，今天就是为空，
     */
    fun getTomorrowDate(isToday: Boolean = true): String {
        return if (isToday) {
            ""
        } else {
            context.resources.getString(R.string.tomorrow)
        }
    }

    /**
     * 解析待办卡片的数据
     */
    fun parserTodoData(todoList: List<TodoEntity>?): List<CardItemBean> {
        var cardItemList = mutableListOf<CardItemBean>()
        todoList?.forEach {
            CardItemBean().apply {
                title = it.content
                itemType = TODO_TYPE
                this.todoLocalId = it.localId
                cardItemList.add(this)
            }
        }

        return cardItemList
    }

    /**
     * 根据 黑暗模式/明亮模式返回不同的背景色
     */
    private fun getBackgroundColor(@ColorInt colorValue: Int): Int {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Night mode counts only when nightMode equals MODE_NIGHT_YES; the chosen alpha constant
        // is then applied to the event color through ColorUtils.withAlpha.
        val isNightMode = UiModeManager.MODE_NIGHT_YES == uiModeManager.nightMode
        return if (isNightMode) {
            ColorUtils.withAlpha(ALPHA_DARK, colorValue)
        } else {
            ColorUtils.withAlpha(ALPHA_LIGHT, colorValue)
        }
    }
}
