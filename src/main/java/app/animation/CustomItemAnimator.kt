/*
 * Animates RecyclerView item changes. The animate* overrides queue each request in a pending list
 * and set the view's start state, and runPendingAnimations() then starts every queued animation in
 * one pass. Removals shrink and fade out, moves slide their translation back to zero, changes fade
 * the old holder out while the new one fades in, and additions grow from 0.9 while fading in. Each
 * started animation puts its holder in a running list and takes it out on end, then calls
 * dispatchFinishedWhenDone(), which notifies RecyclerView and the optional FinishedListener once
 * isRunning() is false. endAnimation() and endAnimations() move views straight to their final
 * state and still send every finished callback.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import log.Logger2

/**
 * Queues adds, removes, moves and changes in the pending lists and starts them together in runPendingAnimations().
 * The *Batches lists hold copies that are being started, and the *Animations lists hold holders
 * whose view animation is running. isRunning() stays true while any of these lists is non-empty.
 */
class CustomItemAnimator : SimpleItemAnimator() {
    /**
     * Set only by runPendingAnimations() when it has work to start, and cleared before the listener is called, so
     * onFinished fires at most once for each such runPendingAnimations() run.
     */
    var dispatchRunning: Boolean = false
    /**
     * Optional callback that dispatchFinishedWhenDone() calls after a whole run has ended; while
     * it is null, only RecyclerView is notified.
     */
    var finishedListener: CustomItemAnimator.FinishedListener? = null
    /**
     * The move interpolator drives animateMoveImpl() and is also passed to prepareForAnimation()
     * by animateMove(); the remove and add move-ease interpolators drive the scale, and the two
     * alpha ones drive the separate 180 ms fades.
     */
    val moveInterpolator: TimeInterpolator = COUIMoveEaseInterpolator()
    val removeInterpolator: TimeInterpolator = COUIMoveEaseInterpolator()
    val removeAlphaInterpolator: TimeInterpolator = COUIEaseInterpolator()
    val addAlphaInterpolator: TimeInterpolator = COUIEaseInterpolator()
    val addInterpolator: TimeInterpolator = COUIMoveEaseInterpolator()
    /**
     * The four pending lists are filled by the animate* overrides between layout passes, and
     * runPendingAnimations() empties each one that has entries.
     */
    val pendingRemovals: ArrayList<RecyclerView.ViewHolder> = ArrayList<RecyclerView.ViewHolder>()
    val pendingAdditions: ArrayList<RecyclerView.ViewHolder> = ArrayList<RecyclerView.ViewHolder>()
    val pendingMoves: ArrayList<CustomItemAnimator.MoveInfo> = ArrayList<CustomItemAnimator.MoveInfo>()
    val pendingChanges: ArrayList<CustomItemAnimator.ChangeInfo> = ArrayList<CustomItemAnimator.ChangeInfo>()
    /**
     * Each batch entry is a copy of a pending list; the change copy stays here until its possibly
     * delayed runnable has run, so isRunning() remains true during the removal delay.
     */
    val additionBatches: ArrayList<ArrayList<RecyclerView.ViewHolder>> = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    val moveBatches: ArrayList<ArrayList<CustomItemAnimator.MoveInfo>> = ArrayList<ArrayList<CustomItemAnimator.MoveInfo>>()
    val changeBatches: ArrayList<ArrayList<CustomItemAnimator.ChangeInfo>> = ArrayList<ArrayList<CustomItemAnimator.ChangeInfo>>()
    /**
     * A holder is added when its ViewPropertyAnimator is set up and removed in onAnimationEnd or
     * by endAnimation().
     */
    val additionAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList<RecyclerView.ViewHolder>()
    val moveAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList<RecyclerView.ViewHolder>()
    val removeAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Elements are nullable because animateChange(ChangeInfo) adds the nullable oldHolder and
     * newHolder fields as they are.
     */
    val changeAnimations: ArrayList<RecyclerView.ViewHolder?> = ArrayList<RecyclerView.ViewHolder?>()

    /**
     * Removes, moves and adds take 500 ms; the change duration keeps the value inherited from the
     * base class.
     */
    init {
        setRemoveDuration(500L)
        setMoveDuration(500L)
        setAddDuration(500L)
    }

