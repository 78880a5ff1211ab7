package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.oplus.calendar.scenecard.todo.ui.main.TodoListAdapter
import com.oplus.calendar.scenecard.todo.ui.view.NoteSlideView
import log.Logger2

class HighlightAnimationHelper {
    /**
     * True from the start of a fade-in until its fade-out ends. fadeIn returns early while it is
     * set, so a showHighlight call mid-cycle resets the view but starts no new animation.
     */
    private var animating = false
    /**
     * Peak alpha of each fade. showHighlight lowers it to 0.8 when shouldFade is false, and no
     * code here raises it back.
     */
    private var highlightAlpha: Float = 1.0f

    fun hideView(view: View?) {
        view?.visibility = View.GONE
    }

    fun scheduleScrollCheck(
        highlightId: String?,
        recyclerView: COUIRecyclerView,
        adapter: TodoListAdapter,
        layoutManager: LinearLayoutManager
    ) {
        // The 600 ms delay lets the list lay out before visible positions are read.
        recyclerView.postDelayed(
            {
                checkNeedScrollItem(adapter, layoutManager, this, recyclerView, highlightId)
            },
            600L
        )
    }

    private fun fadeIn(view: View) {
        if (animating) return
        // Fades from 0 to highlightAlpha over 100 ms; the hold and the fade-out come from
        // FadeOutScheduler.
        ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f * highlightAlpha).apply {
            duration = 100L
            interpolator = COUIEaseInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            addListener(FadeOutScheduler(view, this@HighlightAnimationHelper))
            start()
        }
    }

    private fun fadeOut(view: View) {
        ObjectAnimator
            .ofFloat(view, View.ALPHA, highlightAlpha * 1.0f, 0.0f)
            .apply {
                duration = 500L
                interpolator = COUIEaseInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animating = false
                        // Counting at fade-out end gives two blinks: count 1 restarts fadeIn, and
                        // count 2 hides the view.
                        highlightCount++
                        if (highlightCount >= 2) {
                            hideView(view)
                        } else {
                            fadeIn(view)
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                start()
            }
    }

    fun showHighlight(view: View?, shouldFade: Boolean = true) {
        if (!shouldFade) {
            highlightAlpha = 0.8f
        }
        if (view != null) {
            view.alpha = 0.0f
            view.visibility = View.VISIBLE
            // Reset so the blink loop starts a fresh pair of cycles.
            highlightCount = 0
            fadeIn(view)
        }
    }

    fun scrollToItem(view: RecyclerView, itemPosition: Int, shouldFade: Boolean = true) {
        // Targets the row above the item (position 5 scrolls to 4, position 0 stays 0), so one
        // earlier row stays visible above it.
        val smoothScroller = HighlightSmoothScroller(
            view,
            shouldFade,
            (itemPosition - 1).coerceAtLeast(0),
            itemPosition,
            view.context
        ).apply {
            targetPosition = (itemPosition - 1).coerceAtLeast(0)
        }
        view.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private class HighlightSmoothScroller(
        private val view: RecyclerView,
        private val highlight: Boolean,
        private val scrollPosition: Int,
        private val notifyPosition: Int,
        context: Context
    ) :
        LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // -1 is LinearSmoothScroller.SNAP_TO_START, which aligns the target row with the top
            // edge.
            return -1
        }

        override fun getHorizontalSnapPreference(): Int {
            return -1
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 480 dpi this is about 0.21 ms, four times slower than the
            // library default of 25 / densityDpi.
            return 100.0f / displayMetrics.densityDpi
        }

        override fun onStop() {
            super.onStop()
            // Posted so the final jump to scrollPosition with zero offset runs after the smooth
            // scroll has stopped.
            view.post {
                (view.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(scrollPosition, 0)
            }
            Logger2.log("HighLightAnimationHelper", "scroller onStop")
            if (highlight) {
                // The 300 ms delay lets that jump settle before the adapter rebinds the target row
                // with the highlight payload.
                view.postDelayed(
                    {
                        view.adapter?.notifyItemChanged(notifyPosition, "highlight_change")
                    },
                    300L
                )
            }
        }
    }

    private class FadeOutScheduler(private val view: View, private val helper: HighlightAnimationHelper) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            // Holds the fully faded-in highlight for 250 ms before fading out.
            view.postDelayed(FadeOutRunnable(helper, view), 250L)
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    private class FadeOutRunnable(private val helper: HighlightAnimationHelper, private val view: View) :
        Runnable {
        override fun run() {
            helper.fadeOut(view)
        }
    }

    companion object {
        // Number of finished fade cycles, shared by all helpers
        private var highlightCount = 0

        private fun checkNeedScrollItem(
            adapter: TodoListAdapter,
            layoutManager: LinearLayoutManager,
            helper: HighlightAnimationHelper,
            recyclerView: COUIRecyclerView,
            highlightTaskId: String?
        ) {
            // A null or unmatched id gives -1, which never triggers a scroll. A non-numeric id
            // throws from toLong.
            val taskIndex = adapter.getTaskList().indexOf(
                adapter.getTaskList().find { item -> item.taskId == highlightTaskId?.toLong() }
            )
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            val lastView = layoutManager.findViewByPosition(last)
            // A NoteSlideView whose first child is partly transparent marks a last row that is not
            // fully shown.
            val lastViewAlpha = (lastView as? NoteSlideView)?.let { item ->
                item.children.first().alpha
            }
            val isAlphaChanged = lastViewAlpha != null && lastViewAlpha < 1.0f
            val needScroll = if (isAlphaChanged) {
                // With a faded last row, an index equal to last no longer counts as visible. For
                // first 2 and last 6, index 6 scrolls here but not in the else branch.
                first > taskIndex || taskIndex >= last
            } else {
                !(first <= taskIndex && taskIndex <= last)
            }
            // This test stops the -1 of a missing task from scrolling, since the range test alone
            // would report that a scroll is needed.
            if (needScroll && taskIndex >= 0) {
                helper.scrollToItem(recyclerView, taskIndex)
            }
            Logger2.log(
                "HighLightAnimationHelper",
                "checkNeedScrollItem index " + taskIndex + " firstVisibleItem " + first + " lastVisibleItem " + last + " lastItemScaled " + isAlphaChanged + " needScroll " + needScroll
            )
        }
    }
}
