package com.android.calendar.seedling

/**
 * Two event rows, A and B, share one field set. By default all text is empty, every style is
 * STYLE_FEATURE, and the line, circle and more-events flags are false.
 */
data class CarSeedlingModel(
    var date: String = "",      //  日期
    var week: String = "",      //  星期几
    var eventAName: String = "",    //  A 行日程 标题
    var eventATime: String = "",    //  A 行日程 时间
    var eventAStyle: String = EventItemStyle.STYLE_FEATURE, //   A 行日程 样式 [normal]
    var eventAShowLine: Boolean = false,    //  A 行延长线  True-显示
    var eventAShowCircle: Boolean = false,  //  A 行日程小圈  True-显示
    var eventANameStyle: String = EventNameStyle.STYLE_FEATURE,  //   A 行名称样式
    var eventATimeStyle: String = EventTimeStyle.STYLE_FEATURE,  //   A 行时间样式
    var eventBName: String = "",    //  B 行日程 标题
    var eventBTime: String = "",    //  B 行日程 时间
    var eventBStyle: String = EventItemStyle.STYLE_FEATURE, //   B 行日程 样式 [normal]
    var eventBShowLine: Boolean = false,    //  B 行延长线  True-显示
    var eventBShowCircle: Boolean = false,  //  B 行日程小圈  True-显示
    var eventBNameStyle: String = EventNameStyle.STYLE_FEATURE,  //   B 行名称样式
    var eventBTimeStyle: String = EventTimeStyle.STYLE_FEATURE,  //   B 行时间样式
    var showMoreEvent: Boolean = false  //  显示更多日程
)
