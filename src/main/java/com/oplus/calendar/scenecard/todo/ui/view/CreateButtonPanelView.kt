/*
 * A custom panel that turns touches on a round create button into click, long-press and
 * drag-release gestures, and drives the button's animations for each phase. Touches on the mask
 * icon flow through onTouch: a press posts a 500 ms long-press runnable, and a quick release is
 * reported as a click. After a long press, each move is classified as above or below a cached
 * divider Y, which swaps the create-area and cancel-area animations. On release,
 * doActionUpAnimation reports the outcome through TouchCallback and animates back to the list
 * look, optionally entering a waiting state that blocks touches until stopWaitingAnimation ends.
 * The touch flags and stored animator sets are shared between these paths, so a running set is
 * cancelled before another starts on the same views.
 */
package com.oplus.calendar.scenecard.todo.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.coloros.task.scenecard.databinding.LayoutCreateBottonPannelBinding
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIInEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.garberex.appcompat.animation.COUIOutEaseInterpolator
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper
import com.oplus.calendar.scenecard.utils.VibrateUtils

import app.util.MetaDataUtils

import log.Logger2

import res.ColorRes
import res.DimenRes
import res.ResourceIds
import res.StringRes

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The panel is itself the touch listener, but initListener registers it only on maskIcon, so event
 * coordinates in onTouch are relative to that icon.
 */
class CreateButtonPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnTouchListener {
    /**
     * Inflated once in init and attached to this panel; every later method reaches the child views
     * through it.
     */
    private var binding: LayoutCreateBottonPannelBinding

    /**
     * Main-looper handler used only to post and remove longPressRunnable, so the long-press check
     * runs on the UI thread along with the touch events.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val moveInterpolator = COUIMoveEaseInterpolator()

    private val easeInterpolator = COUIEaseInterpolator()

    /**
     * Holds the latest set from doCheckToCancelAreaAnimation, so the next call or switchToListView
     * can cancel it before another set animates the same properties.
     */
    private var cancelAreaAnimator: AnimatorSet? = null

    /**
     * Latest set from doCheckToDoneAreaAnimation; setCreateTextView also cancels it before fading
     * the create text in.
     */
    private var doneAreaAnimator: AnimatorSet? = null

    /**
     * The last set started by startDoneViewInAnimation; setCreateTextView hooks a listener onto it
     * to switch icons once the grow-in ends.
     */
    private var doneInAnimator: AnimatorSet? = null

    private var listFrame: View? = null
    // 小圆容器

    private var maskIcon: ImageView? = null

    private var listIcon: ImageView? = null

    private var cancelIcon: ImageView? = null
    // 删除按钮

    private var dividerY: Float = 0f

    /**
     * True from ACTION_DOWN until resetTouchState; onLongPressTimeout acts only while it is set.
     */
    private var isTouchDown = false

    private var isMoved = false

    private var clicked = false

    /**
     * Which side of the divider the finger was on at the last check; it is set to true at the long
     * press because switchToCreateView already shows the create look.
     */
    private var isInCreateArea = false

    /**
     * Set by onLongPressTimeout once the callback allows it; decides whether moves are classified
     * and whether a release runs the long-press path.
     */
    private var isLongPressed = false

    /**
     * Set by releaseManually; while true, MOVE events fall through to the default handler and the
     * following UP or CANCEL skips doActionUpAnimation, after which resetTouchState clears it.
     */
    private var ignoreGesture = false

    /**
     * Down position in maskIcon's local coordinates, used by isMoveOutOfRange.
     */
    private var startY: Float = 0f

    private var startX: Float = 0f

    /**
     * Wall-clock time of ACTION_DOWN; a release within 300 ms of it can count as a click.
     */
    private var touchDownTime: Long = 0

    /**
     * Posted 500 ms after ACTION_DOWN and removed on a far move or on release, so it fires only
     * for a steady hold.
     */
    private val longPressRunnable = Runnable { onLongPressTimeout() }

    /**
     * Created on the first press and reused after that.
     */
    private var maskPressHelper: COUIPressFeedbackHelper? = null

    private var listPressHelper: COUIPressFeedbackHelper? = null

    private var defaultPressHelper: COUIPressFeedbackHelper? = null

    /**
     * The four list animators are stored so animateIn and animateOut can cancel each other's
     * running sets and skip a repeat call while their own scale set runs.
     */
    private var listScaleOutAnimator: AnimatorSet? = null

    private var listScaleInAnimator: AnimatorSet? = null

    private var listAlphaOutAnimator: AnimatorSet? = null

    private var listAlphaInAnimator: AnimatorSet? = null

    /**
     * Null until setTouchCallback; every call goes through ?., so gestures still animate without a
     * callback.
     */
    private var callback: TouchCallback? = null

