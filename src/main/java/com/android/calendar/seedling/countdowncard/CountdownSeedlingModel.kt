package com.android.calendar.seedling.countdowncard

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.calendar.R

/**
 * 倒数日数据类
 * @param headTitle 标题信息
 * @param dayNumber 天数相差
 * @param dayStr 天(单位)
 * @param dayTime 日期
 * @param background page背景
 * @param isContacts 是不是联系人事件
 * @param isLunar 是不是阴历
 * @param uri  跳转的url
 * @param isCountdown 是否是倒数日，否则是正数日
 * @param dayStrContainer 数据容器
 * @param showLeftRightImg 是不是显示两侧小图标
 * @param holidayName 节假日名字
 * @param showHeart 是不是显示中间小图标
 * @param isOtherDay 是不是往后的天数
 * @param isToday 是不是今天
 * @param eventName 事件名字
 * @param eventTime 事件时间
 * @param noPermission 没有权限的字样
 * @param btnStart 打开按钮字样
 * @param noEvent 没有事件的字样
 * */
data class CountdownSeedlingModel(
        var headTitle: String = "",
        var dayNumber: String = "",
        var dayStr: String = "",
        var dayTime: String = "",
        var isCountdown: Boolean = true,
        var eventId: Long = -1,

        var serviceId: String = "",
        var indexId: Int = -1,

        var isContacts: Boolean = false,
        var isLunar: Boolean = false,
        var uri: String = "",
        var instanceDtStart: Long = -1,
        var background: String = "",

        var headTitleStyle: String = "",
        var dayNumberStyle: String = "",
        var dayStrStyle: String = "",
        var dayTimeStyle: String = "",

        var imageMidLeft: String = "",
        var imageMidRight: String = "",
        var imageUnderline: String = "",
        var imageDayLine: String = "",

        var dayStrContainer: String = "day-str-container",

        var noPermission: String = OPlusCalendarApplication.getApplicationInstance()
                .getString(R.string.enable_calendar_related_permissions),
        var btnStart: String = OPlusCalendarApplication.getApplicationInstance()
                .getString(R.string.switch_on),
        var noEvent: String = "",

        var showLeftRightImg: Boolean = false,

        var holidayName: String = "",
        var showHeart: Boolean = false,

        var dayContainerStyle: String = "",

        var isOtherDay: Boolean = false,
        var isToday: Boolean = false,

        var dayLineStyle: String = "",

        var eventName: String = "",
        var eventTime: String = "",

        var eventNameStyle: String = "",
        var eventTimeStyle: String = "",
        var showEventTime: Boolean = false,
        var marginValue: String = ""
)
