package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * 广告反馈配置数据
 * <p>
 */
class AdFeedbackConfigEntity (){

    /**
     * 广告展示时对应的类型
     */
    @FieldIndex(index = 1)
    var type: String = ""

    /**
     * 选择"不可见"的天数
     */
    @FieldIndex(index = 2)
    var adContentInvisibleDays: String = ""

    /**
     * 已点击关闭次数的上限
     */
    @FieldIndex(index = 3)
    var cumulativeCloseClicks: String = ""

    /**
     * 统计“关闭按钮”累计点击次数的天数区间
     */
    @FieldIndex(index = 4)
    var cumulativeCloseClicksIntervalDays: String = ""

    /**
     * "广告空间不可见"的天数
     */
    @FieldIndex(index = 5)
    var adSpaceInvisibleDays: String = ""

}
