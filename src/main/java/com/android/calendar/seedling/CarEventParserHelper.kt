/*
 * Builds a CarSeedlingModel for the car card from a list of events. It holds today's abbreviated
 * date and weekday, plus the title, time label and style keys of the first and second events.
 * parserCarEvent sets the date fields, then calls parserEventA for the first event and
 * parserEventB for the second; each writes into the same model and returns it. Titles get a
 * zero-width separator after every second character, except after emoji characters, so text can
 * wrap there without splitting an emoji. An event counts as current when its type has eventStatus
 * 1 and it is not all-day, and that decides every style key and whether a line or a circle is
 * shown.
 */
package com.android.calendar.seedling

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.seedling.emoji.EmojiReader
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import java.util.Calendar
import log.Logger2 as Logger

/**
 * 汽车：日历水滴卡片，事件处理显示的处理
 */
object CarEventParserHelper {
    private const val TAG = "CarEventParserHelper"

    /**
     * A zero-width space is invisible, but it gives the text layout a place to break the line.
     */
    private const val PARTICIPLE_TAG = "\u200B"//分词后，页面显示的标志 零宽分隔符

    /**
     * Returns true only for a non-null event that has a type with eventStatus 1 and is not
     * all-day; a null info returns false.
     */
    private fun eventIsCurrent(info: EventInfo?): Boolean {
        if (info?.mEventType != null && info.mEventType!!.eventStatus == 1 && !info.mAllDay
        ) {
            return true
        }
        return false
    }

    /**
     * 字符串插入内容，这里特殊处理emoji的拆分
     *
     * @param sourceString 日历标题里面有emoji的，要保证emoji完整不可拆分
     */
    private fun strAddStr(sourceString: String?, ADD_CHAR: Int, addStr: String?): String? {
        // Any exception here returns the input unchanged.
        try {
            // A null string, or one shorter than ADD_CHAR, is returned as is.
            if (sourceString == null || sourceString.length < ADD_CHAR) {
                return sourceString
            }
            val sb = StringBuilder()
            val srcLen: Int = sourceString.length
            // i is the 1-based count of characters appended so far, so i % ADD_CHAR == 0 marks
            // every ADD_CHAR-th character. Example with ADD_CHAR 2: "abcde" becomes "ab·cd·e", and
            // "abcd" becomes "ab·cd", because nothing is added after the last character.
            var i = 1
            while (i <= srcLen) {
                sb.append(sourceString[i-1])
                // No separator follows a character that is part of an emoji. The count keeps
                // running, so the next break falls at the next multiple of ADD_CHAR.
                if (EmojiReader.isEmojiOfCharIndex(sourceString, i - 1)) {
                    //如果是Emoji 则不插入（这个位置正好有emoji）
                } else {
                    if (i % ADD_CHAR == 0 && i != sourceString.length) {//插入隔断
                        sb.append(addStr)
                    }
                }
                i++
            }
            return sb.toString()
        } catch (e: Throwable) {
            Logger.e(TAG, "strAddStr error:$e")
            return sourceString
        }
    }

    fun parserCarEvent(context: Context, data: List<EventInfo>): CarSeedlingModel {
        var seedlingModel = CarSeedlingModel()
        // Date and weekday come from the current time, not from the events.
        val now = Calendar.getInstance()
        @SuppressLint("WrongConstant") val nowTime: String =
            DateUtils.formatDateTime(context, now.timeInMillis, DateUtils.FORMAT_ABBREV_ALL)

        val nowWeek = CalendarUtils2.getWeekdayInDefaultZone(
                0,
                0,
                now.timeInMillis,
                context,
                2
        )
        seedlingModel.date = nowTime
        seedlingModel.week = nowWeek
        // With an empty list, only date and week are set, and the event fields keep the model's
        // defaults.
        if (data.isNotEmpty()) {
            //有事件时，写入事件A
            seedlingModel = parserEventA(seedlingModel, data, context)
        }
        // showMoreEvent ends up true only when a second event exists; events after the second are
        // never read.
        if (data.size > 1) {
            //有事件B时，写入B
            seedlingModel = parserEventB(seedlingModel, data, context)
        } else {
            seedlingModel.showMoreEvent = false
        }
        Logger.d(TAG, "parserSeedlingModel:$seedlingModel")
        return seedlingModel
    }

