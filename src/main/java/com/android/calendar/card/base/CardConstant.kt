package com.android.calendar.card.base

/**
 * Values stored in CardItemBean.itemType to tell card rows apart.
 */
object CardConstant {
    /**
     * 全天事件类型
     */
    const val CARD_ITEM_TYPE_ALL_DAY = 1

    /**
     * 普通事件类型
     */
    const val CARD_ITEM_TYPE_NORMAL_EVENT = 2

    /**
     * 待办事件类型
     */
    const val CARD_ITEM_TYPE_TODO = 3
}
