package calendar.card.model

import garsatia.app.g_2

/**
 * 即时卡片包装类
 */
data class InstantCardWrapper(var transId: Long? = null
                              , var card: g_2? = null)