    /**
     * One of the STATE_ values; onTouch checks only for STATE_WAITING, which startWaitingAnimation
     * sets and which is cleared when stopWaitingAnimation's set ends or is cancelled.
     */
    private var state: Int = 0

    companion object {
        private const val TAG = "CreateButtonPanelView"

        /**
         * These are private, and setCreateTextView takes a plain Int that it compares against 2
         * and 3, so callers must pass these same numbers.
         */
        private const val STATE_DEFAULT = 0
        private const val STATE_LISTENING = 1
        private const val STATE_WAITING = 2
        private const val STATE_ERROR = 3
    }

    /**
     * Hooks the host gives the panel. canLongPress is asked when the 500 ms timer fires.
     * isWaitingEnabled defaults to false, so by default a release never enters the waiting state.
     * onRelease gets isCreate true only for an ACTION_UP (or releaseManually) while in the create
     * area, and isCancel true only when the gesture ended with ACTION_CANCEL.
     */
    interface TouchCallback {
        fun canLongPress(): Boolean
        fun isWaitingEnabled(): Boolean = false
        fun onTouchDown()
        fun onClick()
        fun onLongPress()
        fun onRelease(isCreate: Boolean, isCancel: Boolean)
    }

    /**
     * initView must run before initListener, because the listener is attached to maskIcon, which
     * initView looks up; if that lookup gives null, no listener is set and no gestures arrive.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding =
            LayoutCreateBottonPannelBinding.inflate(layoutInflater, this, true)
        initView()
        initListener()
    }

    private fun initListener() {
        maskIcon?.apply {
            this.isClickable = true
            this.isFocusable = true
            this.isLongClickable = true
            this.setOnTouchListener(this@CreateButtonPanelView)
        }
    }

    private fun initView() {
        listFrame = binding.root.findViewById(ResourceIds.fl_create_icon_list)
        listIcon = binding.root.findViewById(ResourceIds.iv_create_icon_list)
        maskIcon = binding.root.findViewById(ResourceIds.iv_create_icon_mask)
        cancelIcon = binding.root.findViewById(ResourceIds.iv_cancel_icon)
    }

    /**
     * Returns the circle from the grown create look to its resting size. The list and mask scale
     * back to 1, the mask becomes opaque, the default icon returns to translationY 0, and the
     * mask's fill blends from fromColorRes to toColorRes as it shrinks. Does nothing if either
     * icon is missing.
     */
    fun startDoneViewOutAnimation(fromColorRes: Int, toColorRes: Int) {
        val mask = maskIcon ?: return
        val list = listIcon ?: return
        val sx: Float
        val sy: Float
        val width = mask.width
        val height = mask.height

        val dimen = resources.getDimension(DimenRes.dimen_56)

        sx = dimen / width
        sy = dimen / height
        Logger2.debug(
            TAG,
            "startDoneViewOutAnimation... sx=$sx,sy=$sy"
        )

        // 小圆容器放大缩小动画
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f)
        val setEase = PropertyValuesHolder.ofFloat("alpha", 1f)
        val scaleListAnimator =
            ObjectAnimator.ofPropertyValuesHolder(list, scaleX, scaleY)
        val scaleMaskAnimator =
            ObjectAnimator.ofPropertyValuesHolder(mask, scaleX, scaleY, setEase)

        // 颜色渐变动画
        val argbEvaluator = ArgbEvaluator()
        val fromColor = context.getColor(fromColorRes)
        val toColor = context.getColor(toColorRes)
        // getAnimatedValue on a multi-property animator gives the first holder's value, here
        // scaleX, so the fraction is 1 divided by the current scale. A mask shrinking from scale 4
        // to 1 moves the fraction from 0.25 to 1, ending exactly on toColor; a non-Float value
        // falls back to 1.
        scaleMaskAnimator.addUpdateListener {
            val fraction = 1 / (it.animatedValue as? Float ?: 1f)
            val evaluate = argbEvaluator.evaluate(fraction, fromColor, toColor) as Int
            // The colour is applied only when the mask's drawable is a GradientDrawable; otherwise
            // the scale and alpha still run.
            val iconBackground = mask.drawable as? GradientDrawable
            iconBackground?.setColor(evaluate)
        }

        // 默认icon移动动画
        val moveTransY = PropertyValuesHolder.ofFloat("translationY", 0f)
        val moveDefaultAnimator =
            ObjectAnimator.ofPropertyValuesHolder(binding.ivCreateIconDefault, moveTransY)

