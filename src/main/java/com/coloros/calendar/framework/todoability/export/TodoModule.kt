package com.coloros.calendar.framework.todoability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge
import app.calendar.notes.NotesTodoProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * # TodoModule
 *
 * @property module Koin模块
 * @constructor Create empty Todo module
 * @see TodoBridge
 **/

@Keep
class TodoModule {

    // TodoBridge 的实现映射
    val module: Module = module {
        // 单例映射，启动时创建
        single<TodoBridge>(createdAtStart = true) { NotesTodoProvider }
    }
}