    /**
     * Lets code outside RecyclerView learn when a runPendingAnimations() run has fully finished.
     */
    interface FinishedListener {
        fun onFinished()
    }

    /**
     * One change from an old holder to a new one; clearChangeHolder() sets each side to null once
     * it is finished, and removeInfoFor() drops the info when both sides are null. The
     * two-argument constructor leaves all four coordinates at 0.
     */
    class ChangeInfo(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?) {
        var oldHolder: RecyclerView.ViewHolder? = oldHolder
        var newHolder: RecyclerView.ViewHolder? = newHolder
        var fromX: Int = 0
        var fromY: Int = 0
        var toX: Int = 0
        var toY: Int = 0

        constructor(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) : this(oldHolder, newHolder) {
            this.fromX = fromX
            this.fromY = fromY
            this.toX = toX
            this.toY = toY
        }

        /**
         * Compares only the two holders, so two infos for the same pair are equal even when their
         * coordinates differ.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is ChangeInfo) {
                return false
            }
            if (if (oldHolder != null) oldHolder != o.oldHolder else o.oldHolder != null) {
                return false
            }
            return if (newHolder != null) newHolder == o.newHolder else o.newHolder == null
        }

        override fun hashCode(): Int {
            // Built from the same two holders as equals(), so equal infos give equal hash codes.
            var result = if (oldHolder != null) oldHolder.hashCode() else 0
            result = 31 * result + if (newHolder != null) newHolder.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "ChangeInfo{oldHolder=$oldHolder, newHolder=$newHolder, fromX=$fromX, fromY=$fromY, toX=$toX, toY=$toY}"
        }
    }

    /**
     * fromX and fromY are the start position that animateMove() computed, which already includes
     * the view's translation at that moment.
     */
    class MoveInfo(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int) {

        /**
         * Two moves are equal only when all four coordinates match and the holders are equal.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is MoveInfo) {
                return false
            }
            return if (fromX != o.fromX) {
                false
            } else if (fromY != o.fromY) {
                false
            } else if (toX != o.toX) {
                false
            } else if (toY != o.toY) {
                false
            } else {
                holder == o.holder
            }
        }

        override fun hashCode(): Int {
            var result = holder.hashCode()
            // Folds the holder hash and the four coordinates with the usual multiplier of 31, in
            // field order.
            return 31 * (31 * (31 * (31 * result + Integer.hashCode(fromX)) + Integer.hashCode(fromY)) + Integer.hashCode(toX)) + Integer.hashCode(toY)
        }

        override fun toString(): String {
            return "MoveInfo(holder=$holder, fromX=$fromX, fromY=$fromY, toX=$toX, toY=$toY)"
        }

    }

    /**
     * B leaves the view at alpha 0 and scale 0.9. Scale returns to 1 over getAddDuration(). The fade is a
     * separate ObjectAnimator of 180 ms starting after 100 ms, so it ends 280 ms after start; the
     * listener below cancels it only when the scale is cancelled.
     */
    private fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animator: ViewPropertyAnimator = view.animate()
        animator.setInterpolator(addInterpolator)
        val anim: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f)
        // The holder is listed before the animation starts, so isRunning() already counts it when
        // the start listener runs.
        additionAnimations.add(holder)
        // Scales back from the 0.9 that animateAdd() set to the full size of 1.
        val animatorSet: ViewPropertyAnimator = animator.scaleX(1f).scaleY(1f)
        animatorSet.setDuration(getAddDuration()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                dispatchAddStarting(holder)
            }

            // A cancelled add jumps to its final state, and the pending fade is cancelled too so
            // it cannot later lower the alpha again.
            override fun onAnimationCancel(animation: Animator) {
                anim.cancel()
                view.setAlpha(1f)
                view.setScaleX(1f)
                view.setScaleY(1f)
            }

            override fun onAnimationEnd(animation: Animator) {
                animator.setListener(null)
                dispatchAddFinished(holder)
                // The holder leaves the running list before dispatchFinishedWhenDone, so isRunning() can
                // see that this add is finished.
                additionAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
        // With the 500 ms add duration, the fade begins at 100 ms and ends at 280 ms, while the
        // scale runs on until 500 ms.
        anim.setDuration(180)
        anim.setInterpolator(addAlphaInterpolator)
        anim.setStartDelay(100)
        anim.start()
    }

