/*
 * A card container that shows one content view supplied by CdpEngine, animates itself in and out,
 * runs a lifecycle tied to its window's visibility, and reports an exposure once the card is fully
 * on screen. The engine calls back into the listener built in initListener: onViewReady swaps in
 * the new child, then sizes and shows the card, and onUpdate shows or hides it according to
 * refreshType. A one-shot layout pass records the starting visibility and registers for scroll
 * changes. Scrolls queue one-second checks, guarded by exposePending, and becoming visible queues
 * a 500 ms check. Both kinds of check end in handleExpose, which reports only when the card is
 * fully visible.
 */
package com.oplus.questionnaire

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import anim.AnimatorUtils
import anim.HideAnimatorListener
import anim.HideCardUpdateListener
import anim.ShowAnimatorListener
import anim.ShowCardUpdateListener
import cdp.BannerConfigProvider
import cdp.CdpCallback
import com.oplus.questionnaire.core.CdpEngine
import com.oplus.questionnaire.data.constant.DataSource
import com.oplus.questionnaire.data.constant.ExposeSource
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.update.UpdateModel
import heightanim.HideHeightUpdater
import heightanim.ShowHeightUpdater
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lifecycle.ViewLifecycleOwner
import provider.ViewProvider
import log.Logger2

class CdpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), ViewTreeObserver.OnScrollChangedListener {

    /**
     * Main-dispatcher scope used by onUpdate and handed to the engine, so engine callbacks touch
     * views on the UI thread.
     */
    private val coroutineScope = MainScope()

    /**
     * Assigned in initListener, which init must call before constructing cdpEngine because the
     * engine receives this listener.
     */
    private lateinit var engineListener: CdpEngine.CdpEventListener
    private lateinit var cdpEngine: CdpEngine

    /**
     * Main-thread handler that runs the delayed scroll exposure checks posted by onScrollChanged.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while a scroll check is queued; onScrollChanged posts nothing more until the check
     * clears it, so at most one scroll check is pending.
     */
    private var exposePending = false
    /**
     * Whether the card counted as fully visible at the last check; delayedExposeVisible reports
     * only when this is false, so a card that stays on screen is not reported again.
     */
    private var lastVisibleInScreen: Boolean = false
    var lifecycleOwner = ViewLifecycleOwner()
        private set
    /**
     * Null until the first configuration change, so that first change always releases the engine's
     * view.
     */
    private var lastUiMode: Int? = null
    /**
     * Written by updateSpaceByCacheData and read by the next showView to decide whether the height
     * follows the show animation.
     */
    private var updateHeightAnim: Boolean = true

    /**
     * Layout-params height captured once; 0 means not captured yet, and negative values such as
     * WRAP_CONTENT (-2) or MATCH_PARENT (-1) make getCardHeight use viewWrapHeight instead.
     */
    private var viewFixedHeight = 0
    private var viewWrapHeight = 0
    /**
     * Reused by every isFullyVisible call to receive the local visible rectangle.
     */
    private val visibleRect = Rect()

