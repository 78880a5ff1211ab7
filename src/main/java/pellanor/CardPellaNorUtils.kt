/*
 * Wraps the PellaNor tracing SDK for cards. startSpan opens a child span under the context stored
 * on the card under the SecondTermTraceContext key, tags it with the card's service, entrance and
 * category, and stores the new span back under that key. endSpan and endWithError close a context
 * that startSpan returned and do nothing on null.
 */
package pellanor

import com.oplus.pellanor.sdk.CompletionType
import com.oplus.pellanor.sdk.PellaNor
import com.oplus.pellanor.sdk.PellaNorContext
import garsatia.app.bean.CardViewInfo
import garsatia.foundation.utils.LogConstants

object CardPellaNorUtils {

    /**
     * Starts a span under the card's second-term trace context and stores it back on the card
     *   提供从卡片中获取UTraceContext，用于全链路追踪二段链路使用并且提供对应的log输出
     * 
     * @return PellaNorContext | null
     */
    @JvmStatic
    fun startSpan(spanName: String, cardViewInfo: CardViewInfo, where: String = ""): PellaNorContext? {
        val serviceId = cardViewInfo.serviceId
        val entrance = cardViewInfo.entrance.clientName
        val category = cardViewInfo.cardCategory.name
        var context: PellaNorContext? = null
        val parentCtx = cardViewInfo.getPellaNorCodeContext("SecondTermTraceContext")
        // Without a parent context no span is started: null is returned and the card is left
        // unchanged, and the end methods accept that null.
        if (parentCtx != null) {
            LogConstants.d("PellaNorUtils", "startPellaNor$spanName $where, parentCtx=$parentCtx serviceId=$serviceId entrance=$entrance")
            context = PellaNor.start(parentCtx, spanName = spanName)
            PellaNor.addSpanTags(context, mapOf(
                    "service_id" to serviceId,
                    "entrance" to entrance,
                    "card_category" to category
            ))
            // Writing the child back means the next startSpan on this card nests under this span
            // rather than under its parent.
            cardViewInfo.setPellaNorCodeContext("SecondTermTraceContext", context)
        } else {
            LogConstants.d("PellaNorUtils", "startPellaNor$spanName $where, parentCtx=null serviceId=$serviceId entrance=$entrance")
        }
        return context;
    }

    /**
     * End the current PellaNorContext
     */
    @JvmStatic
    fun endSpan(context: PellaNorContext?, completionType: CompletionType = CompletionType.GOAHEAD) {
        if (context != null) {
            PellaNor.end(context, completionType)
        }
    }

    /**
     * End the current PellaNorContext with an error
     */
    @JvmStatic
    fun endWithError(context: PellaNorContext?, errorCode: Int, errorMessage: String) {
        if (context != null) {
            // The error is recorded before the span ends, and the completion type here is always
            // COMPLETE, unlike endSpan's GOAHEAD default.
            PellaNor.error(context, errorCode, errorMessage)
            PellaNor.end(context, CompletionType.COMPLETE)
        }
    }
}