    /**
     * Cross-fades one change. The old view fades from its current alpha to 0, and the new view
     * fades from the 0 set by the animateChange override to 1, while its translation returns to 0.
     * Both use getChangeDuration(), and each side is listed in changeAnimations until its own end,
     * so the run can finish only after both sides have ended.
     */
    fun animateChange(changeInfo: CustomItemAnimator.ChangeInfo) {
        var holder: RecyclerView.ViewHolder? = changeInfo.oldHolder
        if (holder != null) {
            val oldViewAnim: ViewPropertyAnimator = holder.itemView.animate().setDuration(getChangeDuration())
            changeAnimations.add(changeInfo.oldHolder)
            val oldView: View? = holder.itemView
            oldViewAnim.alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    dispatchChangeStarting(changeInfo.oldHolder, true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    oldViewAnim.setListener(null)
                    // Alpha goes back to 1 after the fade-out so the view is not left invisible if
                    // it is shown again.
                    oldView?.setAlpha(1f)
                    dispatchChangeFinished(changeInfo.oldHolder, true)
                    changeAnimations.remove(changeInfo.oldHolder)
                    dispatchFinishedWhenDone()
                }
            }).start()
        }
        holder = changeInfo.newHolder
        if (holder != null) {
            val newViewAnimation: ViewPropertyAnimator = holder.itemView.animate()
            changeAnimations.add(changeInfo.newHolder)
            val newView: View? = holder.itemView
            // Animates whatever translation the new view has back to 0, together with the fade-in.
            newViewAnimation.translationX(0f).translationY(0f).setDuration(getChangeDuration()).alpha(1f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        dispatchChangeStarting(changeInfo.newHolder, false)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        newViewAnimation.setListener(null)
                        newView?.setAlpha(1f)
                        dispatchChangeFinished(changeInfo.newHolder, false)
                        changeAnimations.remove(changeInfo.newHolder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
        }
    }

    /**
     * animateMove() has already offset the view by minus the distance, so animating translation to
     * 0 slides it from the old place to the new one. For example, a move from y 100 to y 300 gives
     * deltaY 200, the view starts at translationY -200 and ends at 0.
     */
    private fun animateMoveImpl(holder: RecyclerView.ViewHolder, mx: Int, my: Int, toX: Int, toY: Int) {
        val view = holder.itemView
        val deltaX: Int = toX - mx
        val deltaY: Int = toY - my
        // Only axes that actually change are animated; the other axis keeps its translation.
        if (deltaX != 0) {
            view.animate().translationX(0f)
        }
        if (deltaY != 0) {
            view.animate().translationY(0f)
        }
        val animation: ViewPropertyAnimator = view.animate()
        animation.setInterpolator(moveInterpolator)
        moveAnimations.add(holder)
        animation.setDuration(getMoveDuration()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchMoveStarting(holder)
            }

            // A cancelled move snaps the changed axes to their end position at once.
            override fun onAnimationCancel(animator: Animator) {
                if (deltaX != 0) {
                    view.setTranslationX(0f)
                }
                if (deltaY != 0) {
                    view.setTranslationY(0f)
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                view.setAlpha(1f)
                animation.setListener(null)
                dispatchMoveFinished(holder)
                moveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    /**
     * The view shrinks to 0.9 over getRemoveDuration() while a separate 1-to-0 fade runs for 180 ms. On end, every
     * property is restored, because the view may be shown again later.
     */
    fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        // The fade targets the property by its name "alpha" and runs apart from the scale, so it
        // has its own duration and interpolator.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        val animation: ViewPropertyAnimator = view.animate()
        removeAnimations.add(holder)
        animation.scaleX(0.9f).scaleY(0.9f)
        animation.setInterpolator(removeInterpolator)
        animation.setDuration(getRemoveDuration()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                // A negative translationZ draws the leaving view below its siblings while it
                // shrinks.
                view.setTranslationZ(-1.0f)
                dispatchRemoveStarting(holder)
            }

            // Only the separate fade is stopped here; the view's properties are restored in
            // onAnimationEnd.
            override fun onAnimationCancel(animation: Animator) {
                Logger2.log(
                    "TodoCustomItemAnimator",
                    "onAnimationCancel:"
                )
                animator.cancel()
            }

            // Alpha, scale and translationZ all go back to their normal values before the finished
            // callback, so a recycled view does not keep them.
            override fun onAnimationEnd(animation2: Animator) {
                animation.setListener(null)
                view.setAlpha(1f)
                view.setScaleY(1f)
                view.setScaleX(1f)
                view.setTranslationZ(0f)
                dispatchRemoveFinished(holder)
                removeAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
        // The fade has no delay, so with the 500 ms remove duration the view is invisible after
        // 180 ms while it keeps shrinking until 500 ms.
        animator.setDuration(180)
        animator.setInterpolator(removeAlphaInterpolator)
        animator.start()
    }

    /**
     * Walks from the last index down because cancelling can run an end listener that removes that
     * holder from this same list, which leaves the lower indices still to be visited unchanged.
     * The list must not hold null entries.
     */
    fun cancelAll(viewHolders: List<RecyclerView.ViewHolder?>) {
        for (i in viewHolders.indices.reversed()) {
            viewHolders[i]!!.itemView.animate().cancel()
        }
    }

    /**
     * A non-empty payload lets RecyclerView reuse the same holder, so animateChange() receives it
     * as both old and new and takes the move path.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    /**
     * dispatchAnimationsFinished() is called only once nothing is pending, batched or running.
     */
    fun dispatchFinishedWhenDone() {
        // Called from every end listener and from endAnimation(), so the last animation to end is
        // the one that reports.
        if (!isRunning()) {
            dispatchAnimationsFinished()
            // dispatchAnimationsFinished() can run more than once, but the listener runs only when
            // a runPendingAnimations() run set the flag.
            if (dispatchRunning) {
                dispatchRunning = false
                val listener = finishedListener
                listener?.onFinished()
            }
        }
    }

    /**
     * Acts only when the holder was still pending; it undoes the alpha 0 and scale 0.9 that
     * animateAdd() set and reports the add as finished.
     */
    fun cancelPendingAddition(holder: RecyclerView.ViewHolder, view: View) {
        if (pendingAdditions.remove(holder)) {
            view.setAlpha(1.0f)
            view.setScaleX(1.0f)
            view.setScaleY(1.0f)
            dispatchAddFinished(holder)
        }
    }

    /**
     * Finishes everything still held in a batch: moves snap to translation 0, additions become
     * opaque, and changes are cleared side by side. Then every running view animation is
     * cancelled, and RecyclerView is told that all animations have finished.
     */
    fun flushPendingBatches() {
        var i = moveBatches.size - 1
        while (i > -1) {
            val moves = moveBatches[i]
            // The range runs from the last index down to 0, so removeAt() never shifts an entry
            // that has not been visited yet.
            for (j in moves.size - 1 downTo -1 + 1) {
                val moveInfo = moves[j]
                val moveView = moveInfo.holder.itemView
                moveView.setTranslationY(0.0f)
                moveView.setTranslationX(0.0f)
                dispatchMoveFinished(moveInfo.holder)
                moves.removeAt(j)
                // An emptied batch list is removed so that isRunning() can become false.
                if (moves.isEmpty()) {
                    moveBatches.remove(moves)
                }
            }
            i--
        }

        i = additionBatches.size - 1
        while (i > -1) {
            val additions = additionBatches[i]
            for (j in additions.size - 1 downTo -1 + 1) {
                val holder = additions[j]
                holder.itemView.setAlpha(1.0f)
                dispatchAddFinished(holder)
                additions.removeAt(j)
                if (additions.isEmpty()) {
                    additionBatches.remove(additions)
                }
            }
            i--
        }

        i = changeBatches.size - 1
        while (i > -1) {
            val changes = changeBatches[i]
            for (j in changes.size - 1 downTo -1 + 1) {
                endChangeAnimationFor(changes[j])
                changes.removeAt(j)
                if (changes.isEmpty()) {
                    changeBatches.remove(changes)
                }
            }
            i--
        }

        // Cancelling lets the running animations' end listeners take their holders out of the
        // running lists.
        cancelAll(removeAnimations)
        cancelAll(moveAnimations)
        cancelAll(additionAnimations)
        cancelAll(changeAnimations)
        dispatchAnimationsFinished()
    }

    /**
     * Ends every animation of a single holder. The view animation is cancelled first, then the
     * holder is taken out of the pending lists, then out of the batches with its view set to its
     * final state, and last out of the running lists.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        cancelMoveFor(item, view)
        removeInfoFor(pendingChanges, item)
        cancelPendingRemoval(item, view)
        cancelPendingAddition(item, view)

        var i = changeBatches.size - 1
        while (i > -1) {
            val changes = changeBatches[i]
            removeInfoFor(changes, item)
            if (changes.isEmpty()) {
                changeBatches.removeAt(i)
            }
            i--
        }

        i = moveBatches.size - 1
        while (i > -1) {
            val moves = moveBatches[i]
            for (j in moves.size - 1 downTo -1 + 1) {
                if (moves[j].holder === item) {
                    view.setTranslationY(0.0f)
                    view.setTranslationX(0.0f)
                    dispatchMoveFinished(item)
                    moves.removeAt(j)
                    if (moves.isEmpty()) {
                        moveBatches.removeAt(i)
                    }
                    // A holder is handled once for each move batch, so the scan of that batch
                    // stops at its first match.
                    break
                }
            }
            i--
        }

        i = additionBatches.size - 1
        while (i > -1) {
            val additions = additionBatches[i]
            if (additions.remove(item)) {
                view.setAlpha(1.0f)
                view.setScaleX(1.0f)
                view.setScaleY(1.0f)
                dispatchAddFinished(item)
                if (additions.isEmpty()) {
                    additionBatches.removeAt(i)
                }
            }
            i--
        }

        // Takes the holder out of the running lists in case cancelling did not reach its end
        // listener.
        removeAnimations.remove(item)
        additionAnimations.remove(item)
        changeAnimations.remove(item)
        moveAnimations.remove(item)
        dispatchFinishedWhenDone()
    }

    /**
     * Goes from the end so removal does not skip entries; an info is dropped only after both of
     * its holders have been cleared.
     */
    fun removeInfoFor(infoList: MutableList<ChangeInfo>, holder: RecyclerView.ViewHolder?) {
        for (i in infoList.size - 1 downTo 0) {
            val changeInfo = infoList[i]
            if (clearChangeHolder(changeInfo, holder)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo)
                }
            }
        }
    }

    /**
     * Ends every pending animation without running it. Pending removals only get their finished
     * callback, because animateRemove() did not change the view.
     */
    override fun endAnimations() {
        for (i in pendingMoves.size - 1 downTo 0) {
            val item = pendingMoves[i]
            val view = item.holder.itemView
            view.setTranslationY(0.0f)
            view.setTranslationX(0.0f)
            dispatchMoveFinished(item.holder)
            pendingMoves.removeAt(i)
        }

        for (i in pendingRemovals.size - 1 downTo 0) {
            dispatchRemoveFinished(pendingRemovals[i])
            pendingRemovals.removeAt(i)
        }

        for (i in pendingAdditions.size - 1 downTo 0) {
            val item = pendingAdditions[i]
            item.itemView.setAlpha(1.0f)
            item.itemView.setScaleX(1.0f)
            item.itemView.setScaleY(1.0f)
            dispatchAddFinished(item)
            pendingAdditions.removeAt(i)
        }

        // endChangeAnimationFor() clears the holders but leaves the infos in the list, so the list
        // is emptied after the loop.
        for (i in pendingChanges.size - 1 downTo 0) {
            endChangeAnimationFor(pendingChanges[i])
        }

        pendingChanges.clear()

        // Batches and running animations are flushed only while something is left.
        if (isRunning()) {
            flushPendingBatches()
        }
    }

    /**
     * Clears the old side first, then the new side, so each non-null holder gets its own finished
     * callback.
     */
    fun endChangeAnimationFor(changeInfo: ChangeInfo) {
        val oldHolder = changeInfo.oldHolder
        if (oldHolder != null) {
            clearChangeHolder(changeInfo, oldHolder)
        }

        val newHolder = changeInfo.newHolder
        if (newHolder != null) {
            clearChangeHolder(changeInfo, newHolder)
        }
    }

    /**
     * Returns true when the item matched a side. oldItem tells dispatchChangeFinished() which side
     * it was: a match on newHolder is checked first and reports false, a match on oldHolder
     * reports true. The matched view gets alpha 1 and no translation.
     */
    fun clearChangeHolder(changeInfo: ChangeInfo, item: RecyclerView.ViewHolder?): Boolean {
        var oldItem = false
        if (changeInfo.newHolder === item) {
            changeInfo.newHolder = null
        } else if (changeInfo.oldHolder === item) {
            changeInfo.oldHolder = null
            oldItem = true
        } else {
            return false
        }

        item!!
        item.itemView.setAlpha(1.0f)
        item.itemView.setTranslationX(0.0f)
        item.itemView.setTranslationY(0.0f)
        dispatchChangeFinished(item, oldItem)
        return true
    }

    /**
     * Unlike the batch scan in endAnimation(), this does not stop at the first match, so every
     * pending move of the holder is removed.
     */
    fun cancelMoveFor(holder: RecyclerView.ViewHolder, view: View) {
        for (i in pendingMoves.size - 1 downTo 0) {
            val moveInfo = pendingMoves[i]
            if (moveInfo.holder === holder) {
                view.setTranslationY(0.0f)
                view.setTranslationX(0.0f)
                dispatchMoveFinished(holder)
                pendingMoves.removeAt(i)
            }
        }
    }

    /**
     * Acts only when the removal was still pending; it resets alpha and scale and reports the
     * removal as finished.
     */
    fun cancelPendingRemoval(holder: RecyclerView.ViewHolder, view: View) {
        if (pendingRemovals.remove(holder)) {
            view.setAlpha(1.0f)
            view.setScaleX(1.0f)
            view.setScaleY(1.0f)
            dispatchRemoveFinished(holder)
        }
    }

    /**
     * Sets the interpolator of the holder's view animation (the default one when [interpolator]
     * is null) and ends any animation still running on the holder with [j].
     */
    fun prepareForAnimation(
        holder: RecyclerView.ViewHolder,
        interpolator: TimeInterpolator?
    ) {
        val animator = holder.itemView.animate()
        animator.setInterpolator(interpolator ?: DEFAULT_INTERPOLATOR)
        // endAnimation() also takes the holder out of every pending list, so a holder queued a
        // second time keeps only the newest request.
        endAnimation(holder)
    }

    /**
     * True while any of the eleven lists has entries, which covers pending, batched and running
     * work.
     */
    override fun isRunning(): Boolean {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty() ||
            !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty() ||
            !additionAnimations.isEmpty() || !changeAnimations.isEmpty() || !moveBatches.isEmpty() ||
            !additionBatches.isEmpty() || !changeBatches.isEmpty()
    }

    /**
     * Starts the pending animations: removals, moves, changes (delayed by the remove duration
     * when removals are pending) and additions.
     */
    override fun runPendingAnimations() {
        val moving: Boolean
        val removalsPending: Boolean
        val changing: Boolean
        val addition: Boolean
        var removalDelay: Long = 0
        removalsPending = !pendingRemovals.isEmpty()
        moving = !pendingMoves.isEmpty()
        changing = !pendingChanges.isEmpty()
        addition = !pendingAdditions.isEmpty()
        // With nothing queued the method returns before setting dispatchRunning, so no
        // FinishedListener call follows.
        if (!removalsPending && !moving && !addition && !changing) {
            return
        }
        dispatchRunning = true
        if (removalsPending) {

            // Removals start at once and are not batched.
            val iter1 = pendingRemovals.iterator()
            while (iter1.hasNext()) {
                animateRemoveImpl(iter1.next())
            }
            pendingRemovals.clear()
        }
        if (moving) {
            // The copy lets pendingMoves be cleared; the batch exists only while its moves are
            // being started, because it is emptied and removed right after the loop.
            val allMoves: ArrayList<MoveInfo> = ArrayList(pendingMoves)
            moveBatches.add(allMoves)
            pendingMoves.clear()

            val iter2 = allMoves.iterator()
            while (iter2.hasNext()) {
                val moveInfo = iter2.next()
                animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY)
            }
            allMoves.clear()
            moveBatches.remove(allMoves)

        }
        if (changing) {
            val copy: ArrayList<ChangeInfo> = ArrayList(pendingChanges)
            changeBatches.add(copy)
            pendingChanges.clear()
            // The change runnable empties and removes its batch only when it runs, so isRunning()
            // stays true until then.
            var runnable: Runnable = Runnable {
                for (change in copy) {
                    animateChange(change)
                }
                copy.clear()
                changeBatches.remove(copy)
            }
            // With the 500 ms remove duration, changes wait 500 ms when removals run in the same
            // pass, so they start after the removals end.
            if (removalsPending) {
                removalDelay = getRemoveDuration()
            }
            if (removalDelay > 0) {
                // The delayed runnable is posted to the first change's old view and runs on an
                // animation frame after the delay.
                val holder: RecyclerView.ViewHolder? = copy[0].oldHolder
                ViewCompat.postOnAnimationDelayed(holder!!.itemView, runnable, removalDelay)
            } else {
                runnable.run()
            }
        }
        // Additions start in the same pass as removals and are not delayed.
        if (addition) {
            val additions: ArrayList<RecyclerView.ViewHolder> = ArrayList(pendingAdditions)
            additionBatches.add(additions)
            pendingAdditions.clear()
            val iter4 = additions.iterator()
            while (iter4.hasNext()) {
                animateAddImpl(iter4.next())
            }
            additions.clear()
            additionBatches.remove(additions)
        }
    }

    /**
     * prepareForAnimation() comes first because endAnimation() inside it can reset alpha and
     * scale; the start state is set after that. Returning true asks RecyclerView to call
     * runPendingAnimations().
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        prepareForAnimation(holder, null)
        holder.itemView.setAlpha(0.0f)
        holder.itemView.setScaleX(0.9f)
        holder.itemView.setScaleY(0.9f)
        pendingAdditions.add(holder)
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // The same holder on both sides means only its position changed, so the move path handles
        // it.
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // The old view's alpha is read before prepareForAnimation(), which can reset it, and is
        // then put back so the fade-out starts from what was visible.
        val prevAlpha: Float = oldHolder.itemView.getAlpha()
        prepareForAnimation(oldHolder, null)
        oldHolder.itemView.setAlpha(prevAlpha)
        prepareForAnimation(newHolder, null)
        // The new view starts invisible and fades in.
        newHolder.itemView.setAlpha(0.0f)
        pendingChanges.add(CustomItemAnimator.ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // The start includes the current translation, so a view stopped in the middle of a move
        // starts from where it is visible. For example, fromY 100 with translationY -50 gives
        // startY 50.
        var startX: Int = (fromX + holder.itemView.getTranslationX()).toInt()
        var startY: Int = (fromY + holder.itemView.getTranslationY()).toInt()
        prepareForAnimation(holder, moveInterpolator)
        var deltaX = toX - startX
        var deltaY = toY - startY
        // Nothing to move: the move is reported as finished right away, and false tells
        // RecyclerView that no pending animation was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaX != 0) {
            // Offsets the view back to its visual start; animateMoveImpl() later animates this
            // offset to 0.
            view.setTranslationX((-deltaX).toFloat())
        }
        if (deltaY != 0) {
            view.setTranslationY((-deltaY).toFloat())
        }
        pendingMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    /**
     * The view is not changed until runPendingAnimations() starts the shrink and the fade.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        prepareForAnimation(holder, null)
        pendingRemovals.add(holder)
        return true
    }

    companion object {
        /**
         * The interpolator that a new ValueAnimator uses by default; prepareForAnimation() applies
         * it when it gets a null interpolator.
         */
        @JvmField
        val DEFAULT_INTERPOLATOR: TimeInterpolator = ValueAnimator().getInterpolator()
    }

}
