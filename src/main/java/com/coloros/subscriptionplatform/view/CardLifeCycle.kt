package com.coloros.subscriptionplatform.view

/**
 * Declaration order fixes ordinal values, so reordering changes ordinal() and comparisons.
 */
enum class CardLifeCycle {
    CREATE,     // 创建
    SHOW,       // 显示
    HIDE,       // 隐藏
    DESTROY,    // 销毁
    SUBSCRIBE,  // 订阅
    UNSUBSCRIBE // 取消订阅
}