        // 总动画
        val animatorSet = AnimatorSet()
        animatorSet.duration = 450L
        animatorSet.interpolator = moveInterpolator
        animatorSet.playTogether(scaleListAnimator, scaleMaskAnimator, moveDefaultAnimator)
         animatorSet.addListener(object: Animator.AnimatorListener {
             // Both voice icons are hidden as soon as the set starts, so neither shows while the
             // circle shrinks.
             override fun onAnimationStart(animation: Animator) {
                 binding.ivCreateIconVoice.setAlpha(0f)
                 binding.ivCreateIconVoiceWhite.setAlpha(0f)
             }

             override fun onAnimationEnd(animation: Animator) {
             }

             override fun onAnimationCancel(animation: Animator) {
             }

             override fun onAnimationRepeat(animation: Animator) {
             }
         })
        animatorSet.start()
    }

    /**
     * With isShow true, only the cancel icon frame fades in; the create text is left to the area
     * animations. With isShow false, the cancel text and cancel icon frame fade out, and so does
     * the create text unless it is already at 0. Every fade lasts 180 ms.
     */
    fun startOtherViewAnimation(isShow: Boolean) {
        Logger2.debug(
            TAG,
            "startOtherViewAnimation...needShow=$isShow"
        )
        // One holder is shared by the create text and cancel icon animators, so both move to the
        // same target alpha.
        val alpha = PropertyValuesHolder.ofFloat("alpha", if (isShow) 1f else 0f)
        val createViewAnimator =
            ObjectAnimator.ofPropertyValuesHolder(binding.tvCreateText, alpha)
        val cancelViewAnimator = ObjectAnimator.ofFloat(binding.tvCancelText, "alpha", 0f)
        val cancellIconAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.flCancelIcon, alpha)

        val otherViewAnimatorTogether = AnimatorSet()
        otherViewAnimatorTogether.duration = 180L
        otherViewAnimatorTogether.interpolator = moveInterpolator

        if (isShow) {
            otherViewAnimatorTogether.playTogether(cancellIconAnimator)
        } else {
            if (binding.tvCreateText.alpha == 0f) {
                otherViewAnimatorTogether.playTogether(cancelViewAnimator, cancellIconAnimator)
            } else {
                otherViewAnimatorTogether.playTogether(createViewAnimator, cancelViewAnimator, cancellIconAnimator)
            }
        }
        otherViewAnimatorTogether.start()
    }

    /**
     * Runs the press-feedback effect on the mask, list and default icons: true for pressing, false
     * for release. The helpers are built here on the first press, when the views already have
     * their sizes.
     */
    fun startPressDownAnimation(isPress: Boolean) {
        Logger2.debug(
            TAG,
            "startPressDownAnimation in...isPressed=$isPress"
        )
        if (maskPressHelper == null) {
            maskPressHelper =
                COUIPressFeedbackHelper(maskIcon, 2)
        }
        if (listPressHelper == null) {
            listPressHelper =
                COUIPressFeedbackHelper(listIcon, 2)
        }

        if (defaultPressHelper == null) {
            defaultPressHelper =
                COUIPressFeedbackHelper(binding.ivCreateIconDefault, 2)
        }

        // Pivots are reset to the centres because startDoneViewInAnimation moves them to the top
        // edge; without this the press scale would pull toward the top.
        binding.ivCreateIconMask.pivotX = binding.ivCreateIconMask.width / 2f
        binding.ivCreateIconMask.pivotY = binding.ivCreateIconMask.height / 2f
        binding.ivCreateIconList.pivotX = binding.ivCreateIconList.width / 2f
        binding.ivCreateIconList.pivotY = binding.ivCreateIconList.height / 2f

        maskPressHelper?.executeFeedbackAnimator(isPress)
        listPressHelper?.executeFeedbackAnimator(isPress)
        defaultPressHelper?.executeFeedbackAnimator(isPress)
    }

    /**
     * 等待响应
     */
    fun startWaitingAnimation() {
        Logger2.debug(
            TAG,
            "startWaitingAnimation..."
        )

        // Set first, so onTouch ignores new touches even while the fade is still running.
        state = STATE_WAITING

        // Fades the waiting view in over 180 ms; it stays until stopWaitingAnimation fades it out.
        val waitingAnimator = ObjectAnimator.ofFloat(binding.lvCreate, "alpha", 1f)
        waitingAnimator.duration = 180L
        waitingAnimator.interpolator = easeInterpolator
        waitingAnimator.start()
    }

    /**
     * 结束等待响应
     */
    fun stopWaitingAnimation() {
        Logger2.debug(
            TAG,
            "stopWaitingAnimation..."
        )

        // Returns before building any animator when the mask has no GradientDrawable; state is
        // then left as it was.
        val iconBackground =
            binding.ivCreateIconMask.drawable as? GradientDrawable ?: return

        val argbEvaluator = ArgbEvaluator()
        val fromColor = context.getColor(ColorRes.create_panel_bg_color_wait)
        val toColor = context.getColor(ColorRes.color_FFFFFF_single)

        val defaultMicAnimator = ObjectAnimator.ofFloat(binding.ivCreateIconDefault, "alpha", 1f)
        // The default icon's alpha is used as the colour fraction. As alpha goes from 0 to 1, the
        // fill moves from the waiting colour to white; at alpha 0.5 it sits halfway.
        defaultMicAnimator.addUpdateListener {
            val fraction = it.animatedValue as Float / 1f
            val evaluate = argbEvaluator.evaluate(fraction, fromColor, toColor)
            iconBackground.setColor(evaluate as Int)
        }

        val waitingAnimator = ObjectAnimator.ofFloat(binding.lvCreate, "alpha", 0f)

        val finishAnimation = AnimatorSet()
        finishAnimation.duration = 180L
        finishAnimation.interpolator = easeInterpolator
        // state returns to STATE_DEFAULT on end or cancel, so onTouch accepts touches again only
        // once this 180 ms set finishes or is cancelled.
        finishAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                state = STATE_DEFAULT
            }

            override fun onAnimationCancel(animation: Animator) {
                state = STATE_DEFAULT
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        finishAnimation.playTogether(defaultMicAnimator, waitingAnimator)
        finishAnimation.start()
    }

    /**
     * Leaves the create look after a long-press release. It stops any area set, hides the text and
     * cancel views, shrinks the circle back and hides the cancel highlight. isWaiting picks the
     * mask's end colour: the waiting colour if a waiting state follows, otherwise white.
     */
    fun switchToListView(isWaiting: Boolean) {
        Logger2.debug(
            TAG,
            "switchToListView...isWaiting = $isWaiting"
        )
        // Cancelled first so a running area set cannot keep animating the same views against the
        // return animations.
        cancelAreaAnimator?.cancel()
        doneAreaAnimator?.cancel()

        // 恢复其他View(文本区域和取消区域)的初始状态
        startOtherViewAnimation(false)

        // 小圆回到list原位
        val maskBGColorRes = if (isWaiting) {
            ColorRes.create_panel_bg_color_wait
        } else {
            ColorRes.color_FFFFFF_single
        }
        startDoneViewOutAnimation(ColorRes.create_panel_bg_color, maskBGColorRes)

        // 是否回到初始状态
        doCheckToCancelAreaAnimation(false)
    }

    /**
     * Called from onLongPressTimeout; shows the cancel icon frame and grows the circle.
     */
    fun switchToCreateView() {
        Logger2.debug(
            TAG,
            "switchToCreateView..."
        )
        // 其他View(文本区域和取消区域)持续性移动动画
        startOtherViewAnimation(true)
        // 小圆入场效果(不含移动)
        startDoneViewInAnimation()
    }

    /**
     * Grows the list and mask icons together toward the dimen_509 size while the mask fades to
     * transparent, and moves the default icon down by dimen_13_38 at scale 1, all over 450 ms. The
     * set is kept in doneInAnimator for setCreateTextView.
     */
    fun startDoneViewInAnimation() {
        val mask = maskIcon ?: return
        val list = listIcon ?: return

        mask.pivotX = mask.height / 2f // 锚定大圆的直径的中心
        // A pivot Y at the top edge makes the circle grow downward from its top;
        // startPressDownAnimation, animateIn and animateOut put the pivots back to the centres.
        mask.pivotY = 0f
        binding.ivCreateIconList.pivotX = binding.ivCreateIconList.width / 2f
        binding.ivCreateIconList.pivotY=0f
        // The size includes the current scale. For example, a 100 px wide mask at scale 1 with a
        // 500 px dimension gives sx = 5, which is then used as the absolute target scale.
        val width = mask.width * mask.scaleX
        val height = mask.height * mask.scaleY
        val dimen = resources.getDimension(DimenRes.dimen_509)
        val sx = dimen / width
        val sy = dimen / height
        Logger2.debug(
            TAG,
            "startDoneViewInAnimation... sx=${mask.scaleX},sy=${mask.scaleY},mw=${mask.measuredWidth}," +
                    "mh=${mask.measuredHeight},width=$width,height=$height,dimen509=$dimen,sx=$sx,sy=$sy"
        )

        val scaleX = PropertyValuesHolder.ofFloat("scaleX", sx)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", sy)
        val setEase = PropertyValuesHolder.ofFloat("alpha", 0f)
        val scaleListAnimator =
            ObjectAnimator.ofPropertyValuesHolder(list, scaleX, scaleY)
        val scaleMaskAnimator =
            ObjectAnimator.ofPropertyValuesHolder(mask, scaleX, scaleY, setEase)

        // 默认icon
        val moveTransY =
            PropertyValuesHolder.ofFloat("translationY", resources.getDimension(DimenRes.dimen_13_38))
        val scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1f)
        val scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1f)
        val moveDefaultAnimator =
            ObjectAnimator.ofPropertyValuesHolder(binding.ivCreateIconDefault, scaleX2, scaleY2, moveTransY)

        // 总动画
        val animatorSet = AnimatorSet()
        animatorSet.duration = 450L
        animatorSet.interpolator = moveInterpolator
        animatorSet.playTogether(scaleListAnimator, scaleMaskAnimator, moveDefaultAnimator)
        animatorSet.start()
        doneInAnimator = animatorSet
    }

    /**
     * Shows the list frame by scaling it from 0.5 to 1 over 400 ms and fading it from 0 to 1 over
     * 180 ms. Nothing happens when MetaDataUtils.isSupportTask() is false.
     */
    fun animateIn() {

        if (!MetaDataUtils.isSupportTask()) {
            Logger2.warn(TAG, "animateIn return...")
            return
        }

        // Skips a repeat call while the scale-in runs, or when the frame is already fully opaque
        // and visible.
        if ((listScaleInAnimator?.isRunning == true) ||
            (binding.flCreateIconList.alpha == 1f && binding.flCreateIconList.visibility == View.VISIBLE))
            return

        Logger2.debug(
            TAG,
            "animateIn"
        )
        // Stops a running hide first so both directions never drive the frame at the same time.
        listScaleOutAnimator?.cancel()
        listAlphaOutAnimator?.cancel()
        val scaleInX = ObjectAnimator.ofFloat(binding.flCreateIconList, "scaleX", 0.5f, 1f)
        val scaleInY = ObjectAnimator.ofFloat(binding.flCreateIconList, "scaleY", 0.5f, 1f)
        listScaleInAnimator = AnimatorSet().apply {
            duration = 400L
            interpolator = COUIInEaseInterpolator()
            playTogether(scaleInX, scaleInY)
            start()
        }
        listAlphaInAnimator = AnimatorSet().apply {
            duration = 180L
            interpolator = COUIEaseInterpolator()
            playTogether(ObjectAnimator.ofFloat(binding.flCreateIconList, "alpha", 0f, 1f))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // This visibility belongs to the panel itself, not to the set, so both the
                    // whole panel and the frame are made visible when the fade starts.
                    visibility = View.VISIBLE
                    binding.flCreateIconList.visibility = View.VISIBLE
                    binding.ivCreateIconMask.pivotX = binding.ivCreateIconMask.width / 2f
                    binding.ivCreateIconMask.pivotY = binding.ivCreateIconMask.height / 2f
                    binding.ivCreateIconList.pivotX = binding.ivCreateIconList.width / 2f
                    binding.ivCreateIconList.pivotY = binding.ivCreateIconList.height / 2f
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    /**
     * Mirror of animateIn: scale goes from 1 to 0.5 over 400 ms with the out-ease, and alpha from
     * 1 to 0 over 180 ms.
     */
    fun animateOut() {

        // The early return checks flCreateIconList's visibility, which the listener below sets
        // when the fade ends.
        if ((listScaleOutAnimator?.isRunning == true) || (binding.flCreateIconList.visibility == View.GONE))
            return

        Logger2.debug(
            TAG,
            "animateOut"
        )
        listScaleInAnimator?.cancel()
        listAlphaInAnimator?.cancel()
        val scaleOutX = ObjectAnimator.ofFloat(binding.flCreateIconList, "scaleX", 1f, 0.5f)
        val scaleOutY = ObjectAnimator.ofFloat(binding.flCreateIconList, "scaleY", 1f, 0.5f)
        listScaleOutAnimator = AnimatorSet().apply {
            duration = 400L
            interpolator = COUIOutEaseInterpolator()
            playTogether(scaleOutX, scaleOutY)
            start()
        }
        listAlphaOutAnimator = AnimatorSet().apply {
            duration = 180L
            interpolator = COUIEaseInterpolator()
            playTogether(ObjectAnimator.ofFloat(binding.flCreateIconList, "alpha", 1f, 0f))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Pivots go back to the centres so the shrink stays centred even after
                    // startDoneViewInAnimation moved them to the top.
                    binding.ivCreateIconMask.pivotX = binding.ivCreateIconMask.width / 2f
                    binding.ivCreateIconMask.pivotY = binding.ivCreateIconMask.height / 2f
                    binding.ivCreateIconList.pivotX = binding.ivCreateIconList.width / 2f
                    binding.ivCreateIconList.pivotY = binding.ivCreateIconList.height / 2f
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // This hides flCreateIconList only. It runs only on end, so a
                    // fade-out cancelled by animateIn leaves the frame visible.
                    binding.flCreateIconList.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    /**
     * 计算 listIcon 在窗口中的位置Y
     */
    fun calculateDividerY(): Float {
        // Measured once and reused. If listIcon is missing, the location stays 0 and the next call
        // measures again.
        if (dividerY == 0f) {
            val location = IntArray(2)
            listIcon?.getLocationInWindow(location)
            // Index 1 is the top edge's Y, so the create area starts at listIcon's top. With a
            // divider of 1500, a finger at rawY 1500 or more counts as create.
            dividerY = location[1].toFloat()
        }
        Logger2.debug(
            TAG,
            "calculateDividerY, panelBgViewPositionY=$dividerY"
        )
        return dividerY
    }

    /**
     * Straight-line distance from the down point, compared strictly with 100 px. Offsets of 60 and
     * 80 give exactly 100 and still count as in range; 61 and 80 give about 100.6 and do not.
     */
    fun isMoveOutOfRange(motionEvent: MotionEvent): Boolean {
        val moveEventX = motionEvent.x
        val moveEventY = motionEvent.y
        val offsetX = abs(moveEventX - startX)
        val offsetY = abs(moveEventY - startY)
        val offset = sqrt((offsetX * offsetX + offsetY * offsetY).toDouble())
        Logger2.debug(
            TAG,
            "checkMoveOutOfRange offsetX=$offsetX,offsetY=$offsetY,offset=$offset"
        )
        return offset > 100
    }

    /**
     * Runs 500 ms after ACTION_DOWN unless a far move or a release removed it. If the finger is
     * still down and the callback allows it, this marks the long press, enters STATE_LISTENING,
     * notifies the host and switches straight into the create look. A null or refusing callback
     * leaves the gesture as a plain press.
     */
    private fun onLongPressTimeout() {
        if (isTouchDown) {
            if (callback?.canLongPress() == true) {
                isLongPressed = true
                state = STATE_LISTENING
                callback?.onLongPress()
                // 直接进入 创建区
                switchToCreateView()
                // 靠近列表区(创建)
                isInCreateArea = true
            }
            Logger2.debug(
                TAG,
                "longPressRunnable onLongPressed"
            )
        }
    }

    /**
     * Each area change runs both area methods, so one side's highlight and the other side's fade
     * start together.
     */
    fun onMoveToCancelArea() {
        doCheckToCancelAreaAnimation(true)
        doCheckToDoneAreaAnimation(false)
    }

    fun onMoveToCreateArea() {
        doCheckToDoneAreaAnimation(true)
        doCheckToCancelAreaAnimation(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The cached divider is cleared, so the next touch measures it again after the new layout.
        dividerY = 0f
    }

    /**
     * Returns true for every handled action so maskIcon keeps getting the rest of the gesture;
     * null arguments and the waiting state fall through to the panel's default handler instead.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) return super.onTouchEvent(event)

        // While waiting, every action is ignored, including ACTION_UP, until
        // stopWaitingAnimation's set finishes.
        if (state == STATE_WAITING) {
            Logger2.debug(TAG, "onTouchEvent, return by STATE_WAITING")
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                callback?.onTouchDown()
                startPressDownAnimation(true)
                isTouchDown = true
                // 记录点击时间,长按时间=500ms
                touchDownTime = System.currentTimeMillis()
                startX = event.x
                startY = event.y
                // A release between 300 ms and 500 ms is neither a click nor a long press; it only
                // releases the press feedback.
                handler.postDelayed(longPressRunnable, 500)
                Logger2.debug(
                    TAG,
                    "onTouch ACTION_DOWN startX=$startX,y=$startY"
                )
            }

            MotionEvent.ACTION_MOVE -> {
                Logger2.verbose(TAG, "onTouch ACTION_MOVE")
                if (ignoreGesture) {
                    Logger2.debug(TAG, "onTouch ACTION_MOVE, return by ignoreGesture")
                    return super.onTouchEvent(event)
                }
                isMoved = true
                // Before a long press, moving more than 100 px from the down point drops the
                // pending long press; shorter moves keep it.
                if (!isLongPressed) {
                    if (isMoveOutOfRange(event)) {
                        handler.removeCallbacks(longPressRunnable)
                    }
                }
                // After a long press, every move is classified against the divider.
                if (isLongPressed) {
                    checkTouchInCancelOrDone(event)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Logger2.debug(TAG, "onTouch ACTION=${event.action}")
                handler.removeCallbacks(longPressRunnable)

                // A click needs ACTION_UP, an end point within 100 px of the down point and a hold
                // of at most 300 ms, so a short tap after a small drift still counts.
                if (event.action == MotionEvent.ACTION_UP && !isMoveOutOfRange(event) &&
                    System.currentTimeMillis() - touchDownTime <= 300) {
                    Logger2.debug(TAG, "onTouch short click event...")
                    clicked = true
                    callback?.onClick()
                }

                // After releaseManually the release animation has already run, so it is not
                // repeated here.
                if (!ignoreGesture) {
                    doActionUpAnimation(event.action == MotionEvent.ACTION_UP)
                }
                // Reset comes after the animations because doActionUpAnimation reads isLongPressed
                // and isInCreateArea.
                resetTouchState()
            }

            else -> {
                // Nothing to do
            }
        }
        return true
    }

    /**
     * Compares raw Y with the cached divider, and area animations run only when the side changes.
     * With a divider of 1500, moving from rawY 1600 to 1400 calls onMoveToCancelArea once; further
     * moves that stay above 1500 call nothing.
     */
    fun checkTouchInCancelOrDone(event: MotionEvent): Boolean {
        // 此为响应删除还是响应新增的状态，此状态取决于手属于哪一边（L型方框）
        val isInCreateAreaNew: Boolean
        val curY = calculateDividerY()

        if (event.rawY >= curY) { // 落在新增区域
            if (!isInCreateArea) {
                Logger2.debug(
                    TAG,
                    "checkTouchInCancelOrDone 首次移动到新建区域"
                )
                onMoveToCreateArea()
            }
            isInCreateAreaNew = true
        } else { // 落在删除区域
            if (isInCreateArea) {
                Logger2.debug(
                    TAG,
                    "checkTouchInCancelOrDone 首次移动到取消区域"
                )
                onMoveToCancelArea()
            }
            isInCreateAreaNew = false
        }
        isInCreateArea = isInCreateAreaNew
        return isInCreateAreaNew
    }

    /**
     * Ends a gesture's visuals, stopping both voice icons first. For a long press it vibrates,
     * then either enters waiting (only for an ACTION_UP in the create area when the host enables
     * waiting) or restores the default icon at once; it then runs switchToListView and reports
     * through onRelease. Without a long press it only releases the press feedback.
     */
    fun doActionUpAnimation(isActionUp: Boolean) {
        Logger2.debug(TAG, "doActionUpAnimation...")
        binding.ivCreateIconVoice.cancelAnimation()
        binding.ivCreateIconVoiceWhite.cancelAnimation()
        // 处理长按
        if (isLongPressed) {
            Logger2.debug(TAG, "onTouch long click up event...")

            VibrateUtils.vibrateLinear(context)

            // 按松手/取消(移动到取消区)时的回调
            val isWaiting: Boolean
            if (isInCreateArea && isActionUp && callback?.isWaitingEnabled() == true) {
                // 进入等待响应状态
                startWaitingAnimation()
                isWaiting = true
            } else {
                // Outside the waiting path, the waiting view is hidden and the default icon shown
                // at once, without animation.
                binding.lvCreate.alpha = 0f
                binding.ivCreateIconDefault.alpha = 1f
                isWaiting = false
            }
            // 小圆回到moveIn之前的位置，并恢复ui
            switchToListView(isWaiting)
            // isCreate needs both the create area and ACTION_UP. isCancel is just !isActionUp, so
            // an ACTION_UP over the cancel area reports false for both.
            callback?.onRelease(isInCreateArea && isActionUp, !isActionUp)
        } else {
            startPressDownAnimation(false)
        }
    }

    /**
     * Shows or hides the white cancel icon: alpha goes to 1 or 0 over 180 ms and scale to 1.2 or 1
     * over 350 ms. The create text fades the same way, starting 100 ms later when showing. The
     * previous set is cancelled first so only one set owns these properties.
     */
    fun doCheckToCancelAreaAnimation(needShow: Boolean) {
        Logger2.debug(
            TAG,
            "doCheckToCancelAreaAnimation in...needShow=$needShow"
        )
        val alpha = ObjectAnimator.ofFloat(
            binding.flCancelIconWhite,
            "alpha",
            if (needShow) 1f else 0f
        )
        alpha.interpolator = easeInterpolator
        alpha.duration = 180L
        val scaleX1Start = if (needShow) 1.2f else 1f
        val scaleX = ObjectAnimator.ofFloat(
            binding.flCancelIconWhite,
            "scaleX",
            scaleX1Start
        )
        scaleX.duration = 350L
        scaleX.interpolator = moveInterpolator
        val scaleY1Start = if (needShow) 1.2f else 1f
        val scaleY = ObjectAnimator.ofFloat(
            binding.flCancelIconWhite,
            "scaleY",
            scaleY1Start
        )
        scaleY.duration = 350L
        scaleY.interpolator = moveInterpolator

        // textview淡入淡出
        val anim =
            ObjectAnimator.ofFloat(binding.tvCreateText, "alpha", if (needShow) 1f else 0f)
        anim.duration = 180L
        anim.interpolator = easeInterpolator
        if (needShow) {
            anim.startDelay = 100L
        }

        cancelAreaAnimator?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, scaleX, scaleY, anim)
        animatorSet.start()
        cancelAreaAnimator = animatorSet
    }

    /**
     * Highlights or dims the create side: list icon alpha goes to 1 or 0.5, the white voice icon
     * to 0 or 1, and the create text in or out, all over 180 ms. The previous set is cancelled
     * before the new one starts.
     */
    fun doCheckToDoneAreaAnimation(needShow: Boolean) {
        Logger2.debug(
            TAG,
            "doCheckToDoneAreaAnimation in,needShow=$needShow"
        )
        val alpha = ObjectAnimator.ofFloat(
            binding.ivCreateIconList,
            "alpha", if (needShow) 1f else 0.5f
        )
        alpha.interpolator = easeInterpolator
        alpha.duration = 180L

        val anim =
            ObjectAnimator.ofFloat(binding.tvCreateText, "alpha", if (needShow) 1f else 0f)
        anim.duration = 180L
        anim.interpolator = easeInterpolator
        if (needShow) {
            anim.startDelay = 100L
        }

        val voiceWhite =
            ObjectAnimator.ofFloat(binding.ivCreateIconVoiceWhite, "alpha", if (needShow) 0f else 1f)
        voiceWhite.interpolator= easeInterpolator
        voiceWhite.duration=180L;

        // Progress is copied before the switch so the newly shown voice icon continues from the
        // hidden one's frame; playback moves across only if the other icon was actually playing.
        if (needShow) {
            binding.ivCreateIconVoice.progress = binding.ivCreateIconVoiceWhite.progress
            if (binding.ivCreateIconVoiceWhite.isAnimating) {
                binding.ivCreateIconVoice.playAnimation()
                binding.ivCreateIconVoiceWhite.cancelAnimation()
            }
        } else {
            binding.ivCreateIconVoiceWhite.progress = binding.ivCreateIconVoice.progress
            if (binding.ivCreateIconVoice.isAnimating) {
                binding.ivCreateIconVoiceWhite.playAnimation()
                binding.ivCreateIconVoice.cancelAnimation()
            }
        }
        doneAreaAnimator?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, anim, voiceWhite)
        animatorSet.start()
        doneAreaAnimator = animatorSet
    }

    /**
     * Replaces any earlier callback; only one is held at a time.
     */
    fun setTouchCallback(callback: TouchCallback) {
        this.callback = callback
    }

    /**
     * Lets the host end a long press while the finger is still down, running the same release as
     * ACTION_UP; without a long press it does nothing. ignoreGesture then lets the rest of that
     * touch pass through until its UP or CANCEL resets the flags.
     */
    fun releaseManually() {
        Logger2.debug(TAG, "pressUpManual...")
        if (isLongPressed) {
            ignoreGesture = true
            doActionUpAnimation(true)
        }
    }

    /**
     * Clears only the per-gesture flags; state, dividerY and the stored animators keep their
     * values.
     */
    fun resetTouchState() {
        isTouchDown = false
        isMoved = false
        isLongPressed = false
        clicked = false
        startX = 0f
        startY = 0f
        touchDownTime = 0L
        isInCreateArea = false
        ignoreGesture = false
    }

    /**
     * The state parameter shadows the field, so this reads only the caller's value and never
     * changes the panel's state. Nothing happens unless a long press is active. The text fades in
     * only when visible and in the create area; otherwise it is hidden at once.
     */
    fun setCreateTextView(visibility: Boolean, state: Int) {
        Logger2.debug(
            TAG,
            "setCreateTextView," +
                    "visible=$visibility,state=$state,Create=$isInCreateArea,isLongClick=$isLongPressed"
        )


        if (!isLongPressed) {
            Logger2.debug(
                TAG,
                "setCreateTextView,return by isLongClick false"
            )
            return
        }
        if (visibility && isInCreateArea) {
            // The running done-area set is cancelled so its text fade cannot fight this fade-in.
            doneAreaAnimator?.cancel()
            ObjectAnimator.ofFloat(binding.tvCreateText, "alpha", 1f)
                .apply {
                    duration = 180L
                    interpolator = easeInterpolator
                    start()
                }
        } else {
            binding.tvCreateText.alpha = 0f
        }
        // 2 (STATE_WAITING) and 3 (STATE_ERROR) pick strings; any other value clears the text.
        binding.tvCreateText.text = when(state) {
            STATE_WAITING -> {
                // The listener fires only if doneInAnimator ends after this call, and a null
                // doneInAnimator gets no listener. When it fires with the long press still active,
                // the default icon gives way to a voice icon: in the create area the voice icon
                // plays, and outside it the white voice icon is shown and plays.
                doneInAnimator?.addListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if(isLongPressed) {
                            binding.ivCreateIconDefault.alpha = 0f
                            binding.ivCreateIconVoice.alpha = 1f
                            if(isInCreateArea) {
                                binding.ivCreateIconVoiceWhite.alpha = 0f
                                binding.ivCreateIconVoice.playAnimation()
                            } else {
                                binding.ivCreateIconVoiceWhite.alpha =1f
                                binding.ivCreateIconVoiceWhite.playAnimation()
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                context.getString(StringRes.todo_toast_done)
            }
            STATE_ERROR -> {
                // An error restores the default icon and stops both voice animations.
                binding.ivCreateIconDefault.alpha = 1f
                binding.ivCreateIconVoice.cancelAnimation()
                binding.ivCreateIconVoiceWhite.cancelAnimation()
                context.getString(StringRes.todo_network_error_retry)
            }
            else -> {
                ""
            }
        }

    }
}
