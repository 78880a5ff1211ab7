package garsatia.app

import garsatia.app.bean.GarsatiaUIData

/**
 * Because this is a fun interface, a lambda can be passed.
 */
fun interface UIDataInterceptor {
    /**
     * @param data 待处理的UI数据
     * @return 是否拦截该数据
     */
    fun intercept(data: GarsatiaUIData): Boolean
}
