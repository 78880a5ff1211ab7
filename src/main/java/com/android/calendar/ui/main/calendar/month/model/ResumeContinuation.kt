/*
 * Wraps a cancellable continuation as a CardModel callback, so a callback-based card load can
 * resume a suspended coroutine.
 */
package com.android.calendar.ui.main.calendar.month.model

import calendar.card.model.CardModel
import kotlinx.coroutines.CancellableContinuation

internal class ResumeContinuation(
    private val continuation: CancellableContinuation<CardModel>
) : Function1<CardModel, Unit> {

    fun resume(result: CardModel) {
        // Once the continuation is cancelled or completed, a late or second callback does nothing
        // instead of resuming it again.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }


    override fun invoke(p1: CardModel) {
        resume(p1)
    }


}
