package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * 节假日数据缓存间隔配置
 * <p>
 */
class HolidayCacheIntervalEntity {

    /**
     * 版本
     */
    @FieldIndex(index = 1)
    var version: String = ""

    /**
     * 缓存间隔
     */
    @FieldIndex(index = 2)
    var cacheTime: String = ""

}
