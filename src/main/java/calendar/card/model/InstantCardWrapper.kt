package calendar.card.model

import garsatia.app.InstantCardView

/**
 * 即时卡片包装类
 */
data class InstantCardWrapper(var transId: Long? = null
                              , var card: InstantCardView? = null)
