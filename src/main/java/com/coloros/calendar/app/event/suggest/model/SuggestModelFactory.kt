/*
 * Builds one of three suggestion models (events only, events mixed with tasks, or tasks only),
 * each bound to the caller's coroutine scope and returned as the shared SuggestModel type.
 */
package com.coloros.calendar.app.event.suggest.model

import kotlinx.coroutines.CoroutineScope

object SuggestModelFactory {

    /**
     * 创建一个活动的Model类
     * @param scope
     */
    @JvmStatic
    fun createEventsSuggestModel(scope: CoroutineScope): SuggestModel = EventsSuggestModel(scope)

    /**
     * 创建一个活动类和待办事项混合的Model类
     * @param scope
     */

    @JvmStatic
    fun createEventAndTaskSuggestModel(scope: CoroutineScope): SuggestModel = EventAndTaskSuggestModel(scope)

    /**
     * 创建一个代办事项类的Model类
     * @param scope
     */
    @JvmStatic
    fun createTasksSuggestModel(scope: CoroutineScope): SuggestModel = TasksSuggestModel(scope)
}
