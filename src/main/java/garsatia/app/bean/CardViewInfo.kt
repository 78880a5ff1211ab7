package garsatia.app.bean

import com.oplus.pellanor.sdk.PellaNorContext
import garsatia.decision.ServiceInfo

/**
 * One card as a host creates it: where it shows ([entrance], [hostId]), which card it is ([type],
 * [cardId], [serviceId], [cardCategory]) and its sizes. The extensions in CardViewInfoKt read it.
 */
data class CardViewInfo(
    val entrance: Entrance,
    val type: Int,
    val cardId: Int,
    val hostId: Int,
    val cardCategory: CardCategory,
    val size: Int,
    val sizeList: List<Int> = listOf(size),
    val isRecommend: Boolean = false,
    val serviceId: String = "",
    val initData: String = "",
    val instantCardUrl: String = "",
    val isPreviewCard: Boolean = false,
    val componentName: String = "",
    val serviceInstanceId: String = "",
    val isSupportMultiInstance: Boolean = false
) {
    /** The data-channel size of the card, set by getObserveParamsJSONObject. */
    var sizeCode: Int = size

    /** The decision that recommended this card, when one did. */
    var serviceInfo: ServiceInfo? = null

    /** The trace context of the card's data deliveries; each delivery moves it on to its own span. */
    var pellaNorIntentContext: PellaNorContext? = null

    private val pellaNorContexts = HashMap<String, PellaNorContext?>()

    /** The trace context stored under [key] ("SecondTermTraceContext": the card's second trace hop). */
    fun getPellaNorCodeContext(key: String): PellaNorContext? = pellaNorContexts[key]

    fun setPellaNorCodeContext(key: String, context: PellaNorContext?) {
        pellaNorContexts[key] = context
    }
}