    /**
     * 从事件列表中，提取第一个
     */
    fun parserEventA(
        seedlingModel: CarSeedlingModel,
        data: List<EventInfo>,
        context: Context
    ): CarSeedlingModel {
        // The list must be non-empty, or indexing throws.
        val eventA = data[0]

        /**
         * 字符串加分词，strAddStr方法，可以加固emoji的完整性
         */
        val titleAddTag = strAddStr(eventA.mTitle, 2, PARTICIPLE_TAG)

        // A null title becomes an empty name.
        seedlingModel.eventAName = titleAddTag ?: ""

        // A missing type or a null or empty type name shows the festival string; otherwise
        // eventTypeName24 is shown, or an empty string if that is null.
        if (eventA.mEventType?.eventTypeName == null || eventA.mEventType?.eventTypeName == "") {
            //节假日
            seedlingModel.eventATime = context.resources.getString(R.string.card_festival)
        } else {
            seedlingModel.eventATime = eventA.mEventType?.eventTypeName24 ?: ""
        }
        val eventAStyle = parserEventItemStyle(eventA)
        seedlingModel.eventAStyle = eventAStyle

        //当前事件，写入Line
        if (eventAStyle == "eventSelect") {
            // A current event shows a line, any other shows a circle; exactly one of the two flags
            // is true.
            seedlingModel.eventAShowLine = true
            seedlingModel.eventAShowCircle = false
        } else {
            seedlingModel.eventAShowLine = false
            seedlingModel.eventAShowCircle = true
        }

        // The name and time styles use the same current-event test as the item style, so all three
        // always agree.
        seedlingModel.eventANameStyle = parserEventNameStyle(eventA)

        seedlingModel.eventATimeStyle = parserEventTimeStyle(eventA)

        return seedlingModel
    }

    /**
     * 从事件列表中，提取第二个
     */
    fun parserEventB(
        seedlingModel: CarSeedlingModel,
        data: List<EventInfo>,
        context: Context
    ): CarSeedlingModel {
        // The list must hold at least two events.
        val eventB = data[1]

        /**
         * 字符串加分词，strAddStr方法，可以加固emoji的完整性
         */
        val titleAddTag = strAddStr(eventB.mTitle, 2, PARTICIPLE_TAG)

        seedlingModel.eventBName = titleAddTag ?: ""

        // Same rule as for the first event: a missing or empty type name falls back to the
        // festival string.
        if (eventB.mEventType?.eventTypeName == null || eventB.mEventType?.eventTypeName == "") {
            //节假日
            seedlingModel.eventBTime = context.resources.getString(R.string.card_festival)
        } else {
            seedlingModel.eventBTime = eventB.mEventType?.eventTypeName24 ?: ""
        }

        val eventBStyle = parserEventItemStyle(eventB)
        seedlingModel.eventBStyle = eventBStyle

        //当前事件，写入Line
        if (eventBStyle == "eventSelect") {
            seedlingModel.eventBShowLine = true
            seedlingModel.eventBShowCircle = false
        } else {
            seedlingModel.eventBShowLine = false
            seedlingModel.eventBShowCircle = true
        }

        seedlingModel.eventBNameStyle = parserEventNameStyle(eventB)

        seedlingModel.eventBTimeStyle = parserEventTimeStyle(eventB)

        // Set only here, so a model with two events always reports that more events are shown.
        seedlingModel.showMoreEvent = true

        return seedlingModel
    }

    /**
     * Returns "eventSelect" for a current event and "eventNormal" otherwise; parserEventA and
     * parserEventB compare against "eventSelect".
     */
    fun parserEventItemStyle(info: EventInfo): String {
        return if (eventIsCurrent(info)) {
            "eventSelect"
        } else {
            "eventNormal"
        }
    }

    fun parserEventNameStyle(info: EventInfo): String {
        return if (eventIsCurrent(info)) {
            "selectNameText"
        } else {
            "normalNameText"
        }
    }

    fun parserEventTimeStyle(info: EventInfo): String {
        return if (eventIsCurrent(info)) {
            "selectTimeText"
        } else {
            "normalTimeText"
        }
    }
}