    init {
        initListener()
        cdpEngine = CdpEngine(context, lifecycleOwner, engineListener, coroutineScope)
        lifecycleOwner.lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    private fun initListener() {
        engineListener = object : CdpEngine.CdpEventListener {
            // Values 0 and 2 both hide the card, 1 rebuilds it from cached data, and any other
            // value is only logged.
            override fun onUpdate(updateModel: UpdateModel) {
                coroutineScope.launch {
                    when (updateModel.refreshType) {
                        0 -> {
                            hideView()
                        }

                        1 -> {
                            Logger2.debug("CdpSpaceService", "requestCdpUpdate: type is:TYPE_UPDATE_SPACE ")
                            updateSpaceByCacheData()
                        }

                        2 -> {
                            hideView()
                        }
                    }
                    Logger2.debug(TAG, "onViewCallRefresh:$updateModel")
                }
            }

            override fun onViewReady(
                viewProvider: ViewProvider<View>?, source: DataSource?, entity: SpaceDataEntity?
            ) {
                if (viewProvider != null) {
                    // Both branches add the provider's view, and the else branch drops earlier
                    // children first, so this path leaves exactly one child.
                    if (childCount == 0) {
                        addView(viewProvider.getView())
                    } else {
                        removeAllViews()
                        addView(viewProvider.getView())
                    }
                    // 卡片圆角
                    val cornerRadiusDp = entity?.cornerRadius ?: 12F
                    radius = if (context == null) {
                        0F
                    } else {
                        (cornerRadiusDp * context.resources.displayMetrics.density + 0.5F).toInt().toFloat()
                    }
                    // 卡片阴影
                    elevation = 0F
                    // 计算固定高度
                    calculateFixedHeight()
                    // 加载成功，显示视图
                    showView()
                    // onGlobalLayout 获取视图时，检测数据是否准备好并且显示，显示完成后判断是否可以记录埋点
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            lastVisibleInScreen = isFullyVisible()

                            Logger2.debug(TAG, "onGlobalLayout,isLastVisibleInScreen:$lastVisibleInScreen")
                            viewTreeObserver.removeOnScrollChangedListener(this@CdpView)
                            viewTreeObserver.addOnScrollChangedListener(this@CdpView)
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                } else {
                    hideView()
                }
            }
        }
    }

    /**
     * Reads layoutParams only while viewFixedHeight is still 0, so missing params are retried on
     * the next call. With a fixed height of 300 the wrap height is measured once, but with -2 it
     * is re-measured on every call.
     */
    private fun calculateFixedHeight() {
        if (viewFixedHeight == 0) {
            val params = layoutParams
            viewFixedHeight = params?.height ?: 0
        }
        Logger2.debug(TAG, "calculateFixedHeight, 1 - viewFixedHeight: $viewFixedHeight, viewWrapHeight:$viewWrapHeight")
        // 获取视图的实际高度
        if (viewFixedHeight <= 0 || viewWrapHeight == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            viewWrapHeight = measuredHeight
        }
        Logger2.debug(TAG, "calculateFixedHeight, 2 - viewFixedHeight: $viewFixedHeight, viewWrapHeight:$viewWrapHeight")
    }

    /**
     * A negative fixed height (-2) returns viewWrapHeight, 300 returns 300, and 0 (no params yet)
     * returns 0.
     */
    private fun getCardHeight(): Int {
        return if (viewFixedHeight < 0) viewWrapHeight else viewFixedHeight
    }

    /**
     * Clears any running animation, then takes one of two paths. If the card is already VISIBLE,
     * it applies the final state at once: the height is set in the height-animation path, and
     * visibility is set in both. Otherwise it starts the show animator set. If anything throws, it
     * jumps straight to the end state. The background is made transparent on every path.
     */
    fun showView() {
        Logger2.debug(TAG, "showView")
        clearAnimation()
        val cardHeight = getCardHeight()
        // Snapshot, so the listener and updater use the value in force for this call even if
        // updateSpaceByCacheData changes the field later.
        val isUpdateHeightAnim = updateHeightAnim
        val startListener: () -> Unit = {
            // 设置可见性
            visibility = VISIBLE
        }
        val endListener: () -> Unit = {}
        if (BannerConfigProvider.isHeightAnimEnabled()) {
            runCatching {
                Logger2.debug("AnimatorUtils", "showCardUpdateHeight, viewFixedHeight:$cardHeight")
                if (visibility == VISIBLE) {
                    AnimatorUtils.setViewHeight(this, cardHeight)
                    startListener()
                    return@runCatching
                }
                val animatorSet = AnimatorUtils.createShowAnimatorSet(this)
                animatorSet.addListener(
                    ShowCardUpdateListener(isUpdateHeightAnim, this, cardHeight, startListener, endListener)
                )
                animatorSet.start()
                // When height animation is off, only the animator set runs, and
                // ShowCardUpdateListener receives false.
                if (!isUpdateHeightAnim) {
                    return@runCatching
                }
                // 跟随动画进度更新卡片高度
                val startCalled = Ref.BooleanRef()
                AnimatorUtils.animateHeight(
                    animatorSet.duration,
                    animatorSet.interpolator as PathInterpolator,
                    ShowHeightUpdater(cardHeight, this, startCalled, startListener)
                )
            }.onFailure { e ->
                Logger2.error("AnimatorUtils", "showCardUpdateHeight, e:$e")
                // Fallback: stop animations and force the final height and visibility without
                // animating.
                clearAnimation()
                AnimatorUtils.setViewHeight(this, cardHeight)
                startListener()
            }
        } else {
            runCatching {
                Logger2.debug("AnimatorUtils", "showCard")
                if (visibility == VISIBLE) {
                    startListener()
                    return@runCatching
                }
                val animatorSet = AnimatorUtils.createShowAnimatorSet(this)
                animatorSet.addListener(ShowAnimatorListener(startListener, endListener))
                animatorSet.start()
            }.onFailure { e ->
                Logger2.error("AnimatorUtils", "showCard, e:$e")
                clearAnimation()
                startListener()
            }
        }
        // 恢复透明
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Mirror of showView, except the height always follows the hide animation here regardless of
     * updateHeightAnim. The end state removes all children and sets GONE, so a later show needs a
     * new view from onViewReady.
     */
    fun hideView() {
        Logger2.debug(TAG, "hideView")
        clearAnimation()
        val cardHeight = getCardHeight()
        val startListener: () -> Unit = {}
        val endListener: () -> Unit = {
            removeAllViews()
            visibility = GONE
        }
        if (BannerConfigProvider.isHeightAnimEnabled()) {
            runCatching {
                Logger2.debug("AnimatorUtils", "hideCardUpdateHeight, viewFixedHeight:$cardHeight")
                if (visibility == GONE) {
                    AnimatorUtils.setViewHeight(this, cardHeight)
                    endListener()
                    // Because runCatching is inline, this return exits hideView itself, skipping
                    // onFailure.
                    return
                }
                val animatorSet = AnimatorUtils.createHideAnimatorSet(this)
                animatorSet.addListener(HideCardUpdateListener(startListener, this, cardHeight, endListener))
                animatorSet.start()
                // 跟随动画进度更新卡片高度
                AnimatorUtils.animateHeight(
                    animatorSet.duration,
                    animatorSet.interpolator as PathInterpolator,
                    HideHeightUpdater(cardHeight, this)
                )
            }.onFailure { e ->
                Logger2.error("AnimatorUtils", "hideCardUpdateHeight, e:$e")
                clearAnimation()
                AnimatorUtils.setViewHeight(this, cardHeight)
                endListener()
            }
        } else {
            runCatching {
                Logger2.debug("AnimatorUtils", "hideCard")
                if (visibility == GONE) {
                    endListener()
                    return
                }
                val animatorSet = AnimatorUtils.createHideAnimatorSet(this)
                animatorSet.addListener(HideAnimatorListener(startListener, endListener))
                animatorSet.start()
            }.onFailure { e ->
                Logger2.error("AnimatorUtils", "hideCard, e:$e")
                clearAnimation()
                endListener()
            }
        }
    }

    /**
     * Re-registers the scroll listener after reattachment, only when content is present;
     * onDetachedFromWindow removes it again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.debug(TAG, "onAttachedToWindow")
        if (childCount > 0) {
            viewTreeObserver.removeOnScrollChangedListener(this)
            viewTreeObserver.addOnScrollChangedListener(this)
        }
    }

    /**
     * Also fires when an ancestor's visibility changes. On VISIBLE, an exposure check is posted
     * 500 ms later, and other values are only logged.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            Logger2.debug(TAG, "onVisibilityChanged: VISIBLE")
            changedView.postDelayed({ delayedVisibilityExpose() }, 500)
        } else {
            Logger2.debug(TAG, "onVisibilityChanged: HIDE")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.debug(TAG, "onDetachedFromWindow")
        viewTreeObserver.removeOnScrollChangedListener(this)
    }

    /**
     * Configuration.uiMode carries the night-mode bits, so switching between light and dark
     * releases the engine's view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val uiMode = newConfig.uiMode
        if (lastUiMode == null || uiMode != lastUiMode) {
            Logger2.debug(TAG, "onConfigurationChanged: uiMode change refreshColor")
            cdpEngine.releaseView()
        }
        lastUiMode = uiMode
    }

    /**
     * START then RESUME on visible, PAUSE then STOP on hidden, following the normal lifecycle
     * order; init leaves the owner at CREATED.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            View.VISIBLE -> {
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                Logger2.debug(TAG, "onWindowVisibilityChanged:visible")
            }

            View.GONE, View.INVISIBLE -> {
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                Logger2.debug(TAG, "onWindowVisibilityChanged:HIDE")
            }
        }
    }

    /**
     * Clipping in either dimension fails the check: with a measured size of 1080x400, a visible
     * rect of 1080x250 returns false.
     */
    private fun isFullyVisible() = isShown && isAttachedToWindow && getLocalVisibleRect(visibleRect) && visibleRect.width() == measuredWidth && visibleRect.height() == measuredHeight

    /**
     * 处理埋点发送
     * @param scrollChange 埋点事件类型
     */
    private fun handleExpose(scrollChange: ExposeSource) {
        // Both sources call updateCardLayoutByUiData only when the card is fully visible, and any
        // other ExposeSource is ignored.
        when (scrollChange) {
            ExposeSource.SCROLL_CHANGE_EXPOSE -> {
                val fullyVisible = isFullyVisible()
                if (fullyVisible) {
                    cdpEngine.updateCardLayoutByUiData()
                    Logger2.debug(TAG, "处理埋点消息：当前滑动位置在可见区域内，上报有效曝光")
                } else {
                    Logger2.debug(TAG, "处理埋点消息：当前滑动位置不在可见区域内，不能触发曝光")
                }
            }

            ExposeSource.VISIBILITY_CHANGE_EXPOSE -> {
                val showing = isFullyVisible()
                if (showing) {
                    cdpEngine.updateCardLayoutByUiData()
                    Logger2.debug(TAG, "可见性改变触发有效曝光")
                }

            }

            else -> {
            }
        }
    }

    /**
     * 处理延迟消息，显示1s后,可以记录埋点
     */
    private fun delayedExposeVisible() {
        // Runs one second after a scroll that found the card visible. It reports only if the card
        // was not already recorded as visible, then marks it visible and releases the pending
        // guard.
        Logger2.debug(TAG, "处理延迟消息，可见1s后,确定是否可以验证：${!lastVisibleInScreen}")
        if (!lastVisibleInScreen) {
            handleExpose(ExposeSource.SCROLL_CHANGE_EXPOSE)
            lastVisibleInScreen = true
        }
        exposePending = false
    }

    /**
     * 处理延迟消息，不显示1s后,可以记录埋点
     */
    private fun delayedExposeHidden() {
        // Runs one second after a scroll that found the card hidden. handleExpose reports if the
        // card has since become fully visible, and lastVisibleInScreen is set to the current
        // state.
        Logger2.debug(TAG, "处理延迟消息，不可见1s后开始验证")
        handleExpose(ExposeSource.SCROLL_CHANGE_EXPOSE)
        lastVisibleInScreen = isFullyVisible()
        exposePending = false
    }

    /**
     * Posted from onVisibilityChanged; it leaves exposePending and lastVisibleInScreen untouched.
     */
    private fun delayedVisibilityExpose() {
        handleExpose(ExposeSource.VISIBILITY_CHANGE_EXPOSE)
    }

    /**
     * 滚动处理可见区域埋点
     */
    override fun onScrollChanged() {
        // Scrolling away clears lastVisibleInScreen, so when the card scrolls fully back, the next
        // delayedExposeVisible reports again.
        if (!exposePending) {
            if (isFullyVisible()) {
                Logger2.debug(TAG, "发送了一条处理滑动埋点的消息：当前可见")
                handler.postDelayed({ delayedExposeVisible() }, 1_000)
            } else {
                lastVisibleInScreen = false
                Logger2.debug(TAG, "发送了一条处理滑动埋点的消息：当前不可见")
                handler.postDelayed({ delayedExposeHidden() }, 1_000)
            }
            exposePending = true
        }
    }

    /**
     * 直接更新卡片
     */
    fun updateSpaceByCacheData(isUpdateHeightAnim: Boolean = true) {
        // Stores the animation choice for the next showView, then asks the engine to rebuild the
        // card from cached data with a null argument.
        Logger2.debug(TAG, "updateSpaceByCacheData, isUpdateHeightAnim:$isUpdateHeightAnim")
        updateHeightAnim = isUpdateHeightAnim
        cdpEngine.updateSpaceByCacheData(null)
    }

    // 定义接口
    interface DataCallback

    fun setDataCallback(dataCallback: DataCallback?) {
    }

    fun setCdpCallback(cdpCallback: CdpCallback?) {
    }

    // 定义接口
    interface AnimCallback

    fun setAnimCallBack(animCallback: AnimCallback?) {
    }

    companion object {
        const val TAG = "CdpViewLog"
    }
}
